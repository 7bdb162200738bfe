/*
 * Shows a server-provided practice training page and a start button. The button marks practice
 * training complete through InterviewTrainingDAO and then opens StartInterviewActivity.
 * onCreateView wires the views, builds the language-adjusted URL from HttpUrl, installs a
 * WebViewClient, and calls retry for the first load. retry fetches the page with an empty POST on
 * an AsyncTask and loads the HTML with that URL as base. A null result or a main-frame error shows
 * the retry view, and no connection shows retry with a toast. setTelroFen must run before
 * onCreateView, and the listener must be set before close is tapped.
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
import com.telroFen.interview.R;
import com.telroFen.interview.StartInterviewActivity;
import com.telroFen.interview.data.InterviewTraining;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.InterviewTrainingDAO;
import com.telroFen.interview.server.HttpUrl;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.Utility;

public class InterviewTraningPractiseFragment extends Fragment {

    private TelroFen telroFen;

    private Resources resources;

    private View startInterview;

    private WebView webView;

    private ProgressBar progressBar;

    private String LOGGING_TAG = "InterviewTraningPractiseFragment";

    private View retry;

    private View close;

    private InterviewTraningFragmentListener interviewTraningFragmentListener;

    /**
     * Set in onCreateView and used both as the fetch address and as the WebView base URL.
     */
    private String url = "";

    public  void  setTelroFen(TelroFen telroFen)
    {
        this.telroFen = telroFen;
    }

    public  void setInterviewTraningFragmentListener(InterviewTraningFragmentListener interviewTraningFragmentListener)
    {
        this.interviewTraningFragmentListener = interviewTraningFragmentListener;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.interview_traning_practise_fragment, container, false);
        // setTelroFen must be called before this view is created.
        resources = telroFen.getResources();
        startInterview = view.findViewById(R.id.startPractise);
        webView = (WebView) view.findViewById(R.id.webView);
        retry = view.findViewById(R.id.retry);
        close = view.findViewById(R.id.close);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        url =  HttpUrl.getInterviewTrainingPractiseUrl();


        // Rewrites the HttpUrl value for the app language; retry fetches the result.
        url = Utility.makeUrlAccodingLanguage(url , telroFen );

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consumes clicks so they don't reach the views underneath
            }
        });

        startInterview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InterviewTrainingDAO interviewTrainingDAO = new InterviewTrainingDAO(getContext());

                // Records the practice step with the complete constant before
                // StartInterviewActivity opens, so the update is made even if the user never
                // returns here.
                interviewTrainingDAO.updateInterviewTraining(new InterviewTraining(AppConsents.INTERVIEW_TRAINING_TAKE_PRACTICE ,  AppConsents.INTERVIEW_TRAINING_COMPLETE  , ""));

                Intent intent = new Intent(getContext(), StartInterviewActivity.class);
                startActivity(intent);
            }
        });

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws if setInterviewTraningFragmentListener was never called; the host handles
                // closing.
                interviewTraningFragmentListener.close();
            }
        });


        // Turned on before the first load so that scripts in the fetched HTML run.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(LOGGING_TAG, "onPageStarted = url" + url);

                // Any URL containing "youtube" or "media" opens in an external app; stopLoading
                // followed by goBack leaves the WebView on the previous page.
                if (url.contains("youtube") || url.contains("media")) {
                    //stop the webview from loading the url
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
                // The spinner hides here on success; the error callbacks hide it on failure.
                progressBar.setVisibility(View.GONE);
                Log.d(LOGGING_TAG, "onPageFinished" );
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Older API levels call only this overload, and it gives no main-frame flag, so
                // every error it reports shows retry.
                super.onReceivedError(view, errorCode, description, failingUrl);

                Log.d(LOGGING_TAG, "onReceivedErrorDeprecated"  );

                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                retry.setVisibility(View.VISIBLE);
                Toast.makeText(getContext(), R.string.serverNotResponding, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // This overload also reports failed subresources, so only a main-page failure
                // hides the page and shows retry.
                super.onReceivedError(view, req, rerr);
                if (!req.isForMainFrame()) {
                    return;
                }
                Log.d(LOGGING_TAG, "onReceivedError"  );

                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                retry.setVisibility(View.VISIBLE);

                Toast.makeText(getContext(), R.string.serverNotResponding, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest req, WebResourceResponse rerr) {
                // HTTP error statuses are logged only; the page stays visible.
                super.onReceivedHttpError(view, req, rerr);
                Log.d(LOGGING_TAG, "onReceivedHttpError"  );
            }
        });

        // Runs last so that the click handlers and WebViewClient exist before loading begins.
        retry();

        return  view;


    }


    /***
     *  This method will call at 1st time and
     *  when user will press retry button
     *
     */
    private void retry()
    {

        // Returns to the loading state, so a retry tap clears a previous failure display.
        webView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        retry.setVisibility(View.GONE);

        // When offline, no task starts and the user gets a toast plus the retry view.
        if(NetworkChangeReceiver.getConnectivityStatus(getContext()) != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {


            new AsyncTask<String, String, String>() {

                @Override
                protected String doInBackground(String... params) {

                    // Receives the url field from execute below; the name shadows that field only
                    // inside this method.
                    String url = params[0] ;

                    Log.d(LOGGING_TAG , "url " + url);

                    String response = null ;

                    try
                    {


                        // Sends an empty POST body; an exception is logged and leaves response
                        // null, which signals failure.
                        response = Utility.executePost(url ,  "", telroFen);

                        Log.d(LOGGING_TAG, "response = " + response );

                    }
                    catch (Exception exception)
                    {
                        Log.e(LOGGING_TAG, "Exception " +  exception.getMessage()  ,  exception);
                    }


                    return response;
                }

                @Override
                protected void onPostExecute(String  s) {

                    super.onPostExecute(s);

                    // A non-null response is loaded as HTML using url as base, so relative links
                    // resolve against the server address.
                    if(s != null) {
                        webView.loadDataWithBaseURL(url,s,"text/html", "UTF-8",  "about:blank");

                    }else {

                        webView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        retry.setVisibility(View.VISIBLE);
                        // Guards the toast against a fragment that was detached while the request
                        // was running.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), R.string.serverNotResponding, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }.execute(url);

        }
        else
        {
            Toast.makeText(getContext(), R.string.internet_not_connected, Toast.LENGTH_SHORT).show();

            progressBar.setVisibility(View.GONE);

            retry.setVisibility(View.VISIBLE);
        }


    }



}
