/*
 * Plays back a stored practice interview one question at a time. populateData builds the question
 * list in onCreate, and each onResume restarts the current question. For each question, playback
 * runs as a chain: resumeButton or nextButton calls scaleUp, then onAnimationEnd calls playAudio
 * for the question audio, whose completion calls scaleDown, then onAnimationEnd calls playVideo,
 * and the answer video's completion calls nextButton. The chain shares currentQuestionIndex,
 * currentResponse, animationFlag and two reusable MediaPlayers, which stop resets between steps. A
 * popup lets the user resume or close, and closing can first show an interstitial ad before
 * opening the result screen.
 */
package com.telroFen.interview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.telroFen.interview.ad.AdRequestBuilder;
import com.telroFen.interview.data.InterviewPractiseData;
import com.telroFen.interview.data.InterviewResponse;
import com.telroFen.interview.data.QuestionStatement;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.InterviewResponseDAO;
import com.telroFen.interview.db.QuestionStatementDAO;
import com.telroFen.interview.view.VideoPlayer;
import com.telroFen.interview.view.VideoPlayerListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Serves as the prepared and completion listener for the question player and as the listener for
 * both divider animations, so one set of callbacks drives both stages of the chain.
 */
public class PlayInterviewActivity extends RootActivity implements MediaPlayer.OnPreparedListener,
                                                                   MediaPlayer.OnCompletionListener,
                                                                   Animation.AnimationListener {

    /**
     * Entry now being played, set only by setQuestionData; playAudio and playVideo read their file
     * paths from it.
     */
    private InterviewPractiseData currentResponse;
    /**
     * Stays null when the interview has no stored responses; setQuestionData checks for that
     * before indexing.
     */
    private ArrayList<InterviewPractiseData> responseList;
    private int interviewId;
    private TextView statementTextView;
    private VideoPlayer videoView;
    /**
     * Values stored in animationFlag so that onAnimationEnd can tell which of the two animations
     * just finished.
     */
    private int SCALE_UP = 1;
    private int SCALE_DOWN = 2;
    private int animationFlag;
    private Intent intent;
    private View hrView, parentView;
    private Animation hrAnimation;
    /**
     * Survives pause and resume, so resuming replays the same question from its start.
     */
    private int currentQuestionIndex = 0;
    private String LOGGING_TAG = "PlayInterviewActivity";
    private MediaController mediaController;
    private View.OnClickListener next, previous;
    private PublisherInterstitialAd mInterstitialAd;
    /**
     * Reused for every question and reset after each use, because setDataSource needs a player in
     * the idle state; both players are released in onDestroy.
     */
    private MediaPlayer questionMediaPlayer = new MediaPlayer();
    private MediaPlayer answerMediaPlayer = new MediaPlayer();
    /**
     * Stays true until the interstitial reports it has loaded; the close button shows the ad only
     * when this is false.
     */
    private boolean mAdIsLoading = true;
    /**
     * Popup height in pixels, as PopupWindow takes it.
     */
    private int popUpHeight = 250;
    private View resumeButton, closeButton;
    private View resumePopupView;
    private PopupWindow resumePopup;
    private TelroFen telroFen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_interview);
        Intent intent = getIntent();
        // Without extras there is no interview id to load, so the activity finishes, and the
        // returns stop the view setup from running.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                interviewId = extras.getInt(AppConsents.INTERVIEW_ID);
            }
            else
            {
                finish();
                return;
            }
        }
        else
        {
            finish();
            return;
        }
        statementTextView = (TextView)findViewById(R.id.questionText);
        videoView = (VideoPlayer)findViewById(R.id.videoView);
        hrView = findViewById(R.id.hr);
        parentView = findViewById(R.id.parentView);
        resumePopupView = getLayoutInflater().inflate(R.layout.interview_resume_pop_up,
                                                      null);
        resumePopup = new PopupWindow(resumePopupView,
                                      ViewGroup.LayoutParams.MATCH_PARENT,
                                      popUpHeight,
                                      false);
        closeButton = resumePopupView.findViewById(R.id.close);
        resumeButton = resumePopupView.findViewById(R.id.resumeButton);
        resumeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resumeButton();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A loaded interstitial is shown first, and its onAdClosed opens the result
                // screen; otherwise the result screen opens at once.
                if (!mAdIsLoading) {
                    mInterstitialAd.show();
                }
                else
                {
                    closeButton();
                }
            }
        });
        telroFen = (TelroFen)getApplication();
        // When the VideoPlayer calls these hooks, the separately recorded answer audio is paused
        // or started along with the video.
        videoView.setVideoPlayerListener(new VideoPlayerListener() {

            public void pause() {
                answerMediaPlayer.pause();
            }

            public void start() {
                answerMediaPlayer.start();
            }
        });
        mediaController = new MediaController(this, false);
        mediaController.setAnchorView(this.videoView);
        // setPrevNextListeners takes the next handler first and the previous handler second,
        // matching the order used below.
        next = new View.OnClickListener() {

            public void onClick(View v) {
                nextButton();
            }
        };

        previous = new View.OnClickListener() {

            public void onClick(View v) {
                previousButton();
            }
        };

        videoView.setMediaController(mediaController);
        mediaController.setPrevNextListeners(next, previous);
        // Fills responseList once; playback itself starts from onResume.
        populateData();
    }

    /**
     * Moves forward one question; with three questions at index 2, the index becomes 3, which is
     * not below 3, so it wraps to 0 and the popup and last-question toast appear instead of
     * playback.
     */
    private void nextButton() {
        answerMediaPlayer.reset();
        resumePopup.dismiss();
        currentQuestionIndex++;
        if (currentQuestionIndex >= responseList.size()) {
            currentQuestionIndex=0;           
            backButton();
            Toast.makeText(getApplicationContext(),
                           R.string.lastQuestion,
                           Toast.LENGTH_SHORT).show();
        }
        else
            if (setQuestionData(currentQuestionIndex)) {
                // Stops and resets the old audio and video before the new question starts its
                // animation, so the players are ready for new data sources.
                stop();
                showQuestion();
            }

    }

    /**
     * Mirrors nextButton; the index is clamped at 0, so setQuestionData never receives a negative
     * index from here.
     */
    private void previousButton() {
        answerMediaPlayer.reset();
        resumePopup.dismiss();
        currentQuestionIndex--;
        // Stepping back before the first question shows the popup instead of playing.
        if (currentQuestionIndex < 0) {
            currentQuestionIndex=0;
            backButton();
            Toast.makeText(getApplicationContext(),
                           R.string.firstQuestion,
                           Toast.LENGTH_SHORT).show();
        }
        else
            if (setQuestionData(currentQuestionIndex)) {
                stop();
                showQuestion();
            }

    }

    /**
     * Restarts the current question from its opening animation; it is called by the popup's resume
     * button and by every onResume, including the first launch.
     */
    private void resumeButton() {
        resumePopup.dismiss();
        hrView.setVisibility(View.GONE);
        if (setQuestionData(currentQuestionIndex)) {
            scaleUp();
        }
    }

    /**
     * Halts all playback and shows the resume or close popup centred over the screen; pause, the
     * back key, either end of the list and low volume all route through here.
     */
    private void backButton() {
        stop();
        resumePopup.showAtLocation(parentView,
                                   Gravity.CENTER,
                                   0,
                                   0);
    }

    /**
     * Safe to call at any stage of the chain, because each player is reset whether or not it was
     * playing.
     */
    private void stop() {
        hrView.setVisibility(View.GONE);
        hrView.clearAnimation();
        if (questionMediaPlayer.isPlaying()) {
            questionMediaPlayer.stop();
        }
        questionMediaPlayer.reset();
        // The video and the answer player are always stopped and reset here, even when paused, so
        // playVideo can set a new data source.
        if (videoView.isPlaying()) {
            answerMediaPlayer.stop();
        }
        videoView.stopPlayback();
        answerMediaPlayer.reset();
    }

    /**
     * Opens the result screen for the same interview; this activity is not finished here.
     */
    private void closeButton() {
        Intent intent = new Intent(getApplicationContext(), InterviewResultActivity.class);
        intent.putExtra(AppConsents.INTERVIEW_ID, interviewId);
        startActivity(intent);

    }

    private void showQuestion() {
        scaleUp();
    }

    /**
     * Returns false and leaves currentResponse unchanged when the list is null or the index is
     * past the end, so callers skip playback in that case.
     */
    private boolean setQuestionData(int index) {
        Log.d(LOGGING_TAG,
              "setQuestionData");
        boolean flag = false;
        if (responseList != null && index < responseList.size()) {
            currentResponse = responseList.get(index);
            statementTextView.setText(currentResponse.getStatementText());
            Log.d(LOGGING_TAG,
                  "currentInterviewResponse = " + currentResponse);
            flag = true;
        }
        return flag;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped while the activity is hidden; onResume then dismisses the popup and
        // replays the current question.
        backButton();
        // A paused activity no longer counts the interstitial as loaded, so the close button goes
        // straight to the result screen until a new ad reports onAdLoaded.
        mAdIsLoading = true;
    }

    /**
     * Starts the question audio once it is prepared.
     */
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    /**
     * Resets the finished question player so the next question can set a new source, then starts
     * the shrinking animation that leads into the answer video.
     */
    public void onCompletion(MediaPlayer mp) {
        mp.stop();
        mp.reset();
        scaleDown();
    }

    /**
     * Marks SCALE_DOWN so the end of this animation hides the divider and starts the answer video.
     */
    private void scaleDown() {
        Log.d(LOGGING_TAG,
              "scaleDown()");
        hrView.setVisibility(View.VISIBLE);
        hrAnimation = AnimationUtils.loadAnimation(this,
                                                   R.anim.scale_animastion_down);
        hrAnimation.setAnimationListener(this);
        hrView.startAnimation(hrAnimation);
        animationFlag = SCALE_DOWN;

    }

    /**
     * Marks SCALE_UP so the end of this animation starts the question audio.
     */
    private void scaleUp() {
        Log.d(LOGGING_TAG,
              "scaleUp()");
        hrView.setVisibility(View.VISIBLE);
        hrAnimation = AnimationUtils.loadAnimation(this,
                                                   R.anim.scale_animastion_up);
        hrAnimation.setAnimationListener(this);
        hrView.startAnimation(hrAnimation);
        animationFlag = SCALE_UP;
    }

    /**
     * Dispatches on the flag set by whichever of scaleUp or scaleDown ran last, since both
     * animations report to this one listener.
     */
    public void onAnimationEnd(Animation animation) {
        Log.d(LOGGING_TAG,
              "onAnimationEnd animationFlag =" + animationFlag);
        if (animationFlag == SCALE_UP) {

            playAudio();
        }
        else
            if (animationFlag == SCALE_DOWN) {
                hrView.setVisibility(View.GONE);
                playVideo();
            }

    }

    /**
     * The answer audio is prepared here but not started; it starts only through the
     * VideoPlayerListener hooks, and video completion moves on to the next question.
     */
    private void playVideo() {
        try {
            videoView.setVideoPath(currentResponse.getVideoPath());
            answerMediaPlayer.setDataSource(currentResponse.getAnswerPath());
            answerMediaPlayer.prepare();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                public void onPrepared(MediaPlayer mp) {
                    videoView.setEnabled(true);
                    videoView.start();
                    // hide the media controller's seek bar
                    int mediaControllerProgressId = getResources().getIdentifier("mediacontroller_progress",
                                                                                 "id",
                                                                                 "android");
                    SeekBar progressBar = (SeekBar)PlayInterviewActivity.this.mediaController.findViewById(mediaControllerProgressId);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            });

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer mp) {
                    nextButton();
                }
            });

        }
        catch (Exception e) {
            // Any failure is logged, and playback moves on to the next question.
            Log.d(LOGGING_TAG,
                  "excption playVideo()",
                  e);
            nextButton();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner ad is reloaded on every resume.
        AdView mAdView = (AdView)this.findViewById(R.id.addView);
        AdRequest adRequest = new AdRequest.Builder()
        .build();
        mAdView.loadAd(adRequest);

        // The interstitial is created only once this screen's visit count is above the threshold;
        // below it, the stored count is handed back to updateScreenCount.
        if (telroFen.getScreenVisitCount(PlayInterviewActivity.class.getName()) > (AppConsents.MAX_SCREEN_VIEW_COUNT)) {
            mInterstitialAd = new PublisherInterstitialAd(PlayInterviewActivity.this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
            mInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    closeButton();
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
            AdRequestBuilder mbuilder = AdRequestBuilder.getInstance();
            int adLodingFlagValue = telroFen.getSetting().getAdLoadingFlag();
            // Even past the threshold, the ad loads only if the stored ad-loading setting lets
            // getLoadFlag return true.
            if (mbuilder.getLoadFlag(adLodingFlagValue)) {
                PublisherAdRequest adRequestTow = mbuilder.getInterstitialAdRequest();
                mInterstitialAd.loadAd(adRequestTow);
            }
        }
        else {
            telroFen.updateScreenCount(PlayInterviewActivity.class.getName(),
                                           telroFen.getScreenVisitCount(PlayInterviewActivity.class.getName()));

        }

        // Each return to the foreground restarts the current question.
        resumeButton();

    }

    /**
     * Returns true only if the music stream is already at least a quarter of its maximum; for a
     * maximum of 15 the floor is (int)(3.75) = 3, so a volume of 2 is raised to 3 and the method
     * returns false.
     */
    private boolean checkMediaVolume() {
        AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
        boolean flag = false;
        int currentVolum = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int criticalVolum = (int)((audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) * .25f);
        if (currentVolum < criticalVolum) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                         criticalVolum,
                                         0);
        }
        else
        {
            flag = true;
        }
        return flag;
    }

    /**
     * Plays the current question's audio only if the volume check passes; after a failed check the
     * volume has already been raised, so resuming plays at the new level.
     */
    private void playAudio() {
        Log.d(LOGGING_TAG,
              "playAudio()");
        boolean isPlay = checkMediaVolume();
        if (isPlay) {
            Log.d(LOGGING_TAG,
                  " playHrAudio  start+");
            try {
                // If this throws, the catch moves the chain on to the answer video.
                questionMediaPlayer.setDataSource(currentResponse.getQuestionVoicePath());
                questionMediaPlayer.prepare();
                questionMediaPlayer.setOnCompletionListener(this);
                questionMediaPlayer.setOnPreparedListener(this);
            }
            catch (IOException e) {
            
                e.printStackTrace();
                questionMediaPlayer.reset();
                scaleDown();
            }
            Log.d(LOGGING_TAG,
                  " playHrAudio  end+");

        }
        else
        {
            // Stops playback, shows the popup and explains the low volume in a dialog instead of
            // playing.
            backButton();
            showMsgBox(telroFen.getResources().getString(R.string.lowMediaVolumMsg),
                       telroFen.getResources().getString(R.string.lowMediaVolum));
        }
    }

    /**
     * Shows a single-button dialog that touches outside cannot dismiss; OK only closes it.
     */
    public void showMsgBox(String message, String title) {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(PlayInterviewActivity.this).create();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setTitle(title);
        mAlertDialog.setMessage(message);
        mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                               telroFen.getAppResources().getString(R.string.ok),
                               new DialogInterface.OnClickListener() {

                                   public void onClick(DialogInterface dialog, int which) {
                                       mAlertDialog.dismiss();
                                   }
                               });
        mAlertDialog.show();
    }

    /**
     * Builds one entry per stored response: its statement text, its question audio path under the
     * app's external "question" files folder, and the recorded video and answer audio paths.
     */
    public void populateData() {
        Log.d(LOGGING_TAG,
              "populateData()"); 
        ArrayList<InterviewResponse> interviewResponses = new InterviewResponseDAO(
                                                                                   getApplicationContext()).getVideoInterViewResponseWithInterViewID(interviewId);
        // With no responses, responseList stays null and the log shows null.
        if (interviewResponses != null && interviewResponses.size() > 0) {
            Log.d(LOGGING_TAG,
                  "DAta baseinterviewResponses = " + interviewResponses);
            responseList = new ArrayList<InterviewPractiseData>(
                                                                interviewResponses.size());

            QuestionStatementDAO questionStatementDAO = new QuestionStatementDAO(
                                                                                 getApplicationContext());
            for (InterviewResponse interviewResponse: interviewResponses) {
                File questionFolderFileObj = null;
                InterviewPractiseData data = new InterviewPractiseData();
                QuestionStatement questionStatement = questionStatementDAO.getQuestionStatement(interviewResponse.getQuestionStatementId());
                // The statement's relative audio path is appended to the external files directory,
                // for example "q1.mp3" becomes that directory, then "question", then "q1.mp3".
                questionFolderFileObj = new File((getExternalFilesDir("question")) + File.separator
                        + questionStatement.getQuestionStatementAudioPath());
                data.setStatementText(questionStatement.getQuestionStatementText());
                data.setQuestionVoicePath(questionFolderFileObj.getAbsolutePath());
                data.setVideoPath(interviewResponse.getVideoUrl());
                data.setAnswerPath(interviewResponse.getResponseAudioPath());
                responseList.add(data);
            }
        }
        Log.d(LOGGING_TAG,
              "out put responseList = " + responseList);
    }

    /**
     * super is not called, so the back key pauses into the popup instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        backButton();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        questionMediaPlayer.release();
        answerMediaPlayer.release();
    }

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
