/*
 * Shows the take-interview training step: an HTML page fetched by POST is shown in a WebView, and
 * a button opens either the result of this step's interview or a new training interview.
 * onCreateView wires the buttons, reads the TAKE_INTERVIEW training row to set interviewId,
 * installs a WebViewClient, then calls retry() to load the page. retry() does the request on an
 * AsyncTask and feeds the HTML to the WebView, and page errors or a null response swap the WebView
 * for the retry view.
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
import com.telroFen.interview.InterviewResultActivity;
import com.telroFen.interview.R;
import com.telroFen.interview.StartInterviewActivity;
import com.telroFen.interview.data.InterviewTraining;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.InterviewDAO;
import com.telroFen.interview.db.InterviewTrainingDAO;
import com.telroFen.interview.server.HttpUrl;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.Utility;

public class InterviewTraningTakeInterviewFragment extends Fragment {

    private String LOGGING_TAG = "InterviewTraningTakeInterviewFragment";
    private InterviewTraningFragmentListener interviewTraningFragmentListener;
    private Resources resources;

    private TelroFen telroFen;
    private View startInterview;
    private WebView webView;
    private View retry;
    private ProgressBar progressBar;
    private View close;
    private String url = "";
    /**
     * 0 means start a new interview, a positive value is the stored interview to show, and -1
     * means the stored id has no interview.
     */
    private int interviewId;
    private InterviewTraining interviewTraining;
    private InterviewTrainingDAO interviewTrainingDAO;

    public void setTelroFen(TelroFen telroFen) {
        this.telroFen = telroFen;
    }

    public void setInterviewTraningFragmentListener(InterviewTraningFragmentListener interviewTraningFragmentListener) {
        this.interviewTraningFragmentListener = interviewTraningFragmentListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.interview_traning_take_interview_fragment, container, false);
        // setTelroFen must be called before the view is created.
        resources = telroFen.getResources();
        startInterview = view.findViewById(R.id.startInterview);
        webView = view.findViewById(R.id.webView);
        retry = view.findViewById(R.id.retry);
        close = view.findViewById(R.id.close);
        progressBar = view.findViewById(R.id.progressBar);
        url = HttpUrl.getInterviewTrainingTakeInterviewUrl();
        // Utility.makeUrlAccodingLanguage adjusts the base URL using telroFen before it is used
        // for the fetch and as the page's base URL.
        url = Utility.makeUrlAccodingLanguage(url, telroFen);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consume clicks so they don't reach views underneath.
            }
        });

        startInterview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: a stored result "12" whose interview exists opens
                // InterviewResultActivity with 12; -1 only shows a toast; 0 starts
                // StartInterviewActivity with the training flag set.
                if (interviewId > 0) {
                    Intent intent = new Intent(getContext(), InterviewResultActivity.class);
                    intent.putExtra(AppConsents.INTERVIEW_ID, interviewId);
                    startActivity(intent);
                } else {
                    if (interviewId == -1) {
                        Toast.makeText(getContext(), R.string.traning_interview_delete, Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getContext(), StartInterviewActivity.class);
                        intent.putExtra(AppConsents.INTERVIEW_TRANING_FLAG, true);
                        startActivity(intent);
                    }
                }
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
                interviewTraningFragmentListener.close();
            }
        });
        interviewTrainingDAO = new InterviewTrainingDAO(getContext());
        interviewTraining = interviewTrainingDAO.getInterviewTraning(AppConsents.INTERVIEW_TRAINING_TAKE_INTERVIEW);

        int status = interviewTraining.getStatus();
        // Only a complete or sent status reads the result. If the result is empty, interviewId
        // stays 0, and if getInterview(0) returns null the id becomes -1.
        if (status == AppConsents.INTERVIEW_TRAINING_COMPLETE || status == AppConsents.INTERVIEW_TRAINING_SENT) {
            String result = interviewTraining.getResult();
            Log.d(LOGGING_TAG, "interview result " + result);
            if (result != null && !"".equals(result)) {
                // Integer.parseInt throws NumberFormatException if the stored result is not a
                // whole number.
                interviewId = Integer.parseInt(result);
            }

            InterviewDAO interviewDAO = new InterviewDAO(getContext());
            if (interviewDAO.getInterview(interviewId) == null) {
                interviewId = -1;
            }
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                Log.d(LOGGING_TAG, "onPageStarted = url" + url);
                // Any URL that contains "youtube" or "media" is opened in an outside app with
                // ACTION_VIEW, and the WebView stops and steps back.
                if (url.contains("youtube") || url.contains("media")) {
                    webView.stopLoading();
                    webView.goBack();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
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
                // Errors for sub-resources such as images are ignored; only a main-frame failure
                // hides the page.
                if (!request.isForMainFrame()) return;
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                retry.setVisibility(View.VISIBLE);
                Toast.makeText(getContext(), R.string.serverNotResponding, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.d(LOGGING_TAG, "onReceivedHttpError +" + errorResponse);
            }

        });
        // The first load goes through the same path as the retry button.
        retry();
        return view;
    }

    /**
     * Puts the views into the loading state, then fetches only if a connection is reported. The
     * fetch sends an empty POST body. The HTML is loaded with url as its base so relative links
     * resolve against it. A null response, which is also what a caught exception leaves, shows the
     * retry view.
     */
    private void retry() {
        webView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        retry.setVisibility(View.GONE);

        if (NetworkChangeReceiver.getConnectivityStatus(getContext()) != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
            new AsyncTask<String, String, String>() {
                @Override
                protected String doInBackground(String... params) {
                    // This local shadows the field; it gets the same value, passed in through
                    // execute(url).
                    String url =params[0];
                    Log.d(LOGGING_TAG, "url " + url);
                    String response = null;
                    try {
                        response = Utility.executePost(url, "", telroFen);
                        Log.d(LOGGING_TAG, "response = " + response);
                    } catch (Exception e) {
                        Log.e(LOGGING_TAG, "Exception " + e.getMessage(), e);
                    }
                    return response;
                }

                @Override
                protected void onPostExecute(String response) {
                    super.onPostExecute(response);
                    if (response != null) {
                        webView.loadDataWithBaseURL(url, response, "text/html", "UTF-8", "about:blank");
                    } else {
                        webView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        retry.setVisibility(View.VISIBLE);
                        // getContext() can be null once the fragment is detached, and the toast is
                        // skipped then.
                        if (getContext() != null)
                            Toast.makeText(getContext(), R.string.serverNotResponding, Toast.LENGTH_SHORT).show();
                    }

                }
            }.execute(url);
        } else {
            // With no connection, no request is made and the retry view is shown right away.
            Toast.makeText(getContext(), R.string.internet_not_connected, Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            retry.setVisibility(View.VISIBLE);
        }
    }

}
