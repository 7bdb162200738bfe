/*
 * Shows the interview instructions for one job opening, whose id arrives in the launching intent's
 * extras, and then opens either the audio or the video interview screen for it. onCreate fills the
 * instruction list and calls populateData, which loads the opening, decodes its stored JSON and
 * builds interviewIntent. The start button checks the interview date and media volume, then
 * launches directly if every question's audio file is already on disk, or first downloads the
 * questions on a background task. The home button and the back key share one rule: show the
 * interstitial if it has loaded, otherwise go to the home screen.
 */
package com.telroFen.interview;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.telroFen.interview.ad.AdRequestBuilder;
import com.telroFen.interview.adapter.InterviewInstructionAdaptor;
import com.telroFen.interview.data.JobInterviewQuestion;
import com.telroFen.interview.data.Opening;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.OpeningDAO;
import com.telroFen.interview.util.CustomProgressBox;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.Utility;

import java.io.File;
import java.util.ArrayList;

public class OpeningAudioQuestionInstructionActivity extends RootActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private String LOGGING_TAG = OpeningAudioQuestionInstructionActivity.class.getSimpleName();

    private String[] instructionArray;
    private TelroFen telroFen;
    private View parentView;

    private Opening opening;
    private InterviewInstructionAdaptor interviewInstructionAdaptor;
    private ListView instructionListView;
    private TextView instructionTextView;
    private boolean stopFlag;

    private OpeningDAO openingDAO;
    private Intent interviewIntent;
    private Intent practiseIntent;
    private View practiseButton;
    private View home;

    private String interviewType;
    private int mode;
    private PublisherInterstitialAd mInterstitialAd;
    /**
     * Starts true and becomes false only in onAdLoaded, which exists only once mInterstitialAd has
     * been created, so a false value means mInterstitialAd is non-null and ready to show.
     */
    private boolean mAdIsLoading = true;
    /**
     * Overwritten in populateData from the JOB_ID extra; it names the opening to load, the
     * download request and the folder that holds that opening's audio files.
     */
    private int jobId = 0;


    private boolean isAirplaneModeOn(Context context) {

        boolean isAirplaneModeOn = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
        if (!isAirplaneModeOn) {
            Toast.makeText(getApplicationContext(), R.string.switchAirplane, Toast.LENGTH_SHORT).show();
        }
        return isAirplaneModeOn;
    }

    private boolean isInterviewValid() {

        long expirDate = opening.getInterviewDate();
        long currentTime = Utility.getCurrentTime();

        if (expirDate < currentTime) {
            return true;
        } else {
            Toast.makeText(getApplicationContext(), R.string.interviewExpir, Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    /**
     * Raises the music stream to half its maximum when it is lower, and returns true on every
     * path. With a maximum of 15, 15 * 0.5 = 7.5 is cast to 7, so a current volume of 5 is set to
     * 7 and a volume of 9 is left alone.
     */
    private boolean checkMediaVolume() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int storedMediaVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);

        float percent;
        percent = 0.5f;

        double halfVolume = (int) (am
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC) * percent);

        if (storedMediaVolume < halfVolume) {
            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, (int) halfVolume, 0);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_audio_question_instruction);

        telroFen = (TelroFen) getApplication();


        parentView = findViewById(R.id.parentView);
        PermissionUtil.checkPermissions(this, parentView);

        instructionArray = telroFen.getResources().getStringArray(R.array.instruction_array);
        instructionTextView = findViewById(R.id.interview_instruction);
        instructionListView = findViewById(R.id.instructionListView);
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing a shown ad also goes home through onAdClosed, so both branches end on
                // the home screen.
                if (!mAdIsLoading) {
                    mInterstitialAd.show();
                } else {
                    home();
                }
            }
        });


        interviewInstructionAdaptor = new InterviewInstructionAdaptor(instructionArray, getApplicationContext());
        instructionListView.setAdapter(interviewInstructionAdaptor);

        populateData();

        // populateData has already called finish() when no opening was found; returning here skips
        // wiring the start button and ads, whose handlers read opening and interviewIntent.
        if (opening == null) {
            return;
        }
        Button startInterviewButton = findViewById(R.id.startInterview);


        startInterviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isInterviewValid returns true only when the stored interview date is less than
                // Utility.getCurrentTime(); otherwise it shows the interviewExpir toast and the
                // click stops here.
                boolean isValid = isInterviewValid();
                if (!isValid) {
                    return;
                }

                boolean isMediaVolume = checkMediaVolume();
                if (!isMediaVolume) {
                    return;
                }

                Log.d(LOGGING_TAG, "Job id is " + jobId);
                    /*
                    Check if media already exists
                     */
                boolean mediaPresent = checkMediaData();
                // With all audio present the download is skipped, but the same free-space check as
                // after a download still gates the launch.
                if (mediaPresent) {
                    Log.d(LOGGING_TAG, "Audio already present");
                    boolean isSpaceAvailable = Utility.isSpaceAvailable(20.0f);
                    if (isSpaceAvailable) {
                        startActivity(interviewIntent);
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.lowMemoryMsg, Toast.LENGTH_LONG).show();
                    }

                } else {
                    startOpeningInterview();
                }

            }
        });
        loadAdds();
    }

    // download interview from server
    private void startOpeningInterview() {

        // check connectivity
        int connectivityStatus = NetworkChangeReceiver.getConnectivityStatus(getApplicationContext());
        // Any connection type other than TYPE_NOT_CONNECTED allows the download; without one only
        // a toast is shown and nothing is fetched.
        if (connectivityStatus != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {

            final CustomProgressBox customProgressBox = CustomProgressBox.show(this,
                    R.string.interview_downloading, R.string.interview_downloading);
            customProgressBox.show();
            // doInBackground runs off the main thread and onPostExecute back on it, so the toasts,
            // startActivity and the dialog dismissal all happen on the UI thread.
            AsyncTask<Integer, Boolean, Boolean> myAsyncTask = new AsyncTask<Integer, Boolean, Boolean>() {
                @Override
                protected Boolean doInBackground(Integer... params) {
                    int openingId = params[0];
                    Log.d(LOGGING_TAG, "Asyve openingId = " + openingId);

                    boolean retVal = false;
                    try {
                        // Any exception from the download is printed and turned into false, so a
                        // failure and an unsuccessful result both end in the retry toast.
                        retVal = Utility.getJobAudioQuestions(telroFen, openingId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return retVal;
                }

                @Override
                protected void onPostExecute(final Boolean result) {
                    if (result) {
                        boolean isSpaceAvailable = Utility.isSpaceAvailable(20.0f);
                        if (isSpaceAvailable) {
                            final OpeningDAO openingDAO = new OpeningDAO(getApplicationContext());
                            startActivity(interviewIntent);
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.lowMemoryMsg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.retry,
                                Toast.LENGTH_SHORT).show();
                    }
                    // Dismissed after every branch, success, low space or failure, so the progress
                    // dialog never stays up once the task finishes.
                    customProgressBox.dismiss();
                    super.onPostExecute(result);
                }
            };
            // jobId becomes params[0] in doInBackground and is passed to the download as the
            // opening id.
            myAsyncTask.execute(jobId);
        } else {
            Toast.makeText(getApplicationContext(), R.string.internet_not_connected,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }


    @Override
    public void onBackPressed() {
        // Same rule as the home button, so back never just pops this screen; it always ends on
        // HomeScreenActivity, with or without an ad first.
        if (!mAdIsLoading) {
            mInterstitialAd.show();
        } else {
            home();
        }
    }

    private void home() {

        Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
        startActivity(intent);

    }



    @Override
    protected void onStop() {
        super.onStop();
        stopFlag = true;

    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled here; results for any other code return without reaching
        // the superclass call.
        if (requestCode != 1) {
            return;
        }

        // An empty result array counts as a refusal, as happens when the request is interrupted;
        // the user is then sent to the home screen.
        if (grantResults.length <= 0
                || !PermissionUtil.verifyPermissions(grantResults)) {
            Log.i(LOGGING_TAG, "permission NOT granted.");
            Snackbar.make(parentView, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT).show();
            Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
            startActivity(intent);

        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void loadAdds() {
        AdView mAdView = findViewById(R.id.addView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        /*
            Interstitial ad
         */
        int count = telroFen.getScreenVisitCount(OpeningAudioQuestionInstructionActivity.class.getName());
        // The interstitial is created only after this screen's visit count exceeds
        // MAX_SCREEN_VIEW_COUNT; below that only the banner loads and the stored count is updated.
        if (count > AppConsents.MAX_SCREEN_VIEW_COUNT) {

            mInterstitialAd = new PublisherInterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Resetting the flag means a later back press or home click goes straight home
                    // instead of reshowing the closed ad.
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
            AdRequestBuilder requestBuilder = AdRequestBuilder.getInstance();
            boolean loadFlag = requestBuilder.getLoadFlag(telroFen.getSetting().getAdLoadingFlag());
            // Even when the ad object exists, no request is made unless the stored loading setting
            // allows it, and mAdIsLoading then stays true.
            if (loadFlag) {
                PublisherAdRequest request2 = requestBuilder.getInterstitialAdRequest();
                mInterstitialAd.loadAd(request2);
            }
        } else {
            telroFen.updateScreenCount(OpeningAudioQuestionInstructionActivity.class.getName(), telroFen.getScreenVisitCount(OpeningAudioQuestionInstructionActivity.class.getName()));
        }
    }

    private void populateData() {
        Bundle bundle = getIntent().getExtras();
        // jobId (0 at this point) is the default when the extra is absent.
        jobId = bundle.getInt(AppConsents.JOB_ID, jobId);

        // fetch opening
        openingDAO = new OpeningDAO(getApplicationContext());
        // The DAO row carries the full opening as JSON, so the row object is replaced with the
        // decoded one, and that copy supplies the type and the question list.
        opening = openingDAO.getOpening(jobId);
        if (opening != null) {
            Gson gson = new Gson();
            opening = gson.fromJson(opening.getOpeningJson(),
                    Opening.class);
            interviewType = opening.getInterviewType();
            // A null or whitespace-only type falls back to the audio type, so interviewType is
            // never null when it is compared below.
            if (interviewType != null) {
                interviewType = interviewType.trim();
                if ("".equals(interviewType)) {
                    interviewType = AppConsents.OPENING_INTERVIEW_TYPE_AUDIO;
                }
            } else {
                interviewType = AppConsents.OPENING_INTERVIEW_TYPE_AUDIO;
            }


            Log.d(LOGGING_TAG, "interviewType = " + interviewType);
            // Only an exact match with the video type opens OpeningVideoInterview; any other
            // value, including unknown ones, opens the audio question screen.
            if (interviewType.equals(AppConsents.OPENING_INTERVIEW_TYPE_VIDEO)) {
                interviewIntent = new Intent(getApplicationContext(), OpeningVideoInterview.class);
                interviewIntent.putExtra(AppConsents.JOB_ID, jobId);
            } else {
                interviewIntent = new Intent(getApplicationContext(), OpeningInterviewQuestionActivity.class);
                interviewIntent.putExtra(AppConsents.JOB_ID, jobId);
            }
        } else {
            Log.d(LOGGING_TAG, "data not complete");
            Toast.makeText(getApplicationContext(), R.string.error,
                    Toast.LENGTH_SHORT).show();
            // finish() does not end onCreate, so the caller checks opening for null and returns at
            // once.
            finish();
        }


    }

    /**
     * Returns true when the question list is null or empty, because the loop then never finds a
     * missing file; it is false as soon as one expected file is absent.
     */
    private boolean checkMediaData() {
        Log.d(LOGGING_TAG, "checkMediaData");
        boolean mediaAlreadyExists = true;
        ArrayList<JobInterviewQuestion> questionList = opening.getInterviewQuestionList();
        Log.d(LOGGING_TAG, "questionList = " + questionList);
        if (questionList != null) {
            // iterate over the question set and check if file already exists
            for (JobInterviewQuestion question : questionList) {
                Log.d(LOGGING_TAG, "question = " + question);
                // Each file is expected at the external "jq_audio" folder, then the job id, then
                // the question's audio path, for example jq_audio/42/q1.mp3 for job 42 and audio
                // path q1.mp3.
                String audioFileName = Utility.getExternalFolderPath(telroFen.getApplicationContext(), "jq_audio") +
                        File.separator + jobId + File.separator + question.getQuestionAudioPath();
                Log.d(LOGGING_TAG, "audioFile path =" + audioFileName);
                File audioFile = new File(audioFileName);
                // The first missing file is enough to force a full download, so the remaining
                // questions are not checked.
                if (!audioFile.exists()) {
                    mediaAlreadyExists = false;
                    break;
                }
            }
        }
        return mediaAlreadyExists;
    }
}
