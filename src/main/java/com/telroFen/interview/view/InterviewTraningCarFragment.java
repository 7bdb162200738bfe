/*
 * Shows a server-provided training page for the car step, a read-only token field of the user's
 * chosen qualities, and a button that opens TrainingMakeCarActivity. onCreateView wires the views,
 * builds the language-adjusted URL from HttpUrl, and fills the token field from QualityDAO through
 * setUpInputView. It then calls retry, which fetches the page HTML with an empty POST on an
 * AsyncTask and loads it into the WebView. A null result or a main-frame load error hides the page
 * and shows the retry view; no connection shows retry with a toast. setTelroFen must run before
 * onCreateView, and setInterviewTraningFragmentListener must run before the close view is tapped.
 */
package com.telroFen.interview.view;

import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telroFen.interview.TelroFen;
import com.telroFen.interview.R;
import com.telroFen.interview.TrainingMakeCarActivity;
import com.telroFen.interview.data.InterviewTraining;
import com.telroFen.interview.data.Quality;
import com.telroFen.interview.data.QualityDAO;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.server.HttpUrl;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.Utility;
import com.tokenautocomplete.FilteredArrayAdapter;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;

/**
 * Implements TokenListener so the token field can report quality tags that are added or removed.
 */
public class InterviewTraningCarFragment extends Fragment implements TokenCompleteTextView.TokenListener<QualityTag>{

    private TelroFen telroFen;

    private Resources resources;

    private View startInterview;

    private WebView webView;

    private ProgressBar progressBar;

    private String LOGGING_TAG = "InterviewTraningCarFragment";

    private View retry;

    private View close;

    private InterviewTraningFragmentListener interviewTraningFragmentListener;

    /**
     * Page address: it comes from HttpUrl and is then rewritten by Utility.makeUrlAccodingLanguage
     * in onCreateView. retry fetches this address and also passes it as the WebView base URL, so
     * relative links in the returned HTML resolve against it.
     */
    private String url = "";

    private ContactsCompletionView  newQualityEditText;

    private FilteredArrayAdapter<QualityTag> adapter;

    /**
     * Holds every quality from QualityDAO as a suggestion tag, whether or not the user flagged it.
     */
    private ArrayList<QualityTag> qualityTagList;

    private InterviewTraining qualityInterviewTraining;

    private  String[] qualityList ;

    /**
     * User-flagged quality texts joined with a trailing comma. setUpInputView rebuilds it from
     * empty on each call and then splits it back into tokens.
     */
    private  String qualityListJson = "";

    /**
     * Copy of qualityListJson, taken only when that string is non-empty; an empty list leaves the
     * earlier value in place.
     */
    private String perviousQualitys = "";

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
        View view = inflater.inflate(R.layout.interview_traning_car_fragment, container, false);
        // setTelroFen must be called before this view is created. Both the resources and the
        // language-specific URL depend on it.
        resources = telroFen.getResources();
        startInterview = view.findViewById(R.id.startMakeCar);
        webView = (WebView) view.findViewById(R.id.webView);
        retry = view.findViewById(R.id.retry);
        close = view.findViewById(R.id.close);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        url =  HttpUrl.getInterviewTrainingMakeCarUrl();


        newQualityEditText = (ContactsCompletionView) view.findViewById(R.id.newQualityEditText);



        // Must follow the HttpUrl lookup because it rewrites that value. retry, called at the end
        // of this method, fetches whatever this step leaves in url.
        url = Utility.makeUrlAccodingLanguage(url , telroFen );

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consumes clicks so they don't reach the views underneath
            }
        });

        // Fills the token field before the first page load. It reads QualityDAO through
        // getContext, which is set while the fragment is attached.
        setUpInputView();

        startInterview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Carries CURRENT_TAB set to CAR_TAB. The activity starts only when
                // Utility.checkAppActive returns true for the stored settings and this context;
                // otherwise the tap does nothing here.
                Intent intent = new Intent(getContext(), TrainingMakeCarActivity.class);

                intent.putExtra(AppConsents.CURRENT_TAB ,  AppConsents.CAR_TAB);

                if(Utility.checkAppActive(telroFen.getSetting(), getContext())) {

                    startActivity(intent);
                }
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
                // Requires the listener to have been set through
                // setInterviewTraningFragmentListener. The host decides how to close.
                interviewTraningFragmentListener.close();
            }
        });


        // Enabled before the first load in retry so that scripts in the fetched HTML run.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(LOGGING_TAG, "onPageStarted = url" + url);

                // A URL with "youtube" or "media" anywhere in it, in the host or the path, opens
                // in an external app through ACTION_VIEW. Calling stopLoading and then goBack
                // keeps the WebView on the page it came from.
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
                // Hides the spinner once loading ends. The page stays visible because retry set it
                // visible.
                progressBar.setVisibility(View.GONE);
                Log.d(LOGGING_TAG, "onPageFinished" );
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // WebView calls this deprecated overload on older API levels. It cannot tell a
                // main-frame failure from a subresource failure, so any error here hides the page.
                super.onReceivedError(view, errorCode, description, failingUrl);

                Log.d(LOGGING_TAG, "onReceivedErrorDeprecated"  );

                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                retry.setVisibility(View.VISIBLE);
                Toast.makeText(getContext(), R.string.serverNotResponding, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // This overload also fires for failed subresources such as images or scripts, not
                // only the main page. Only a main-page failure hides the page and shows retry.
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

            // HTTP error statuses are only logged; the page and spinner are left as they are.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest req, WebResourceResponse rerr) {
                super.onReceivedHttpError(view, req, rerr);
                Log.d(LOGGING_TAG, "onReceivedHttpError"  );
            }
        });

        // Starts the first load only after every listener and the WebViewClient are in place, so
        // the load callbacks find their views set.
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
        // Resets to the loading state first. A tap after a failure therefore starts with the page
        // and spinner visible and retry hidden.
        webView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        retry.setVisibility(View.GONE);

        // Without a connection no request is made; the toast is shown and retry stays available.
        if(NetworkChangeReceiver.getConnectivityStatus(getContext()) != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {


            new AsyncTask<String, String, String>() {

                @Override
                protected String doInBackground(String... params) {

                    // params[0] is the url field passed to execute below. This local shadows that
                    // field only inside doInBackground.
                    String url = params[0] ;

                    Log.d(LOGGING_TAG , "url " + url);

                    String response = null ;

                    try
                    {


                        // Sends an empty POST body. Any exception is logged and leaves response
                        // null, which onPostExecute treats as a failure.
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

                    // Runs on the main thread. The HTML is loaded with the url field as base and
                    // "about:blank" as the history URL. onPageFinished or an error callback hides
                    // the spinner afterwards.
                    if(s != null) {
                        webView.loadDataWithBaseURL(url, s, "text/html", "UTF-8", "about:blank");

                    }else {

                        webView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        retry.setVisibility(View.VISIBLE);
                        // The fragment may be detached when the task finishes, so the toast is
                        // skipped when getContext is null.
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



    /**
     * Loads all qualities, turns each one into a suggestion tag, and collects the user-flagged
     * ones into qualityListJson. Those are then added as tokens to a field that is disabled with
     * its cursor hidden, so it only displays them. If the DAO returns null, no adapter, listener
     * or tokens are set.
     */
    private  void  setUpInputView()
    {
        QualityDAO qualityDAO = new QualityDAO(getContext());

        ArrayList<Quality> qulitys = qualityDAO.getAllQualityList();

        qualityTagList = new ArrayList<>();

        qualityListJson = "";

        if(qulitys != null) {
            for(Quality quality : qulitys)
            {
                Log.d(LOGGING_TAG , "qulitys = " + quality);

                qualityTagList.add(new QualityTag(quality.getQualityText()));

                // Only rows whose user flag equals QUALITY_USER_FLAG become preset tokens, but
                // every row becomes a suggestion.
                if(quality.getUserQualityFlag() == AppConsents.QUALITY_USER_FLAG) {

                    // Builds a comma-joined string with a trailing comma, for example "A,B,". The
                    // field is cleared each time the view is set up.
                    qualityListJson =   qualityListJson + quality.getQualityText() + "," ;
                }
            }

                adapter = new FilteredArrayAdapter<QualityTag>(getContext(), R.layout.tag_layout, qualityTagList) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {

                        // Reuses the recycled row when one is passed in and inflates tag_layout
                        // only when it is null.
                        if (convertView == null) {

                            LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            convertView = l.inflate(R.layout.tag_layout, parent, false);
                        }

                        QualityTag p = getItem(position);
                        ((TextView) convertView.findViewById(R.id.name)).setText(p.getTag());

                        return convertView;
                    }

                    @Override
                    protected boolean keepObject(QualityTag obj, String mask) {
                        // Case-insensitive prefix match. For example, mask "Tea" keeps the tag
                        // "Teamwork" because "teamwork" starts with "tea", but drops "Good team
                        // player".
                        mask = mask.toLowerCase();
                        return obj.getTag().toLowerCase().startsWith(mask);
                    }
                };

                newQualityEditText.setAdapter(adapter);
                newQualityEditText.setTokenListener(this);
                newQualityEditText.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
                // The comma splits typed text into tokens, which is the same separator
                // qualityListJson uses.
                newQualityEditText.setSplitChar(',');
                newQualityEditText.setThreshold(0);
                newQualityEditText.allowCollapse(false);

                // With the field disabled and its cursor hidden, it shows the preset tokens but
                // takes no input.
                newQualityEditText.setEnabled(false);
                newQualityEditText.setCursorVisible(false);



            if(qualityListJson != null && !"".equals(qualityListJson))
            {
                perviousQualitys = qualityListJson ;

                Log.d(LOGGING_TAG , "qualityListJson = " + qualityListJson);
                // String.split drops trailing empty strings, so "Honest,Punctual," gives
                // ["Honest", "Punctual"]. The trim and empty check below skip blank items such as
                // the middle one in "A, ,B".
                qualityList =  qualityListJson.split(",");


                for(String qualityItem : qualityList)
                {
                    qualityItem = qualityItem.trim();

                    if(!"".equals(qualityItem)) {

                        Log.d(LOGGING_TAG ,   "newQualityEditText.addObject = "  +qualityItem );
                        newQualityEditText.addObject(new QualityTag(qualityItem.trim()));
                    }

                }

            }


        }



    }



    /**
     * Both token callbacks take no action, so tokens are neither tracked nor saved from here.
     */
    @Override
    public void onTokenAdded(QualityTag o) {



    }

    @Override
    public void onTokenRemoved(QualityTag o) {



    }


}
