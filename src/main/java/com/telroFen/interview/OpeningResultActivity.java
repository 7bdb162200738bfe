/*
 * Shows the result of a finished mock interview for the job id passed in the launching intent. It
 * loads that opening from local storage and picks the icon and texts from its selection status and
 * upload status. The retry button and onResume push the interview to the server on a background
 * task, which first waits out any background upload still running, and record the outcome through
 * the DAO. A feedback dialog joins checked reasons, free text and a star rating into one
 * comma-separated string stored locally. The navigation buttons and back press show an
 * interstitial ad once it has loaded, and otherwise go home.
 */
package com.telroFen.interview;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.telroFen.interview.ad.AdRequestBuilder;
import com.telroFen.interview.data.Feedback;
import com.telroFen.interview.data.Opening;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.FeedbackDAO;
import com.telroFen.interview.db.OpeningDAO;
import com.telroFen.interview.util.CustomProgressBox;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.Utility;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OpeningResultActivity extends RootActivity {

    private static final String LOGGING_TAG = "OpeningResultActivity";
    private OpeningDAO openingDAO;
    private ImageView emojiImageView;
    private TextView interviewStatusTextView, infoInstructionTextView;
    private View retry, home, jobList, rateUsButton, feedbackButton;
    private Opening opening;
    private int jobId, mode;
    private Dialog feedbackPopup;
    private View feedbackPopupView;
    private Button feedbackSubmitButton;
    private View closeFeedback;
    private RatingBar ratingBar;
    private EditText otherFeedbackText;
    private String feedbackList;
    private TelroFen telroFen;

    /**
     * The interstitial ad.
     */
    private PublisherInterstitialAd mInterstitialAd;
    /**
     * Flag to determine whether the interstitial ad is loading.
     */
    private boolean mAdIsLoading = true;

    /**
     * Holds the selected feedback reasons, keyed by checkbox view id with the checkbox label as
     * value. A key being present is what counts as checked; feedbackSubmit reads the values and
     * feedbackClick toggles the keys.
     */
    private HashMap<Integer, String> feedbackMap = new HashMap<Integer, String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        telroFen = (TelroFen) getApplication();
        setContentView(R.layout.activity_opening_result);

        Bundle extra = getIntent().getExtras();
        home = findViewById(R.id.home);
        infoInstructionTextView = (TextView) findViewById(R.id.info_instruction);
        retry = findViewById(R.id.retry);
        emojiImageView = (ImageView) findViewById(R.id.emojiImageView);
        interviewStatusTextView = (TextView) findViewById(R.id.interviewStatusTextView);
        feedbackButton = findViewById(R.id.feedbackButton);
        rateUsButton = findViewById(R.id.rateUsButton);
        jobList = findViewById(R.id.jobList);
        jobList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While mAdIsLoading is true (its initial value, and after a failed load or a
                // closed ad) this goes straight home. When the ad is shown instead, its onAdClosed
                // listener calls home(), so navigation waits until the ad is dismissed. If
                // loadAdds never created the ad, the flag stays true and mInterstitialAd is never
                // touched.
                if (!mAdIsLoading) {
                    mInterstitialAd.show();
                } else {
                    home();
                }
            }
        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mAdIsLoading) {
                    mInterstitialAd.show();
                } else {
                    home();
                }
            }
        });
        // The current field value (0 at this point) is the default when the extras carry no job
        // id. populateData, the feedback record and every status update all key on this id, so it
        // must be read before populateData runs.
        jobId = extra.getInt(AppConsents.JOB_ID, jobId);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendInterview();
            }
        });
        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store listing for this app's own package through the market: URI
                // scheme.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            }
        });
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeedbackPopUp();
            }
        });

        // Ads are set up first, then the views are filled from storage, then the feedback dialog
        // is built. Clicks can only arrive after onCreate returns, so the dialog exists before
        // showFeedbackPopUp can run.
        loadAdds();
        populateData();
        setFeedbackPopup();
    }

    private void showFeedbackPopUp() {
        feedbackPopup.show();
    }

    /**
     * Initiate and initialize the pop-up dialog for Feedback
     */
    private void setFeedbackPopup() {
        // The form is inflated without a parent and shown in a translucent, title-less dialog. The
        // dialog and its views are built once and reused each time it opens, so their state
        // carries over between openings.
        feedbackPopupView = getLayoutInflater().inflate(R.layout.feedbackform, null);
        feedbackPopup = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        feedbackPopup.setContentView(feedbackPopupView);

        otherFeedbackText = (EditText) feedbackPopupView.findViewById(R.id.otherFeedbackTextView);
        ratingBar = (RatingBar) feedbackPopupView.findViewById(R.id.ratingStar);
        ratingBar.setNumStars(5);
        feedbackSubmitButton = (Button) feedbackPopupView.findViewById(R.id.feedbackSubmit);
        closeFeedback = feedbackPopupView.findViewById(R.id.closeFeedback);

        // Each of the eight reason checkboxes is hidden when its label string resource is empty.
        // The form therefore shows only the reasons that have text configured.
        CheckBox feedback1Checkbox = (CheckBox) feedbackPopupView.findViewById(R.id.feedback1);
        String fb1 = this.getString(R.string.feedback1);
        if (fb1 == null || fb1.equals("")) feedback1Checkbox.setVisibility(View.GONE);
        CheckBox feedback2Checkbox = (CheckBox) feedbackPopupView.findViewById(R.id.feedback2);
        String fb2 = this.getString(R.string.feedback2);
        if (fb2 == null || fb2.equals("")) feedback2Checkbox.setVisibility(View.GONE);
        CheckBox feedback3Checkbox = (CheckBox) feedbackPopupView.findViewById(R.id.feedback3);
        String fb3 = this.getString(R.string.feedback3);
        if (fb3 == null || fb3.equals("")) feedback3Checkbox.setVisibility(View.GONE);
        CheckBox feedback4Checkbox = (CheckBox) feedbackPopupView.findViewById(R.id.feedback4);
        String fb4 = this.getString(R.string.feedback4);
        if (fb4 == null || fb4.equals("")) feedback4Checkbox.setVisibility(View.GONE);
        CheckBox feedback5Checkbox = (CheckBox) feedbackPopupView.findViewById(R.id.feedback5);
        String fb5 = this.getString(R.string.feedback5);
        if (fb5 == null || fb5.equals("")) feedback5Checkbox.setVisibility(View.GONE);
        CheckBox feedback6Checkbox = (CheckBox) feedbackPopupView.findViewById(R.id.feedback6);
        String fb6 = this.getString(R.string.feedback6);
        if (fb6 == null || fb6.equals("")) feedback6Checkbox.setVisibility(View.GONE);
        CheckBox feedback7Checkbox = (CheckBox) feedbackPopupView.findViewById(R.id.feedback7);
        String fb7 = this.getString(R.string.feedback7);
        if (fb7 == null || fb7.equals("")) feedback7Checkbox.setVisibility(View.GONE);
        CheckBox feedback8Checkbox = (CheckBox) feedbackPopupView.findViewById(R.id.feedback8);
        String fb8 = this.getString(R.string.feedback8);
        if (fb8 == null || fb8.equals("")) feedback8Checkbox.setVisibility(View.GONE);

        feedbackSubmitButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                feedbackSubmit();
            }
        });
        closeFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFeedback();
            }
        });
    }

    /**
     * Submit feedback requests
     */
    public void feedbackSubmit() {
        // Builds one string by putting a comma before each part: the checked labels in HashMap
        // iteration order (not click order), then the free text, then the rating. Example: labels
        // "A" and "B", text "ok", rating 3.5 gives ",A,B,ok,3.5"; with no text it gives
        // ",A,B,,3.5". The toast and the dismissal happen first; the dialog's views can still be
        // read after it is dismissed.
        Log.d(LOGGING_TAG, "feedbackSubmit()");
        feedbackList = "";
        Toast.makeText(getApplicationContext(), R.string.feedbackSubmitMessage, Toast.LENGTH_SHORT).show();
        closeFeedback();
        Iterator it = feedbackMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            System.out.println(pair.getKey() + " = " + pair.getValue());
            feedbackList = feedbackList + ("," + pair.getValue().toString());
        }
        // The free text is always added, even when empty, so the rating stays the last
        // comma-separated field. The field is then cleared for the next opening of the form.
        feedbackList = feedbackList + ("," + otherFeedbackText.getText().toString());
        otherFeedbackText.setText("");
        // A float joined to a string gives its decimal form, for example "4.0", or "0.0" when no
        // stars were set.
        String rating = ratingBar.getRating() + "";
        feedbackList = feedbackList + ("," + rating);
        Log.d(LOGGING_TAG, "feedbackList = " + feedbackList);
        // Store the feedback locally
        FeedbackDAO feedbackDAO = new FeedbackDAO(getApplicationContext());
        // The record is saved through FeedbackDAO under the job id this screen was opened with.
        Feedback feedback = new Feedback();
        // Feedback is tied to the job id this screen was opened with.
        feedback.setOpeningId(jobId);
        feedback.setFeedbackText(feedbackList + "");
        feedbackDAO.add(feedback);
    }

    /**
     * Checkbox click for feedback
     */
    public void feedbackClick(View view) {
        // Toggles a reason by whether its id is already in feedbackMap, not by the checkbox's
        // checked state. The map and the boxes therefore agree only while every click comes
        // through here. The "other" option also shows the free-text field and focuses it, and on
        // deselect hides it and clears its text.
        CheckBox feedback = (CheckBox) view;
        Log.d(LOGGING_TAG, "feedbackClick ");
        if ((feedbackMap.get(feedback.getId())) != null) {
            feedbackMap.remove(feedback.getId());
            if (feedback.getId() == R.id.otherFeedbackButton) {
                otherFeedbackText.setVisibility(View.GONE);
                otherFeedbackText.setText("");
            }

        } else {
            feedbackMap.put(feedback.getId(), feedback.getText().toString());
            if (feedback.getId() == R.id.otherFeedbackButton) {
                otherFeedbackText.setVisibility(View.VISIBLE);
                otherFeedbackText.requestFocus();
            }
        }
    }

    /**
     * To close the feedback form
     */
    public void closeFeedback() {
        Log.d(LOGGING_TAG, "closeFeedback ");
        feedbackPopup.dismiss();
    }

    /**
     * If no opening is stored for jobId, nothing is changed and the views keep their layout
     * defaults. An empty selection status means no verdict yet. A verdict shows the matching icon
     * and message, and then the opening's selection notifications are marked read.
     */
    private void populateData() {
        openingDAO = new OpeningDAO(getApplicationContext());
        opening = openingDAO.getOpening(jobId);
        if (opening != null) {

            String selectionStatus = opening.getSelectionStatus();
            // Null is treated as empty, and trimming makes a status of only whitespace count as no
            // verdict too.
            if (selectionStatus == null) selectionStatus = "";
            selectionStatus = selectionStatus.trim();
            if ("".equals(selectionStatus)) {
                emojiImageView.setImageResource(R.drawable.default_assessment_icon);
                interviewStatusTextView.setText(R.string.interview_complete);
                int infoInstructionId = R.string.submit_sussfull;
                int status = opening.getOpeningStatus();
                // These three statuses mean the upload is not confirmed: completed but not sent, a
                // failed send, or a background send still running. Each shows the not-submitted
                // text and reveals the retry button.
                if (status == AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE
                        || status == AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_NOT_SEND
                        || status ==  AppConsents.OPENING_MOCK_INTERVIEW_BACKGROUND_SEND) {
                    infoInstructionId = R.string.not_submit_sussfull;
                    retry.setVisibility(View.VISIBLE);
                }
                infoInstructionTextView.setText(infoInstructionId);
            } else {
                if (selectionStatus.equals(AppConsents.OPENING_RESPONSE_STATUS_SELECTED)) {
                    interviewStatusTextView.setText(AppConsents.OPENING_RESPONSE_STATUS_SELECTED);
                    emojiImageView.setImageResource(R.drawable.s1);
                    infoInstructionTextView.setText(R.string.selectMsg);

                } else if (selectionStatus.equals(AppConsents.OPENING_RESPONSE_STATUS_REJECTED)) {
                    interviewStatusTextView.setText(AppConsents.OPENING_RESPONSE_STATUS_REJECTED);
                    emojiImageView.setImageResource(R.drawable.s3);
                    infoInstructionTextView.setText(R.string.empty_string);

                } else if (selectionStatus.equals(AppConsents.OPENING_RESPONSE_STATUS_ON_HOLD)) {
                    interviewStatusTextView.setText(R.string.onHold);
                    infoInstructionTextView.setText(R.string.empty_string);
                    emojiImageView.setImageResource(R.drawable.s2);
                } else {
                    infoInstructionTextView.setText(R.string.empty_string);
                    // For any status other than selected, rejected or on hold, the rejected icon
                    // is shown. The heading set here is replaced on the next line by the expert
                    // comment; joining with "" turns a null comment into the text "null".
                    interviewStatusTextView.setText(AppConsents.OPENING_RESPONSE_STATUS_REJECTED);
                    emojiImageView.setImageResource(R.drawable.s3);
                    interviewStatusTextView.setText("" + opening.getExpertComment());

                }
                openingDAO.markAllSelectionNotificationRead(opening.getOpeningId());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so an opening still in the plain completed
        // state is uploaded as soon as the screen appears. A failed upload stores the not-sent
        // status, which this check skips, so later retries come only from the retry button.
        if (opening != null && opening.getOpeningStatus() == AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE) {
            sendInterview();
        }
    }

    private void sendInterview() {
        // With no connection the user only sees a toast, and the stored status is left as it was.
        if (NetworkChangeReceiver.getConnectivityStatus(getApplicationContext()) != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
            final CustomProgressBox asynDialg = CustomProgressBox.
                    show(OpeningResultActivity.this,
                            R.string.interview_uploading,
                            R.string.interview_uploading);
            asynDialg.show();
            new AsyncTask<Opening, Boolean, Boolean>() {

                @Override
                protected Boolean doInBackground(Opening... openings) {
                    boolean sent = false;
                    Opening syncOpening = openings[0];
                    Log.d(LOGGING_TAG, "Asyve opening = " + syncOpening);
                    try {
                        // The opening is reloaded by id, because its stored status may have
                        // changed since populateData read it.
                        syncOpening = openingDAO.getOpening(syncOpening.getOpeningId());

                        // A background upload is polled every 2 seconds. Sent status returns true
                        // without sending again, and not-sent status makes this task send it
                        // itself. Any other status, including still sending, keeps the loop going.
                        if (syncOpening.getOpeningStatus() == AppConsents.OPENING_MOCK_INTERVIEW_BACKGROUND_SEND) {
                            // Wait for the background upload to finish
                            while (true) {
                                Thread.sleep(2000);
                                syncOpening = openingDAO.getOpening(syncOpening.getOpeningId());
                                if (syncOpening.getOpeningStatus() == AppConsents.OPENING_MOCK_INTERVIEW_BACKGROUND_SEND) {
                                    continue;
                                }
                                if (syncOpening.getOpeningStatus() == AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_SEND) {
                                    return true;
                                }
                                if (syncOpening.getOpeningStatus() == AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_NOT_SEND) {
                                    return Utility.sendJobInterview(telroFen, syncOpening);
                                }
                            }
                        }
                        sent = Utility.sendJobInterview(telroFen, syncOpening);
                    } catch (Exception e) {
                        e.printStackTrace();
                        openingDAO.updateStatus(jobId, AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_NOT_SEND);
                    }
                    return sent;
                }

                @Override
                protected void onPostExecute(Boolean sent) {
                    super.onPostExecute(sent);
                    // Runs on the UI thread. It updates both the in-memory opening and the stored
                    // status, so onResume will not upload again after a success. On success the
                    // retry button is hidden and the submitted text shown.
                    if (sent) {
                        opening.setOpeningStatus(AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_SEND);
                        openingDAO.updateStatus(jobId, AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_SEND);
                        infoInstructionTextView.setText(R.string.submit_sussfull);
                        retry.setVisibility(View.GONE);
                    } else {
                        opening.setOpeningStatus(AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_NOT_SEND);
                        openingDAO.updateStatus(jobId, AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_NOT_SEND);
                    }
                    asynDialg.dismiss();
                }
            }.execute(opening);
        } else {
            Toast.makeText(getApplicationContext(), R.string.internet_not_connected, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the interstitial ad if it is loaded, otherwise goes to the home screen.
     */
    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this screen by itself. It either shows the
        // loaded interstitial, whose close handler then goes home, or starts the home screen
        // directly.
        if (!mAdIsLoading) {
            mInterstitialAd.show();
        } else {
            home();
        }
    }

    private void home() {
        startActivity(new Intent(getApplicationContext(), HomeScreenActivity.class));
    }


    private void loadAdds() {

        // The banner ad is requested on every visit. The interstitial below is created only once
        // this screen's stored visit count exceeds MAX_SCREEN_VIEW_COUNT; below that, the else
        // branch passes the current count to updateScreenCount.
        AdView addView = (AdView) findViewById(R.id.addView);
        AdRequest adRequest = new AdRequest.Builder().build();


        addView.loadAd(adRequest);


        if (telroFen.getScreenVisitCount((OpeningResultActivity.class.getName())) > AppConsents.MAX_SCREEN_VIEW_COUNT) {
            mInterstitialAd = new PublisherInterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // An interstitial is shown only once, so the flag is reset after closing and
                    // later navigation goes straight home.
                    mAdIsLoading = true;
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

            AdRequestBuilder builder = AdRequestBuilder.getInstance();
            // Loading also depends on the ad-loading flag in the app settings. Without a load,
            // onAdLoaded never fires, mAdIsLoading stays true, and every navigation goes straight
            // home.
            if (builder.getLoadFlag(telroFen.getSetting().getAdLoadingFlag())) {
                PublisherAdRequest publisherAdRequest = builder.getInterstitialAdRequest();
                // Start loading the interstitial ad in the background.
                mInterstitialAd.loadAd(publisherAdRequest);
            }
        } else {
            telroFen.updateScreenCount((OpeningResultActivity.class.getName()), telroFen.getScreenVisitCount(OpeningResultActivity.class.getName()));
        }


    }
}
