/*
 * Shows the stored result of one quick review, loaded by id through QuickReviewDAO in onCreate,
 * and marks its notification as seen. populateData picks one of three displays from the record's
 * status: a cancellation note, a request-points panel, or the Gson-parsed JSON response drawn as
 * attitude, temperament and energy gauges with summaries, tip lists and an overall verdict.
 * pointBack sends a background request, saves the updated record, then reruns resetView and
 * populateData, so the screen is rebuilt from the record's status and response. Home and back go
 * through an interstitial ad once one has loaded, otherwise straight to HomeScreenActivity;
 * mAdIsLoading is the flag shared by the ad listener and those handlers.
 */
package com.telroFen.interview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.gson.Gson;
import com.telroFen.interview.ad.AdRequestBuilder;
import com.telroFen.interview.audio.QuickReviewResult;
import com.telroFen.interview.data.BehaviouralAssessmentConstant;
import com.telroFen.interview.data.QuickReview;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.QuickReviewDAO;
import com.telroFen.interview.util.CustomProgressBox;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.Utility;
import com.telroFen.interview.view.MyProgressBar;

public class QuickReviewResponseActivity extends RootActivity {

    private static final String LOGING_TAG = "QuickReviewResponseActivity";

    private MyProgressBar energyProgressBar;
    private MyProgressBar temperamentProgressBar;
    private MyProgressBar attitudeCircleView;
    private TextView resultHadingTextView;
    private TextView resultSummaryTextView;
    private TextView temperamentSummaryTextView;
    private TextView energySummaryTextView;
    private TextView attitudeSummaryTextView;
    private android.widget.TextView attitudeScoreTextView;
    private LinearLayout temperamentTipTextView;
    private LinearLayout energyTipTextView;
    private LinearLayout attitudeTipTextView;
    private ImageView emojiImageView;
    private QuickReviewResult quickReviewResult;
    private TextView textView;
    private ScrollView quickGlanceListView;
    private View home;
    private TextView responseText;
    private View pointBack;
    /**
     * Holds the most recently started point-back task; it is assigned in pointBack and nothing
     * else reads it.
     */
    private AsyncTask asyncTaskTask;
    private QuickReviewDAO quickReviewDAO;
    private QuickReview quickReview;
    private TelroFen telroFen;
    /**
     * Id of the review shown here, read from the intent extras in onCreate and passed as params[0]
     * to the point-back request.
     */
    int quickReviewId;
    private View attitudeInfo;
    private View energyInfo;
    private View temperamentInfo;
    private PublisherInterstitialAd mInterstitialAd;
    /**
     * Starts true, so home and back navigate directly. Only onAdLoaded sets it false, and that
     * listener exists only after mInterstitialAd is created, so a false value means the
     * interstitial field is non-null and ready to show.
     */
    private boolean mAdIsLoading = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_review_response);
        telroFen = (TelroFen) getApplication();
        Bundle bundle = getIntent().getExtras();
        // The default passed to getInt is the field's current value, which is 0 at this point, so
        // a missing extra yields id 0.
        quickReviewId = bundle.getInt(AppConsents.INTERVIEW_ID, quickReviewId);
        quickReviewDAO = new QuickReviewDAO(getApplicationContext());
        quickReview = quickReviewDAO.getQuickReviewWithQuickId(quickReviewId);
        // The notification is marked seen with the record's interview id, not with quickReviewId.
        quickReviewDAO.updateNotificationStats(quickReview.getInterviewId(), AppConsents.NOTIFICATION_SEEN);
        textView = (TextView) findViewById(R.id.quickResult);
        // The order matters here. populateView must bind the view fields before resetView and
        // populateData use them. resetView hides all three panels so that populateData only has to
        // reveal the one it chooses.
        populateView();
        resetView();
        populateData(quickReview.getResponse());
        loadAdds();

    }


    /**
     * Intialize all view
     */
    private void populateView() {
        // Binds every view field and wires the home and request-point click handlers. It must run
        // before any method that touches these fields.
        this.responseText = (TextView) findViewById(R.id.responseText);
        quickGlanceListView = (ScrollView) findViewById(R.id.quickGlanceListView);
        resultHadingTextView = (TextView) findViewById(R.id.resultHadingTextView);
        emojiImageView = (ImageView) findViewById(R.id.emojiImageView);
        resultSummaryTextView = (TextView) findViewById(R.id.resultSummaryTextView);
        attitudeCircleView = (MyProgressBar) findViewById(R.id.attitudeCircleView);
        attitudeScoreTextView = (TextView) findViewById(R.id.attitudeScoreTextView);
        attitudeSummaryTextView = (TextView) findViewById(R.id.attitudeSummaryTextView);
        attitudeTipTextView = (LinearLayout) findViewById(R.id.attitudeTipTextView);
        temperamentProgressBar = (MyProgressBar) findViewById(R.id.temperamentProgressBar);
        temperamentSummaryTextView = (TextView) findViewById(R.id.temperamentSummaryTextView);
        temperamentTipTextView = (LinearLayout) findViewById(R.id.temperamentTipTextView);
        energyProgressBar = (MyProgressBar) findViewById(R.id.energyProgressBar);
        energySummaryTextView = (TextView) findViewById(R.id.energySummaryTextView);
        energyTipTextView = (LinearLayout) findViewById(R.id.energyTipTextView);
        temperamentInfo = findViewById(R.id.temperamentInfo);
        attitudeInfo = findViewById(R.id.attitudeInfo);
        energyInfo = findViewById(R.id.energyInfo);

        pointBack = findViewById(R.id.requestForPoint);
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If an interstitial has loaded, it is shown and its onAdClosed callback performs
                // the navigation home; otherwise home() runs at once.
                if (!mAdIsLoading) {
                    /**
                     * Show the interstitial ad once it has loaded
                     */
                    mInterstitialAd.show();
                } else {
                    home();
                }
            }
        });
        pointBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pointBack();
            }
        });
    }

    /**
     * onClick info icon
     *
     * @param view
     */
    public void info(View view) {
        // Toggles the info panel that matches the clicked icon's id between VISIBLE and GONE. Any
        // other id is ignored. Panels toggle independently, so several can be open at the same
        // time.
        if (view.getId() == R.id.temperamentInfoIcon) {
            if (temperamentInfo.getVisibility() == View.VISIBLE) {
                temperamentInfo.setVisibility(View.GONE);
            } else {
                temperamentInfo.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.energyInfoIcon) {
            if (energyInfo.getVisibility() == View.VISIBLE) {
                energyInfo.setVisibility(View.GONE);
            } else {
                energyInfo.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.attitudeInfoIcon) {
            if (attitudeInfo.getVisibility() == View.VISIBLE) {
                attitudeInfo.setVisibility(View.GONE);
            } else {
                attitudeInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Populate all values from json string
     *
     * @param response
     */
    private void populateData(String response) {
        // Chooses the display from the record's status. QUICK_REVIEW_POINT_BACK shows the
        // cancellation text and QUICK_REVIEW_REJECT shows the request-point panel. Any other
        // status parses the stored JSON and fills the gauges.
        Log.d(LOGING_TAG, " quickReview " + quickReview);
        // Any exception thrown in this block ends in the catch below and shows the request-point
        // panel. That covers a null field in the nested result chain, a mean that is not a number,
        // and a colour string that Color.parseColor rejects.
        try {
            if (AppConsents.QUICK_REVIEW_POINT_BACK.equals(quickReview.getStatus())) {
                responseText.setVisibility(View.VISIBLE);
                responseText.setText(R.string.quickReviewCancel);
            } else if (AppConsents.QUICK_REVIEW_REJECT.equals(quickReview.getStatus())) {
                showRequestPoint();
            } else {
                // Gson returns null for a null or empty response string, and that null takes the
                // showRequestPoint branch further down.
                quickReviewResult = new Gson().fromJson(response, QuickReviewResult.class);
                if (quickReviewResult != null) {
                    quickGlanceListView.setVisibility(View.VISIBLE);
                    Log.d(LOGING_TAG, " quickReviewResult = " + quickReviewResult);
                    Log.d(LOGING_TAG, "" + quickReviewResult.getResult().getAnalysisSummary().getAnalysisResult().toString());

                    String valence = quickReviewResult.getResult().getAnalysisSummary().getAnalysisResult().getValence().getMean();
                    String temper = quickReviewResult.getResult().getAnalysisSummary().getAnalysisResult().getTemper().getMean();
                    String arousal = quickReviewResult.getResult().getAnalysisSummary().getAnalysisResult().getArousal().getMean();

                    String valenceMode = quickReviewResult.getResult().getAnalysisSummary().getAnalysisResult().getValence().getMode();
                    String temperMode = quickReviewResult.getResult().getAnalysisSummary().getAnalysisResult().getTemper().getMode();
                    String arousalMode = quickReviewResult.getResult().getAnalysisSummary().getAnalysisResult().getArousal().getMode();


                    // Means arrive as strings; they are parsed as floats and truncated toward
                    // zero, so "72.9" becomes 72 and "-0.5" becomes 0.
                    int valenceInt = (int) Float.parseFloat(valence);
                    int temperInt = (int) Float.parseFloat(temper);
                    int arousalInt = (int) Float.parseFloat(arousal);
                    // The energy gauge colour comes from the arousal score through
                    // Utility.setColorAlpha applied to the base hex colour. Its result must be a
                    // string that Color.parseColor accepts, or the catch takes over.
                    int color = Color.parseColor(Utility.setColorAlpha(arousalInt, "#FF9E00"));
                    energyProgressBar.setPrimaryColor(color);
                    energyProgressBar.setSecondaryBorderColor(color);
                    Log.d(LOGING_TAG, "Value is " + valenceInt + "   " + temperInt + "  " + arousalInt);

                    // The valence mode is compared case-insensitively. Negative and NA both use
                    // the attitude_rad colour and any other mode uses green. Every branch shows
                    // the truncated valence on the gauge.
                    if (BehaviouralAssessmentConstant.Attitude.Negative.getValue().equalsIgnoreCase(valenceMode)) {
                        attitudeCircleView.setPrimaryColor(telroFen.getResources().getColor(R.color.attitude_rad));
                        attitudeCircleView.setSecondaryBorderColor(telroFen.getResources().getColor(R.color.attitude_rad));
                        attitudeCircleView.setScore(valenceInt);
                        // Within Negative, a score below 30 picks the stronger message and tip
                        // set. For example, 25 gives attitude2Negative, while 30 gives
                        // attitudeNegative.
                        if (valenceInt < 30) {
                            attitudeSummaryTextView.setText(telroFen.getResources().getString(R.string.attitude2Negative));
                            popularTip(telroFen.getResources().getStringArray(R.array.attitude2NegativeTips), attitudeTipTextView);
                            Log.d(LOGING_TAG, "Point 3 ");
                        } else {
                            attitudeSummaryTextView.setText(telroFen.getResources().getString(R.string.attitudeNegative));
                            popularTip(telroFen.getResources().getStringArray(R.array.attitudeNegativeTips), attitudeTipTextView);
                            Log.d(LOGING_TAG, "Point 4 ");
                        }
                    } else if (BehaviouralAssessmentConstant.Attitude.NA.getValue().equalsIgnoreCase(valenceMode)) {
                        attitudeCircleView.setPrimaryColor(telroFen.getResources().getColor(R.color.attitude_rad));
                        attitudeCircleView.setSecondaryBorderColor(telroFen.getResources().getColor(R.color.attitude_rad));
                        attitudeCircleView.setScore(valenceInt);
                        // The NA case sets only a summary and adds no tips, so the attitude tip
                        // container gets no rows from this call.
                        attitudeSummaryTextView.setText(telroFen.getResources().getString(R.string.attitudeNoResponse));
                    } else {
                        attitudeCircleView.setPrimaryColor(telroFen.getResources().getColor(R.color.attitude_green));
                        attitudeCircleView.setSecondaryBorderColor(telroFen.getResources().getColor(R.color.attitude_green));
                        attitudeCircleView.setScore(valenceInt);
                        // Within the positive branch, only scores above 80 get the stronger
                        // message. A score of exactly 80 still gets attitudePositive and its tips.
                        if (valenceInt > 80) {
                            attitudeSummaryTextView.setText(telroFen.getResources().getString(R.string.attitude2Positive));
                            popularTip(telroFen.getResources().getStringArray(R.array.attitude2PositiveTips), attitudeTipTextView);
                            Log.d(LOGING_TAG, "80");
                        } else {
                            attitudeSummaryTextView.setText(telroFen.getResources().getString(R.string.attitudePositive));
                            popularTip(telroFen.getResources().getStringArray(R.array.attitudePositiveTips), attitudeTipTextView);
                            Log.d(LOGING_TAG, "Point 1 ");
                        }
                    }
                    attitudeScoreTextView.setText("");


                    // Accumulates the verdict used at the end: a Med temperament gives 2, High
                    // energy adds 2 and Mid energy adds 1. The total therefore ranges from 0 to 4,
                    // and attitude never contributes.
                    int point = 0;
                    if (BehaviouralAssessmentConstant.EQ.High.getValue().equalsIgnoreCase(temperMode)) {
                        temperamentProgressBar.setPrimaryColor(telroFen.getAppResources().getColor(R.color.attitude_rad));
                        temperamentProgressBar.setSecondaryBorderColor(telroFen.getAppResources().getColor(R.color.attitude_rad));
                        Log.d(LOGING_TAG, "Point 5 " + temperInt);
                        // High temperament mode picks temperamentHighResult only above 90. For
                        // example, 95 gives temperamentHighResult and 90 gives
                        // temperament2HighResult.
                        if (temperInt > 90) {
                            temperamentSummaryTextView.setText(telroFen.getAppResources().getString(R.string.temperamentHighResult));
                            popularTip(telroFen.getResources().getStringArray(R.array.temperamentHighTips), temperamentTipTextView);

                        } else {
                            temperamentSummaryTextView.setText(telroFen.getAppResources().getString(R.string.temperament2HighResult));
                            popularTip(telroFen.getResources().getStringArray(R.array.temperament2HighTips), temperamentTipTextView);
                        }
                    } else if (BehaviouralAssessmentConstant.EQ.Med.getValue().equalsIgnoreCase(temperMode)) {
                        temperamentProgressBar.setPrimaryColor(telroFen.getAppResources().getColor(R.color.attitude_blue));
                        temperamentProgressBar.setSecondaryBorderColor(telroFen.getAppResources().getColor(R.color.attitude_blue));
                        Log.d(LOGING_TAG, "Point 6 ");
                        temperamentSummaryTextView.setText(telroFen.getAppResources().getString(R.string.temperamentMidResult));
                        popularTip(telroFen.getResources().getStringArray(R.array.temperamentMidTip), temperamentTipTextView);
                        point = 2;
                    } else {
                        temperamentProgressBar.setPrimaryColor(telroFen.getAppResources().getColor(R.color.attitude_pity));
                        temperamentProgressBar.setSecondaryBorderColor(telroFen.getAppResources().getColor(R.color.attitude_pity));
                        // Any mode other than High or Med lands here, with a threshold of 20. For
                        // example, 15 gives temperament2LowResult and 20 gives
                        // temperamentLowResult.
                        if (temperInt < 20) {
                            temperamentSummaryTextView.setText(telroFen.getAppResources().getString(R.string.temperament2LowResult));
                            popularTip(telroFen.getResources().getStringArray(R.array.temperament2LowTips), temperamentTipTextView);
                        } else {
                            temperamentSummaryTextView.setText(telroFen.getAppResources().getString(R.string.temperamentLowResult));
                            popularTip(telroFen.getResources().getStringArray(R.array.temperamentLowTips), temperamentTipTextView);
                        }
                        Log.d(LOGING_TAG, "Point 7 " + temperInt);
                    }
                    // Messages above were chosen from the raw temperament value, but the gauge
                    // shows the absoluteEQ value. For example, a raw 95 is displayed as 10.
                    temperInt = absoluteEQ(temperInt);
                    temperamentProgressBar.setScore(temperInt);
                    if (BehaviouralAssessmentConstant.Energy.High.getValue().equalsIgnoreCase(arousalMode)) {
                        // The energy gauge shows the raw arousal score in all three branches; only
                        // the summary, tips and points differ.
                        energyProgressBar.setScore(arousalInt);
                        energySummaryTextView.setText(telroFen.getResources().getString(R.string.energyHighLevel));
                        popularTip(telroFen.getResources().getStringArray(R.array.energyHighTips), energyTipTextView);
                        point = point + 2;
                        Log.d(LOGING_TAG, "Point 8 ");
                    } else if (BehaviouralAssessmentConstant.Energy.Mid.getValue().equalsIgnoreCase(arousalMode)) {
                        energyProgressBar.setScore(arousalInt);
                        energySummaryTextView.setText(telroFen.getResources().getString(R.string.energyMidLevel));
                        popularTip(telroFen.getResources().getStringArray(R.array.energyMedTips), energyTipTextView);
                        point++;
                        Log.d(LOGING_TAG, "Point 9 ");
                    } else {
                        energyProgressBar.setScore(arousalInt);
                        energySummaryTextView.setText(telroFen.getResources().getString(R.string.energyLowLevel));
                        popularTip(telroFen.getResources().getStringArray(R.array.energyLowTips), energyTipTextView);
                        Log.d(LOGING_TAG, "Point 10 ");
                    }
                    // Only Med temperament with High energy reaches 4, the good verdict, and only
                    // Med with Mid reaches 3, the ok verdict. Every other combination stays at 2
                    // or less and gets the bad verdict. For example, High temperament with High
                    // energy gives 2.
                    if (point > 3) {
                        resultHadingTextView.setText(R.string.goodFinalResult);
                        resultSummaryTextView.setText(R.string.goodFinalResultTip);
                        emojiImageView.setImageResource(R.drawable.s1);
                    } else if (point < 3) {
                        resultHadingTextView.setText(R.string.badFinalResult);
                        resultSummaryTextView.setText(R.string.badFinalResultTip);
                        emojiImageView.setImageResource(R.drawable.s3);
                    } else {
                        resultHadingTextView.setText(R.string.okFinalResult);
                        resultSummaryTextView.setText(R.string.okFinalResultTip);
                        emojiImageView.setImageResource(R.drawable.s2);
                    }
                    Log.d(LOGING_TAG, "Point 14 ");
                } else {
                    // Reached when Gson returned null, meaning there is no result to draw.
                    showRequestPoint();
                }
            }
        } catch (Exception e) {
            showRequestPoint();
            e.printStackTrace();
            Log.d(LOGING_TAG, "response expetion");
        }

    }

    /**
     * Show Adds
     */
    private void loadAdds() {
        //Show ADD
        AdView mAdView = (AdView) findViewById(R.id.addView);
        // The banner ad is requested on every visit, whether or not an interstitial is prepared.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Load an interstitial only once the screen has been visited more than MAX_SCREEN_VIEW_COUNT times
        if (telroFen.getScreenVisitCount(QuickReviewResponseActivity.class.getName()) > AppConsents.MAX_SCREEN_VIEW_COUNT) {
            mInterstitialAd = new PublisherInterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Setting the flag back to true means the same ad is not shown a second time;
                    // home() then completes the navigation that the click or back press deferred.
                    mAdIsLoading = true;
                    home();
                }

                @Override
                public void onAdLoaded() {
                    mAdIsLoading = false;
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A failed load leaves the flag true, so home and back fall through to direct
                    // navigation.
                    mAdIsLoading = true;
                }
            });
            // The interstitial request comes from the shared AdRequestBuilder instance, unlike the
            // banner, which builds a plain AdRequest.
            PublisherAdRequest adRequest1 = AdRequestBuilder.getInstance().getInterstitialAdRequest();
            // Begin loading your interstitial.
            mInterstitialAd.loadAd(adRequest1);
        } else {
            //update Count
            telroFen.updateScreenCount(QuickReviewResponseActivity.class.getName(), telroFen.getScreenVisitCount(QuickReviewResponseActivity.class.getName()));
        }
    }

    /**
     * rdirect to home screen
     */
    private void home() {
        // Starts HomeScreenActivity without calling finish, so this activity stays on the back
        // stack beneath it.
        Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Overrides back without calling super, so back never closes this screen. It either shows
        // a loaded interstitial, which returns home when closed, or opens the home screen
        // directly.
        if (!mAdIsLoading) {
            /**
             * Show the interstitial ad once it has loaded
             */
            mInterstitialAd.show();
        } else {
            home();
        }

    }

    /**
     * Show all tips
     *
     * @param tipsArry
     */
    private void popularTip(String[] tipsArry, LinearLayout tipTextView) {
        // Inflates one quick_review_tips row per string and appends it to the given container.
        // Existing children are kept, so each call only adds rows, and an empty array adds
        // nothing.
        Log.d(LOGING_TAG, "populat tips = " + tipsArry);
        for (int i = 0; i < tipsArry.length; i++) {
            // Inflating with attachToRoot false returns the row itself, with layout params from
            // the container, so addView below attaches it exactly once.
            View view = LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.quick_review_tips, tipTextView, false);
            TextView tipText = (TextView) view.findViewById(R.id.tipText);
            Log.d(LOGING_TAG, "populat tips = " + tipsArry[i]);
            tipText.setText(tipsArry[i]);
            tipTextView.addView(view);
        }
    }

    /**
     * refresh all tips views
     */
    public void refreshView(View view) {
        // Hides all three info panels; the view argument is not used.
        temperamentInfo.setVisibility(View.GONE);
        energyInfo.setVisibility(View.GONE);
        attitudeInfo.setVisibility(View.GONE);
    }

    /**
     * Request for more points
     *
     * @return
     */
    public boolean pointBack() {
        // Runs only when NetworkChangeReceiver reports a connection; otherwise a toast is shown
        // and no state changes. The method returns true in both cases.
        if (NetworkChangeReceiver.getConnectivityStatus(getApplicationContext()) != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
            final CustomProgressBox progressBox = CustomProgressBox.show(this, R.string.waiting, R.string.waiting);
            progressBox.show();
            Log.d(LOGING_TAG, "QuickReviewResponseActivity = ");
            asyncTaskTask =
                    new AsyncTask<Integer, String, String>() {
                        @Override
                        protected String doInBackground(Integer... params) {
                            // Stays empty if the request throws, and onPostExecute treats an empty
                            // result as no answer.
                            String response = "";
                            try {
                                response =
                                        Utility
                                                .getQuickReviewPointBack(
                                                        params[0], telroFen);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return response;
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            // For a non-empty result, SERVER_OK marks the record
                            // QUICK_REVIEW_POINT_BACK and shows a dialog. Any other text is stored
                            // as the new response JSON. In both cases the record is saved through
                            // the DAO.
                            if ((result != null) && !"".equals(result)) {
                                Log.d(LOGING_TAG, " on postExecut result = " + result);
                                if (AppConsents.SERVER_OK.equals(result)) {
                                    quickReview.setStatus(AppConsents.QUICK_REVIEW_POINT_BACK);
                                    showMsgBox(telroFen.getResources().getString(R.string.pointGetSoon), telroFen.getResources().getString(R.string.response));
                                } else {
                                    quickReview.setResponse(result);
                                }
                                quickReviewDAO.updateQuickReview(quickReview);
                            }
                            // The screen is rebuilt even when no result arrived. For example,
                            // after SERVER_OK, populateData sees the point-back status and shows
                            // the cancellation text; after a failure, the unchanged record
                            // reproduces the earlier display.
                            resetView();
                            populateData(quickReview.getResponse());
                            progressBox.dismiss();
                            super.onPostExecute(result);
                        }
                    };
            // The review id becomes params[0] in doInBackground; the task runs on AsyncTask's
            // default executor.
            asyncTaskTask.execute(new Integer[]{quickReviewId});
        } else {
            Toast.makeText(getApplicationContext(), R.string.internet_not_connected, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Show message to user
     *
     * @param alertMessage
     * @param title
     */
    public void showMsgBox(String alertMessage, String title) {
        // Builds a dialog that touches outside cannot dismiss; only its single OK button closes
        // it.
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(alertMessage);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, telroFen.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Hide all views
     */
    private void resetView() {
        // Hides the result scroll view, the response text and the request-point button; a caller
        // then reveals one of them.
        quickGlanceListView.setVisibility(View.GONE);
        responseText.setVisibility(View.GONE);
        pointBack.setVisibility(View.GONE);
    }

    /**
     * show request for more point view
     */

    private void showRequestPoint() {
        // Replaces the results with the acknowledgement text and makes the request-point button
        // visible, which is the entry point to pointBack.
        quickGlanceListView.setVisibility(View.GONE);
        pointBack.setVisibility(View.VISIBLE);
        responseText.setVisibility(View.VISIBLE);
        responseText.setText(R.string.acknowledgeAdmin);
    }

    /**
     * Normalize EQ value
     *
     * @param eQ
     * @return
     */
    private int absoluteEQ(int eQ) {
        Log.d(LOGING_TAG, "absoluteEQ = " + eQ);
        // Maps the distance from 50 onto a 0 to 100 scale as 100 - 2*|50 - eQ|. For example, 50
        // gives 100, 75 and 25 give 50, and 0 or 100 give 0. Inputs outside 0 to 100 go negative,
        // so 110 gives -20.
        int result = 50 - eQ;
        result = Math.abs(result);
        Log.d(LOGING_TAG, "result abs = " + result);
        result = result * 2;
        Log.d(LOGING_TAG, "result * 2= " + result);
        result = 100 - result;
        Log.d(LOGING_TAG, "result final = " + result);
        return result;
    }

}
