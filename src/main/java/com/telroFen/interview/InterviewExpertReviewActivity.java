/*
 * Shows an expert's review of one recorded interview, found by the interview ID passed in the
 * launching intent. onCreate loads the stored review through ExpertReviewDAO, marks its
 * notification as seen and binds the views. It then calls populateData, which parses the review's
 * JSON with Gson into an ExpertReviewResponse and fills in the behaviour scores, extra questions,
 * tips, help links, emoji and rating. onResume requests a banner ad and a new interstitial ad each
 * time the screen comes back. The mAdIsLoading flag decides whether leaving the screen shows the
 * interstitial first or goes straight to the home screen.
 */
package com.telroFen.interview;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.telroFen.interview.ad.AdRequestBuilder;
import com.telroFen.interview.audio.QuickReviewResult;
import com.telroFen.interview.data.BehaviouralAssessmentConstant;
import com.telroFen.interview.data.ExpertReview;
import com.telroFen.interview.data.ExpertReviewQuestionResponse;
import com.telroFen.interview.data.ExpertReviewResponse;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.ExpertReviewDAO;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.Utility;
import com.telroFen.interview.view.MyProgressBar;

import java.util.ArrayList;

public class InterviewExpertReviewActivity extends RootActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    String LOGGING_TAG = "InterviewExpertReviewActivity";

    /**
     * Application object cast in onCreate; it supplies app resources and the ad-loading setting
     * read in onResume.
     */
    private TelroFen telroFen;

    private ExpertReviewDAO expertReviewDAO;

    private LinearLayout helpLinkListLayout;
    private LinearLayout tipsListLayout;
    private LinearLayout extraQuestionsListLayout;

    private View attitudeCircleView;
    private TextView attitudeScoreTextView;
    private TextView attitudeSummaryTextView;

    private MyProgressBar temperamentProgressBar;
    private TextView temperamentSummaryTextView;

    private MyProgressBar energyProgressBar;
    private TextView energySummaryTextView;

    private TextView expertComments;
    private TextView expertAdviceTextView;

    private ImageView emojiImageView;
    private RatingBar ratingBar;

    /**
     * Database row for the interview; its getInterviewExpertReview() holds the raw review JSON
     * that populateData parses.
     */
    private ExpertReview expertReview;
    /**
     * Parsed review, set in populateData; the populate methods read it and are only called once it
     * is known to be non-null.
     */
    private ExpertReviewResponse expertReviewResponse;

    private View home;

    private View parentView;

    /**
     * Rebuilt on every onResume; its listener sends the user home when the ad is closed.
     */
    private PublisherInterstitialAd mInterstitialAd;

    /**
     * True whenever no interstitial is ready to show: it starts true, onAdLoaded clears it, and
     * onAdFailedToLoad and onPause set it again.
     */
    private boolean mAdIsLoading = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_expert_review);
        parentView = findViewById(R.id.parentView);
        // parentView is looked up before the permission check because onRequestPermissionsResult
        // anchors its Snackbar to it.
        PermissionUtil.checkPermissions(this, parentView);
        telroFen = (TelroFen) getApplication();

        Intent intent = getIntent();
        // Each missing input (no intent, no extras, no stored review) finishes the activity before
        // any view is bound, so later code can rely on expertReview being non-null.
        if (intent == null) {
            Log.d(LOGGING_TAG, "intent is null ");
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            Log.d(LOGGING_TAG, "bundle is null");
            finish();
            return;
        }
        // Bundle.getInt returns 0 when the key is absent, so a missing ID becomes a lookup for
        // interview 0 rather than an early exit.
        int interviewId = bundle.getInt(AppConsents.INTERVIEW_ID);
        Log.d(LOGGING_TAG, "interviewId = " + interviewId);

        expertReviewDAO = new ExpertReviewDAO(getApplicationContext());
        expertReview = expertReviewDAO.getExpertReviewWithInterviewID(interviewId);

        if (expertReview == null) {
            Log.d(LOGGING_TAG, "interview   is  null");
            finish();
            return;
        }
        Log.d(LOGGING_TAG, "expertReview = " + expertReview.toString());
        // The notification is marked seen as soon as the review row is found, before its JSON is
        // parsed, so it stays marked even if nothing can be shown.
        expertReviewDAO.updateNotificationStatus(expertReview.getInterviewId(), AppConsents.NOTIFICATION_SEEN);
        home = findViewById(R.id.home);
        helpLinkListLayout = findViewById(R.id.helpLinkListLayout);
        tipsListLayout = findViewById(R.id.tipsListLayout);
        extraQuestionsListLayout = findViewById(R.id.extraQuestionsListLayout);

        attitudeCircleView = findViewById(R.id.attitudeCircleView);
        attitudeScoreTextView = findViewById(R.id.attitudeScoreTextView);
        attitudeSummaryTextView = findViewById(R.id.attitudeSummaryTextView);

        temperamentProgressBar = findViewById(R.id.temperamentProgressBar);
        temperamentSummaryTextView = findViewById(R.id.temperamentSummaryTextView);

        energyProgressBar = findViewById(R.id.energyProgressBar);
        energySummaryTextView = findViewById(R.id.energySummaryTextView);

        expertComments = findViewById(R.id.expertComments);
        expertAdviceTextView = findViewById(R.id.expertAdvice);

        emojiImageView = findViewById(R.id.emojiImageView);
        ratingBar = findViewById(R.id.ratingBar);

        // The home button follows the same rule as the back key. If an interstitial is ready it is
        // shown and its onAdClosed goes home; otherwise the user goes home at once.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mAdIsLoading) {
                    mInterstitialAd.show();
                } else {
                    home();
                }
            }
        });

        // Runs after every view field is bound, because the populate methods write into those
        // views.
        populateData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads are requested here rather than in onCreate, so each return to the screen asks for a
        // fresh banner and a fresh interstitial.
        AdView mAdView = findViewById(R.id.addView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new PublisherInterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                home();
            }

            @Override
            public void onAdLoaded() {
                mAdIsLoading = false;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdIsLoading = true;
            }
        });
        // The interstitial is requested only when AdRequestBuilder.getLoadFlag allows it for the
        // app's ad setting. If it does not, mAdIsLoading stays true and every exit goes straight
        // home.
        AdRequestBuilder adRequestBuilder = AdRequestBuilder.getInstance();
        boolean loadAd = adRequestBuilder.getLoadFlag(telroFen.getSetting().getAdLoadingFlag());
        if (loadAd) {
            PublisherAdRequest adRequestAd = adRequestBuilder.getInterstitialAdRequest();
            mInterstitialAd.loadAd(adRequestAd);
        }
    }

    /**
     * Does nothing when the stored JSON is null or empty, or when Gson yields null. In those cases
     * the views keep their layout defaults.
     */
    private void populateData() {
        if (expertReview != null) {
            Log.d(LOGGING_TAG, "expertReview =" + expertReview.toString());
            String expertReviewJson = expertReview.getInterviewExpertReview();
            if (expertReviewJson != null && !"".equals(expertReviewJson)) {
                Log.d(LOGGING_TAG, "expertReviewJson = " + expertReviewJson);
                // Gson fills ExpertReviewResponse by matching JSON field names to its fields.
                expertReviewResponse = (new Gson()).fromJson(expertReviewJson, ExpertReviewResponse.class);
                if (expertReviewResponse != null) {
                    Log.d(LOGGING_TAG, "expertReviewResponse = " + expertReviewResponse.toString());
                    populateBehaveiourData(expertReviewResponse.getBehaviouralAssessment());
                    populateExpertQuestion();
                    populateTips();
                    populateHelpLinks();
                    populateEmoji();
                    expertComments.setText(expertReviewResponse.getExpertComment());
                    expertAdviceTextView.setText(expertReviewResponse.getAdvice());
                }
            }
        }
    }

    /**
     * Adds one blue row per help-link string. Tapping a row opens the row's own text as a URI with
     * ACTION_VIEW.
     */
    private void populateHelpLinks() {
        Log.d(LOGGING_TAG, "populateHelpLinks = ");
        ArrayList<String> helpList = expertReviewResponse.getHelpLike();
        for (int i = 0; i < helpList.size(); i++) {
            // attachToRoot is false so the parent only supplies layout params; the row is attached
            // explicitly by addView below.
            View child = LayoutInflater.from(getApplicationContext()).inflate(R.layout.quick_review_tips, helpLinkListLayout, false);
            TextView textView = child.findViewById(R.id.tipText);
            Log.d(LOGGING_TAG, "populateHelpLinks = " + helpList.get(i));
            textView.setText(helpList.get(i));
            textView.setTextColor(telroFen.getAppResources().getColor(R.color.blue));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link is read back from the tapped view rather than captured from the
                    // loop, so each row opens the text it displays.
                    TextView helpLintTextView = (TextView) view;
                    // Any failure to start a viewer, such as no app handling the URI, is logged
                    // and swallowed, so the tap simply does nothing.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(helpLintTextView.getText().toString()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception ex) {
                        Log.e(LOGGING_TAG, "Exception = ", ex);
                    }
                }
            });
            helpLinkListLayout.addView(child);
        }
    }

    /**
     * Uses the same row layout as the help links, but the text is plain and the rows take no click
     * action.
     */
    private void populateTips() {
        Log.d(LOGGING_TAG, "populat tips = ");
        ArrayList<String> tipsList = expertReviewResponse.getTips();
        for (int i = 0; i < tipsList.size(); i++) {
            View child = LayoutInflater.from(getApplicationContext()).inflate(R.layout.quick_review_tips, tipsListLayout, false);
            TextView textView = child.findViewById(R.id.tipText);
            Log.d(LOGGING_TAG, "populat tips = " + tipsList.get(i));
            textView.setText(tipsList.get(i));
            tipsListLayout.addView(child);
        }
    }

    /**
     * Inflates one question and answer row per entry, in list order.
     */
    private void populateExpertQuestion() {
        Log.d(LOGGING_TAG, "populateExpertQuestion = ");
        ArrayList<ExpertReviewQuestionResponse> questionList = expertReviewResponse.getQuestionResponseList();
        for (int i = 0; i < questionList.size(); i++) {
            ExpertReviewQuestionResponse expertReviewQuestionResponse =  questionList.get(i);
            View child = LayoutInflater.from(getApplicationContext()).inflate(R.layout.expert_question_response, extraQuestionsListLayout, false);
            TextView questionTextView = child.findViewById(R.id.questionText);
            TextView answerText = child.findViewById(R.id.answerText);
            Log.d(LOGGING_TAG, "populat tips = " + expertReviewQuestionResponse.toString());
            questionTextView.setText(expertReviewQuestionResponse.getQuestionText());
            answerText.setText(expertReviewQuestionResponse.getAnswerText());
            extraQuestionsListLayout.addView(child);
        }

    }

    /**
     * Reads the mean and mode of three measures from the nested analysis result: valence drives
     * attitude, temper drives temperament and arousal drives energy. The mode chooses the
     * background or colour band. The truncated mean is shown as the score and, at the extremes,
     * selects a stronger summary string.
     */
    private void populateBehaveiourData(QuickReviewResult quickReviewResult) {
        if (quickReviewResult != null) {
            try {
                Log.d(LOGGING_TAG, " quickReviewResult = " + quickReviewResult);
                Log.d(LOGGING_TAG, "" + quickReviewResult.getResult().getAnalysisSummary().getAnalysisResult().toString());
                String attitudeData = quickReviewResult.getResult().getAnalysisSummary().getAnalysisResult().getValence().getMean();
                String temperament = quickReviewResult.getResult().getAnalysisSummary().getAnalysisResult().getTemper().getMean();
                String energyData = quickReviewResult.getResult().getAnalysisSummary().getAnalysisResult().getArousal().getMean();
                String attitudeMode = quickReviewResult.getResult().getAnalysisSummary().getAnalysisResult().getValence().getMode();
                String temperamentMode = quickReviewResult.getResult().getAnalysisSummary().getAnalysisResult().getTemper().getMode();
                String energyMode = quickReviewResult.getResult().getAnalysisSummary().getAnalysisResult().getArousal().getMode();
                // The cast truncates toward zero, so "72.9" gives 72. Non-numeric text throws
                // NumberFormatException, which the catch at the end absorbs.
                int attitudeValue = (int) Float.parseFloat(attitudeData);
                int temperamentValue = (int) Float.parseFloat(temperament);
                int energyValue = (int) Float.parseFloat(energyData);
                // The energy bar uses a fixed base colour whose alpha is derived from energyValue
                // by Utility.setColorAlpha. The result has to be a string that Color.parseColor
                // accepts.
                String color = Utility.setColorAlpha(energyValue, "#FF9E00");
                int progressColor = Color.parseColor(color);
                energyProgressBar.setPrimaryColor(progressColor);
                energyProgressBar.setSecondaryBorderColor(progressColor);
                Log.d(LOGGING_TAG, "Value is " + attitudeValue + "   " + temperamentValue + "  " + energyValue);
                // Any attitude mode other than Negative, including an unknown one, falls into the
                // positive branch. Calling equalsIgnoreCase on the constant means a null mode just
                // compares false. With a Negative mode, 25 gives attitude2Negative and 30 gives
                // attitudeNegative. Otherwise, 81 gives attitude2Positive and 80 gives
                // attitudePositive.
                if (BehaviouralAssessmentConstant.Attitude.Negative.getValue().equalsIgnoreCase(attitudeMode)) {
                    attitudeCircleView.setBackgroundResource(R.drawable.negtive_background);
                    attitudeScoreTextView.setText("" + attitudeValue);
                    if (attitudeValue < 30) {
                        attitudeSummaryTextView.setText(telroFen.getAppResources().getString(R.string.attitude2Negative));
                        Log.d(LOGGING_TAG, "Point 3 ");
                    } else {
                        attitudeSummaryTextView.setText(telroFen.getAppResources().getString(R.string.attitudeNegative));
                        Log.d(LOGGING_TAG, "Point 4 ");
                    }
                } else {
                    attitudeCircleView.setBackgroundResource(R.drawable.postive_background);
                    attitudeScoreTextView.setText("" + attitudeValue);
                    if (attitudeValue > 80) {
                        attitudeSummaryTextView.setText(telroFen.getAppResources().getString(R.string.attitude2Positive));
                        Log.d(LOGGING_TAG, "80");
                    } else {
                        attitudeSummaryTextView.setText(telroFen.getAppResources().getString(R.string.attitudePositive));
                        Log.d(LOGGING_TAG, "Point 1 ");
                    }
                }
                // High gives a red bar, where 91 shows temperamentHighResult and 90 shows
                // temperament2HighResult. Med gives blue with a single text. Any other mode gives
                // the low band, where 19 shows temperament2LowResult and 20 shows
                // temperamentLowResult.
                if (BehaviouralAssessmentConstant.EQ.High.getValue().equalsIgnoreCase(temperamentMode)) {
                    temperamentProgressBar.setPrimaryColor(telroFen.getAppResources().getColor(R.color.attitude_rad));
                    temperamentProgressBar.setSecondaryBorderColor(telroFen.getAppResources().getColor(R.color.attitude_rad));
                    temperamentProgressBar.setScore(temperamentValue);
                    Log.d(LOGGING_TAG, "Point 5 " + temperamentValue);
                    if (temperamentValue > 90) {
                        temperamentSummaryTextView.setText(telroFen.getAppResources().getString(R.string.temperamentHighResult));
                    } else {
                        temperamentSummaryTextView.setText(telroFen.getAppResources().getString(R.string.temperament2HighResult));
                    }
                } else if (BehaviouralAssessmentConstant.EQ.Med.getValue().equalsIgnoreCase(temperamentMode)) {
                    temperamentProgressBar.setPrimaryColor(telroFen.getAppResources().getColor(R.color.attitude_blue));
                    temperamentProgressBar.setSecondaryBorderColor(telroFen.getAppResources().getColor(R.color.attitude_blue));
                    temperamentProgressBar.setScore(temperamentValue);
                    Log.d(LOGGING_TAG, "Point 6 ");
                    temperamentSummaryTextView.setText(telroFen.getAppResources().getString(R.string.temperamentMidResult));
                } else {
                    temperamentProgressBar.setPrimaryColor(telroFen.getAppResources().getColor(R.color.attitude_pity));
                    temperamentProgressBar.setSecondaryBorderColor(telroFen.getAppResources().getColor(R.color.attitude_pity));
                    temperamentProgressBar.setScore(temperamentValue);
                    if (temperamentValue < 20) {
                        temperamentSummaryTextView.setText(telroFen.getAppResources().getString(R.string.temperament2LowResult));
                    } else {
                        temperamentSummaryTextView.setText(telroFen.getAppResources().getString(R.string.temperamentLowResult));
                    }
                    Log.d(LOGGING_TAG, "Point 7 " + temperamentValue);
                }

                // For energy only the summary text depends on the mode. The score is set the same
                // way in every branch, and the colour was already set above from the value.
                if (BehaviouralAssessmentConstant.Energy.High.getValue().equalsIgnoreCase(energyMode)) {
                    energyProgressBar.setScore(energyValue);
                    energySummaryTextView.setText(telroFen.getResources().getString(R.string.energyHighLevel));
                    Log.d(LOGGING_TAG, "Point 8 ");

                } else if (BehaviouralAssessmentConstant.Energy.Mid.getValue().equalsIgnoreCase(energyMode)) {
                    energyProgressBar.setScore(energyValue);
                    energySummaryTextView.setText(telroFen.getResources().getString(R.string.energyMidLevel));
                    Log.d(LOGGING_TAG, "Point 9 ");
                } else {
                    energyProgressBar.setScore(energyValue);
                    energySummaryTextView.setText(telroFen.getResources().getString(R.string.energyLowLevel));
                    Log.d(LOGGING_TAG, "Point 10 ");
                }
                Log.d(LOGGING_TAG, "Point 14 ");
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.d(LOGGING_TAG, "response expetion");
            }
        }
    }

    /**
     * Picks an emoji by score: 5 or more shows s1, 3 up to but not including 5 shows s2, and
     * anything below 3 shows s3. For example, 4.5 shows s2. The same float is passed to the
     * RatingBar.
     */
    public void populateEmoji() {
        Log.d(LOGGING_TAG, "populateSummary()");
        float rating = expertReviewResponse.getScore();
        Log.d(LOGGING_TAG, "expertReviewResponse rating =" + rating);
        if (rating >= 5) {
            emojiImageView.setImageResource(R.drawable.s1);
        } else if (rating >= 3) {
            emojiImageView.setImageResource(R.drawable.s2);
        } else {
            emojiImageView.setImageResource(R.drawable.s3);
        }
        ratingBar.setRating(rating);
    }

    /**
     * super is not called, so the back key does not finish this activity; it stays in the stack
     * beneath the home screen.
     */
    @Override
    public void onBackPressed() {
        if (!mAdIsLoading) {
            mInterstitialAd.show();
        } else {
            home();
        }
    }

    /**
     * Starts HomeScreenActivity with no flags and does not finish this activity.
     */
    private void home() {
        Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the interstitial as unavailable while paused, so after onResume builds a new one,
        // exits go straight home until that new ad loads.
        mAdIsLoading = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled; for other codes neither the handling nor the super call
        // runs. An empty result or any denial shows a Snackbar and opens the home screen, and the
        // super call then runs either way.
        if (requestCode == 1) {
            if (grantResults.length <= 0
                    || !PermissionUtil.verifyPermissions(grantResults)) {
                Log.i(LOGGING_TAG, "permission NOT granted.");
                Snackbar.make(parentView, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
                startActivity(intent);
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
