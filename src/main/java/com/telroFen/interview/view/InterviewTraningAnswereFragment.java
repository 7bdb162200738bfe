/*
 * Builds the answer-page URL in onCreateView, then retry() checks connectivity and posts to that
 * URL on an AsyncTask. A non-null response is loaded into the WebView as HTML with the URL as its
 * base. A null response, an offline device or a load error reported to the client hides the page
 * and shows the retry button. The WebViewClient hands any navigation whose URL contains youtube or
 * media to an outside app via ACTION_VIEW. The start button opens ListActivity when
 * Utility.checkAppActive allows it, and the close button defers to the listener.
 */
package com.telroFen.interview.view;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telroFen.interview.TelroFen;
import com.telroFen.interview.ListActivity;
import com.telroFen.interview.R;
import com.telroFen.interview.server.HttpUrl;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.Utility;

/**
 * Fetches the training answer page by POST and renders the returned HTML in a WebView, with retry
 * and close controls. Call setTelroFen and setInterviewTraningFragmentListener before the view
 * is created.
 */
public class InterviewTraningAnswereFragment extends Fragment {
    private String LOGGING_TAG = "InterviewTraningAnswereFragment";
    private WebView webView;
    private View startInterview, retry, close;
    private TelroFen telroFen;
    private Resources resources;
    private InterviewTraningFragmentListener interviewTraningFragmentListener;
    private ProgressBar progressBar;
    /**
     * Set once in onCreateView; retry() posts to it and onPostExecute uses it as the page's base
     * URL.
     */
    private String url = "";

    public void setTelroFen(TelroFen telroFen) {
        this.telroFen = telroFen;
    }

    public void setInterviewTraningFragmentListener(InterviewTraningFragmentListener interviewTraningFragmentListener) {
        this.interviewTraningFragmentListener = interviewTraningFragmentListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.interview_traning_answere_fragment, container, false);

        // telroFen is dereferenced right away, so setTelroFen must run before the view is created.
        resources = telroFen.getResources();
        startInterview = rootView.findViewById(R.id.startMakeAnswere);
        webView = (WebView) rootView.findViewById(R.id.webView);
        retry = rootView.findViewById(R.id.retry);
        close = rootView.findViewById(R.id.close);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        url = HttpUrl.getInterviewTrainingMakeAnswereUrl();
        // The value produced by Utility.makeUrlAccodingLanguage is what every request and base URL
        // below uses.
        url = Utility.makeUrlAccodingLanguage(url, telroFen);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consume clicks so they don't reach views underneath.
            }
        });

        startInterview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is built first but started only when Utility.checkAppActive accepts
                // the current Setting and context; otherwise the tap does nothing.
                Intent intent = new Intent(getContext(), ListActivity.class);
                if (Utility.checkAppActive(telroFen.getSetting(), getContext()))
                    startActivity(intent);
            }
        });

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing is delegated entirely to the listener set through
                // setInterviewTraningFragmentListener.
                interviewTraningFragmentListener.close();
            }
        });

        // Without this flag, scripts in the fetched HTML wouldn't run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(LOGGING_TAG, "onPageStarted = url" + url);
                // Media links are opened outside the WebView.
                if (url.contains("youtube") || url.contains("media")) {
                    // The match is a plain substring test on the whole URL, query included;
                    // stopLoading cancels the navigation, goBack returns to the previous entry,
                    // and the URL is then handed to whatever app handles ACTION_VIEW.
                    webView.stopLoading();
                    webView.goBack();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only the spinner is hidden on success; retry() already made the WebView visible.
                progressBar.setVisibility(View.GONE);
                Log.d(LOGGING_TAG, "onPageFinished");

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d(LOGGING_TAG, "onReceivedErrorDeprecated");
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                retry.setVisibility(View.VISIBLE);
                Toast.makeText(getContext(), R.string.serverNotResponding, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.d(LOGGING_TAG, "onReceivedError");
                // Failed images, scripts and other subresources are ignored here; only a failed
                // page load swaps to the retry state.
                if (!request.isForMainFrame()) return;
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                retry.setVisibility(View.VISIBLE);
                Toast.makeText(getContext(), R.string.serverNotResponding, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // HTTP error statuses are just logged; the returned page stays on screen and no
                // retry is offered.
                super.onReceivedHttpError(view, request, errorResponse);
                Log.d(LOGGING_TAG, "onReceivedHttpError");
            }
        });
        // The first load goes through retry() too, so it shares the connectivity check and the
        // same success and failure states.
        retry();
        return rootView;
    }

    /**
     * Resets the UI to loading before checking connectivity, then either starts the fetch or, when
     * offline, hides the spinner and shows retry again while the WebView keeps the visibility set
     * above.
     */
    private void retry() {
        webView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        retry.setVisibility(View.GONE);
        if (NetworkChangeReceiver.getConnectivityStatus(getContext()) != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
            // The POST runs off the main thread; onPostExecute runs back on it, which is why the
            // views are touched only there.
            new AsyncTask<String, String, String>() {
                @Override
                protected String doInBackground(String... strings) {
                    String url = strings[0];
                    Log.d(LOGGING_TAG, "url " + url);
                    String response = null;
                    try {
                        String params = "";
                        // The request carries an empty parameter string; an exception is logged
                        // and leaves response null, which onPostExecute treats like a server
                        // failure.
                        response = Utility.executePost(url, params, telroFen);
                        Log.d(LOGGING_TAG, "response = " + response);
                    } catch (Exception e) {
                        Log.e(LOGGING_TAG, "Exception " + e.getMessage(), e);
                    }
                    return response;
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    String mimeType = "text/html";
                    String encoding = "UTF-8";
                    String htmlData = s;
                    if (s != null) {
                        // Here url is the field, since the doInBackground local is out of scope;
                        // relative links in the HTML resolve against it, and about:blank becomes
                        // the history URL.
                        webView.loadDataWithBaseURL(url, htmlData, mimeType, encoding, "about:blank");
                    } else {
                        webView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        retry.setVisibility(View.VISIBLE);
                        // The task can end after the fragment is detached, when getContext() is
                        // null, so the toast is skipped in that case.
                        if (getContext() != null)
                            Toast.makeText(getContext(), R.string.serverNotResponding, Toast.LENGTH_SHORT).show();
                    }

                }
            }.execute(url);
        } else {
            Toast.makeText(getContext(), R.string.internet_not_connected, Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            retry.setVisibility(View.VISIBLE);
        }
    }
}
