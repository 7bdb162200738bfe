/*
 * Runs a video interview for one job opening. Each stored question's audio is played, then the
 * candidate's answer is recorded as PCM audio plus camera video, and one response row is saved per
 * answer. Control moves in a loop: resume loads the question and starts a scale-up animation, its
 * end plays the question audio, playback completion starts a scale-down animation, and that end
 * starts both recorders; tapping the user button stops them, saves the response and loads the next
 * question. The shared animationFlag tells onAnimationEnd which step comes next, and
 * currentQuestionIndex with the per-question file fields ties saved responses to questions. Back,
 * pause, low volume or low space stop everything behind a resume popup, and most methods recover
 * from any exception by restoring sound, marking the opening closed, showing a toast and
 * finishing.
 */
package com.telroFen.interview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.telroFen.interview.ad.AdRequestBuilder;
import com.telroFen.interview.data.JobAudioQuestionUserResponse;
import com.telroFen.interview.data.JobInterviewQuestion;
import com.telroFen.interview.data.Opening;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.JobAudioQuestionUserResponseDAO;
import com.telroFen.interview.db.OpeningDAO;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.Utility;
import com.telroFen.interview.voice.PcmAudioRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements the animation and media player listeners itself, so the scale animations on hrButton
 * and the question playback both report back into this activity's step sequence.
 */
public class OpeningVideoInterview extends RootActivity implements Animation.AnimationListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    private ImageView userMicImageView;
    private PopupWindow resumePopup;
    private Animation hrAnimation;
    public String LOGGING_TAG = "OpeningVideoInterview";
    /**
     * The question most recently loaded by setQuestionFile; closeButton compares it by reference
     * with the list entry at currentQuestionIndex to decide whether the current files belong to
     * that index.
     */
    private JobInterviewQuestion currentJobInterviewQuestion;
    private TelroFen telroFen;
    private TextView questionStatementTextView, userAnswerTextView, totalQuestionTextView, attemptQuestionTextView;
    private JobAudioQuestionUserResponse jobAudioQuestionUserResponse;
    /**
     * Per-question paths rebuilt by setQuestionFile: the answer .wav under jobResponse and the
     * question audio under jq_audio/<jobId>/. They stay set after recording so resumeButton and
     * closeButton can test whether the files exist.
     */
    private File answererFile,
            questionFile;
    /**
     * Held open between resume and pause; getCameraInstance opens it only when null and
     * releaseCamera sets it back to null.
     */
    private Camera mCamera;
    /**
     * animationFlag holds SCALE_UP, SCALE_DOWN or RESET_SCALE to tell onAnimationEnd which step
     * follows the animation that just ended; jobId stays 0 if the launching intent carries none.
     */
    private int jobId = 0, animationFlag = 0, SCALE_UP = 1, SCALE_DOWN = 2, RESET_SCALE = 3;
    /**
     * One player for the activity's life: it is reset after each question and on pause or stop,
     * and released only in onDestroy.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Shared recorder from getInstance; it writes the spoken answer to answererFile, using a .pcm
     * temp file beside it.
     */
    private PcmAudioRecorder audioRecorder = PcmAudioRecorder.getInstance();
    /**
     * Holds the start time while recording and, after stopRecording, the elapsed time in
     * Utility.getCurrentTime units.
     */
    private long audioDuration;
    private Opening opening;
    /**
     * currentQuestionIndex advances only in stopRecording after a response is saved; the three
     * flags are the results setQuestionFile can return.
     */
    private int  currentQuestionIndex = 0, NEXT_QUESTION_FLAG = 1, LAST_QUESTION_FLAG = 2, MEMORY_LOW_FLAG = 3;
    /**
     * Passed to showMsgBox; only LOW_MEMORY_MSG makes its OK button leave the interview.
     */
    private int LOW_VOLUME_MSG = 0, LOW_MEMORY_MSG = 1;
    /**
     * Timestamp from Utility.getCurrentTime shared as the base name of one question's .wav, .pcm
     * and .mp4 files, so a value of 1000 gives 1000.wav, 1000.pcm and 1000.mp4.
     */
    private long responsFileName;
    private ArrayList<JobInterviewQuestion> jobInterviewQuestions;
    private JobAudioQuestionUserResponseDAO jobAudioQuestionUserResponseDAO;
    private OpeningDAO openingDAO;
    private Gson gson = new Gson();
    private View parentView, hintView, hrButton, hintLabel, userButton, closeButton, resumeButton, hintFlagView;
    /**
     * Read and flipped by hintFlag; true means the next call shows the hint view.
     */
    private boolean hintFlag = false;
    private int  popUpHeight = 250;
    private PublisherInterstitialAd mInterstitialAd;
    /**
     * True until the interstitial reports a load, and set back to true on pause or a failed load;
     * the close paths show the ad only while it is false.
     */
    private boolean mAdIsLoading = true;
    private AnimationDrawable userButtonAnimation;
    private View resumePopupView ;
    /**
     * Set after both recorders start and cleared by stopVideoRecording, which calls
     * MediaRecorder.stop only while it is true.
     */
    private boolean isRecording = false;
    private int cameraId ;
    private SurfaceView preview;
    /**
     * Orientation hint for the video file, 270 for a front camera and 90 otherwise, set in
     * getCameraInstance before the recorder reads it.
     */
    private int displayMatrix = 0 ;
    private Intent intent;
    private MediaRecorder mMediaRecorder;
    private File videoFile;
    /**
     * Volumes of the notification, alarm, DTMF, ring and voice call streams, in that order, saved
     * by disableSound; soundSaved becomes true once they are stored.
     */
    private int[]  soundValue = new int[5];
    private boolean soundSaved = false;

    /**
     * Binds the views and listeners, then loads the opening for the intent's job id and parses its
     * stored JSON into the question list; the interview steps themselves begin in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_opening_video_interview);
            parentView = findViewById(R.id.parentView);
            // A refusal of the requested permissions is handled later in
            // onRequestPermissionsResult.
            PermissionUtil.checkPermissions(OpeningVideoInterview.this,parentView);
            // Hardware volume keys then adjust the music stream, which checkMediaVolume tests
            // before question audio plays.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            intent=getIntent();
            telroFen = (TelroFen) getApplicationContext();
            // If the intent has no extras bundle, getExtras returns null and this line throws into
            // the catch block.
            jobId = intent.getExtras().getInt(AppConsents.JOB_ID, jobId);
            Log.d(LOGGING_TAG, "jobId = " + jobId);
            preview = (SurfaceView)findViewById(R.id.surfaceView);
            hintView = findViewById(R.id.hintLayout);
            hrButton = findViewById(R.id.hr);
            hintLabel = findViewById(R.id.hintLabel);
            questionStatementTextView = (TextView) findViewById(R.id.questionStatement);
            userAnswerTextView = (TextView) findViewById(R.id.userAnswer);
            userAnswerTextView.setMovementMethod(new ScrollingMovementMethod());
            userButton = findViewById(R.id.user);
            // Stays disabled until startRecording has prepared the recorders, so a tap cannot stop
            // a recording that has not begun.
            userButton.setEnabled(false);
            userMicImageView=(ImageView)findViewById(R.id.userMicImageView);



            resumePopupView = getLayoutInflater().inflate(R.layout.interview_resume_pop_up, null);
            // The popup is not focusable and is 250 pixels high; homeButton shows it and
            // resumeButton dismisses it.
            resumePopup = new PopupWindow(resumePopupView, LinearLayout.LayoutParams.MATCH_PARENT, popUpHeight, false);
            closeButton = (View) resumePopupView.findViewById(R.id.close);
            resumeButton = (View) resumePopupView.findViewById(R.id.resumeButton);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The interstitial is shown only once it has loaded; its onAdClosed then calls
                    // closeButton, so both branches end the interview the same way.
                    if (!mAdIsLoading) {
                        mInterstitialAd.show();
                    } else {
                        closeButton();
                    }
                }
            });
            hintFlagView = findViewById(R.id.hint);
            hintFlagView.setVisibility(View.VISIBLE);
            resumeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resumeButton();
                }
            });
            userButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling first keeps a second tap from stopping the same answer twice
                    // before the next question is loaded.
                    userButton.setEnabled(false);
                    stopRecording();
                }
            });

            totalQuestionTextView = (TextView)findViewById(R.id.totalQuestionTextView) ;
            attemptQuestionTextView = (TextView)findViewById(R.id.attemptQuestionTextView);
            jobAudioQuestionUserResponseDAO = new JobAudioQuestionUserResponseDAO(getApplicationContext());
            openingDAO =new OpeningDAO(getApplicationContext());
            opening=openingDAO.getOpening(jobId);
            Log.d(LOGGING_TAG, "opening from data base = " +opening);
            // The row from the DAO carries the opening as JSON; it is replaced by the full object
            // parsed from that JSON, which holds the question list.
            opening =gson.fromJson(opening.getOpeningJson(),Opening.class);
            Log.d(LOGGING_TAG, "opening from data base full object = " +opening);
            jobInterviewQuestions = opening.getInterviewQuestionList();

        }catch (Exception e){
            // Recovery used by most methods here: restore the saved sound streams, mark the
            // opening closed, tell the user and finish the activity.
            Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
            Log.d(LOGGING_TAG,"exception that not asspacted");
            enableSound();
            openingDAO.updateStatus(jobId,AppConsents.OPENING_MOCK_INTERVIEW_CLOSE);
            Toast.makeText(getApplicationContext(),R.string.interviewException,Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Returns NEXT_QUESTION_FLAG when the question at questionIndex was loaded. Returns
     * LAST_QUESTION_FLAG when questionIndex equals the list size, meaning every question is
     * answered. Returns MEMORY_LOW_FLAG when a space check fails. Space is not tested once every
     * question is answered, so the last answer still completes the interview on low space.
     */
    private int setQuestionFile(int questionIndex) {
        // Starts as LAST so a call with questionIndex equal to the list size returns it without
        // touching any field.
        int questionFlag =LAST_QUESTION_FLAG;
        try {
            Log.d(LOGGING_TAG, " setQuestionFile(int index) = " + questionIndex);
            Log.d(LOGGING_TAG, "setAnswerFile = " + questionIndex);
            Log.d(LOGGING_TAG, "interviewPractiseDataList = " + jobInterviewQuestions.toString());
            // The size test comes first and short-circuits, so space is checked only while a
            // question remains; Utility decides what the two thresholds mean.
            if (jobInterviewQuestions.size() == questionIndex
                    || (Utility.isExternalSpaceAvailable(5.0F) && Utility.isSpaceAvailable(1.0F))) {
                // The outer branch is also entered when every question is answered; this test
                // skips loading in that case.
                if (!(jobInterviewQuestions.size() == questionIndex) ) {
                    currentJobInterviewQuestion = jobInterviewQuestions.get(questionIndex);
                    // One timestamp names both the answer and the video file, so the pair for one
                    // attempt can be matched by name.
                    responsFileName  = Utility.getCurrentTime();
                    answererFile = new File(getExternalFilesDir("jobResponse"), responsFileName + ".wav");
                    Log.d(LOGGING_TAG, "answererFile = " + answererFile.getAbsolutePath());
                    Log.d(LOGGING_TAG, "interviewPractiseDataList.size()=" + jobInterviewQuestions.size());
                    // Question audio is expected under jq_audio/<jobId>/ with the relative path
                    // stored on the question.
                    questionFile = new File(getExternalFilesDir("jq_audio") + File.separator +jobId+ File.separator + currentJobInterviewQuestion.getQuestionAudioPath());
                    Log.d(LOGGING_TAG, "questionFile = " + questionFile.getAbsolutePath());
                    // getOutputMediaFile reads responsFileName, so this call must follow the
                    // timestamp assignment above.
                    videoFile =  getOutputMediaFile();
                    Log.d(LOGGING_TAG,"videoFile = "+videoFile.getAbsolutePath());
                    questionStatementTextView.setText(currentJobInterviewQuestion.getQuestionText());
                    hintLabel.setVisibility(View.GONE);
                    userAnswerTextView.setText(currentJobInterviewQuestion.getQuestionReadingText());
                    totalQuestionTextView.setText("" + jobInterviewQuestions.size());
                    // Shown 1-based: index 2 of 5 questions displays 3 beside a total of 5.
                    attemptQuestionTextView.setText("" + (questionIndex + 1));
                    // Forcing the flag true makes the hintFlag call show the hint for each new
                    // question and leave the flag false, so the next toggle hides it.
                    hintFlag = true;
                    hintFlag(hintFlagView);
                    questionFlag =NEXT_QUESTION_FLAG;
                }
            } else {
                questionFlag = MEMORY_LOW_FLAG;
            }
            Log.d(LOGGING_TAG," setQuestion Result = "+questionFlag);
        }catch (Exception e){
            Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
            Log.d(LOGGING_TAG,"exception that not asspacted");
            enableSound();
            openingDAO.updateStatus(jobId,AppConsents.OPENING_MOCK_INTERVIEW_CLOSE);
            Toast.makeText(getApplicationContext(),R.string.interviewException,Toast.LENGTH_LONG).show();
            finish();
        }
        return questionFlag;
    }

    /**
     * Runs at the end of the scale-up animation: with enough music volume it loads the current
     * question file into the player; otherwise it pauses the interview behind the popup and
     * explains the low volume.
     */
    private void playAudio() {
        try {
            Log.d(LOGGING_TAG, "playAudio()");
            if (checkMediaVolume()) {

                Log.d(LOGGING_TAG, " playHrAudio  start+");
                try {
                    // setDataSource needs a player in its idle state; onCompletion and homeButton
                    // reset it so the next question can be loaded.
                    mediaPlayer.setDataSource(questionFile.getAbsolutePath());
                    mediaPlayer.prepare();
                    // Completion drives the next step: onCompletion resets the player and starts
                    // the scale-down that leads to recording.
                    mediaPlayer.setOnCompletionListener(this);
                    mediaPlayer.setOnPreparedListener(this);
                } catch (IOException e)

                {
                    e.printStackTrace();
                    // Rethrown so the outer catch runs the shared recovery instead of leaving the
                    // player half set up.
                    throw e;
                }
                Log.d(LOGGING_TAG, " playHrAudio  end+");
            } else {
                // checkMediaVolume has already raised the volume to its floor, so resuming from
                // the popup after the dialog passes the check.
                homeButton();
                showMsgBox(telroFen.getResources().getString(
                                R.string.lowMediaVolumMsg),
                        telroFen.getResources().getString(
                                R.string.lowMediaVolum), LOW_VOLUME_MSG);

            }
        }catch (Exception e){
            Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
            Log.d(LOGGING_TAG,"exception that not asspacted");
            enableSound();
            openingDAO.updateStatus(jobId,AppConsents.OPENING_MOCK_INTERVIEW_CLOSE);
            Toast.makeText(getApplicationContext(),R.string.interviewException,Toast.LENGTH_LONG).show();
            finish();
        }
    }


    /**
     * Called at the end of the scale-down animation: prepares the PCM recorder on answererFile,
     * turns the user button into an active stop control, notes the start time, and hands off to
     * startVideoRecoding, which starts both recorders together.
     */
    public void startRecording() {
        Log.d(LOGGING_TAG, "startRecording");
        try {
            Log.d(LOGGING_TAG, "Recorder state is " + audioRecorder.getState());
            // The raw capture goes to a sibling .pcm file: jobResponse/1000.wav uses
            // jobResponse/1000.pcm.
            String tempFile = (answererFile.getAbsolutePath()).replace(".wav", ".pcm");
            Log.d(LOGGING_TAG, "Path is " + answererFile.getAbsolutePath());
            audioRecorder.setOutputFile(answererFile.getAbsolutePath());
            audioRecorder.setTempFile(tempFile);
            Log.d(LOGGING_TAG, audioRecorder.getState() + " While starting");
            // Prepared only; it is started in startVideoRecoding once the video recorder is ready,
            // so audio and video begin together.
            audioRecorder.prepare();
            Log.d(LOGGING_TAG, audioRecorder.getState() + " While prepare");
            // Enabled only now, since a tap calls stopRecording, which needs this question's files
            // and the running recorders.
            userButton.setEnabled(true);
            userButton.setBackgroundResource(R.drawable.video_recording_animastion);
            userMicImageView.setImageResource(R.drawable.microphone);
            userButtonAnimation = (AnimationDrawable) userButton.getBackground();
            userButtonAnimation.start();
            // Start time; stopRecording turns it into the elapsed duration.
            audioDuration = Utility.getCurrentTime();
            startVideoRecoding();
        }catch (Exception e){
            Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
            Log.d(LOGGING_TAG,"exception that not asspacted");
            enableSound();
            openingDAO.updateStatus(jobId,AppConsents.OPENING_MOCK_INTERVIEW_CLOSE);
            Toast.makeText(getApplicationContext(),R.string.interviewException,Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Routes by animationFlag: after scale-up the question plays, after scale-down the
        // interviewer button hides and recording starts; RESET_SCALE, set by homeButton, matches
        // neither branch, so a cleared animation starts nothing.
        Log.d(LOGGING_TAG, "onAnimationEnd animationFlag =" + animationFlag);
        if (animationFlag == SCALE_UP) {
            playAudio();
        } else if (animationFlag == SCALE_DOWN) {
            hrButton.setVisibility(View.GONE);
            startRecording();
        }
    }

    /**
     * Ends one answer: stops both recorders, saves a CREATED response for the current index,
     * advances the index and acts on what setQuestionFile returns for the next one.
     */
    public void stopRecording() {
        Log.d(LOGGING_TAG, "stopRecording() start");
        try {
            // userButtonAnimation is null until startRecording has run at least once.
            if (userButtonAnimation != null) {
                userMicImageView.setImageResource(R.drawable.microphone_black);
                userButton.setBackgroundResource(R.drawable.video_recording_stop_animastion);
                userButtonAnimation.stop();
            }
            Utility.stopMediaRecoder(audioRecorder);
            stopVideoRecording();
            Log.d(LOGGING_TAG, "audioRecorder() stop");

            Log.d(LOGGING_TAG, "animationDrawable.stop();");
            // A start of 1000 and a stop of 4500 leaves 3500 here.
            audioDuration = Utility.getCurrentTime() - audioDuration;
            Log.d(LOGGING_TAG, " stopRecording  emd+");
            jobAudioQuestionUserResponse = new JobAudioQuestionUserResponse();
            // Read before the increment below, so the response carries the id of the question just
            // answered.
            jobAudioQuestionUserResponse.setOpeningQuestionId(jobInterviewQuestions.get(currentQuestionIndex).getOpeningQuestionId());
            jobAudioQuestionUserResponse.setOpeningId(jobId);
            jobAudioQuestionUserResponse.setResponseTime(Utility.getCurrentTime());
            jobAudioQuestionUserResponse.setUserResponsePath(answererFile.getAbsolutePath());
            jobAudioQuestionUserResponse.setVideoResponsePath(videoFile.getAbsolutePath());
            jobAudioQuestionUserResponse.setStatus(AppConsents.JOB_QUESTION_RESPONSE_CREATED);
            jobAudioQuestionUserResponseDAO.addUserResponse(jobAudioQuestionUserResponse);
            // With 3 questions, answering index 2 makes this 3, so setQuestionFile returns LAST
            // and the interview completes.
            currentQuestionIndex++;
            int questionResposne = setQuestionFile(currentQuestionIndex);
            if (questionResposne == NEXT_QUESTION_FLAG) {
                scaleUp();
            } else if (questionResposne == LAST_QUESTION_FLAG) {
                completeInterview();
                Toast.makeText(getApplicationContext(),R.string.interview_complete,Toast.LENGTH_LONG).show();
            } else if (questionResposne == MEMORY_LOW_FLAG) {
                // homeButton stops the recorders and shows the resume popup; the dialog's OK then
                // runs the close path.
                homeButton();
                showMsgBox(telroFen.getResources().getString(R.string.lowMemoryMsg),telroFen.getResources().getString(R.string.lowMemory), LOW_MEMORY_MSG);
            }
        }catch (Exception e){
            Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
            Log.d(LOGGING_TAG,"exception that not asspacted");
            enableSound();
            openingDAO.updateStatus(jobId,AppConsents.OPENING_MOCK_INTERVIEW_CLOSE);
            Toast.makeText(getApplicationContext(),R.string.interviewException,Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Starts the shrink animation on the interviewer button; its end, routed by SCALE_DOWN, starts
     * recording.
     */
    private void scaleDown() {
        Log.d(LOGGING_TAG, "scaleDown()");
        try {
            hrButton.setVisibility(View.VISIBLE);
            hrAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_animastion_down);
            hrAnimation.setAnimationListener(this);
            hrButton.startAnimation(hrAnimation);
            // onAnimationEnd is delivered on a later frame, so setting the flag just after
            // starting the animation still happens before it is read.
            animationFlag = SCALE_DOWN;
        }catch (Exception e){
            Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
            Log.d(LOGGING_TAG,"exception that not asspacted");
            enableSound();
            openingDAO.updateStatus(jobId,AppConsents.OPENING_MOCK_INTERVIEW_CLOSE);
            Toast.makeText(getApplicationContext(),R.string.interviewException,Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Starts the grow animation that precedes each question; its end, routed by SCALE_UP, plays
     * the question audio.
     */
    private void scaleUp() {
        try {
            Log.d(LOGGING_TAG, "scaleUp()");
            hrButton.setVisibility(View.VISIBLE);
            hrAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_animastion_up);
            hrAnimation.setAnimationListener(this);
            hrButton.startAnimation(hrAnimation);
            animationFlag = SCALE_UP;
        }catch (Exception e){
            Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
            Log.d(LOGGING_TAG,"exception that not asspacted");
            enableSound();
            openingDAO.updateStatus(jobId,AppConsents.OPENING_MOCK_INTERVIEW_CLOSE);
            Toast.makeText(getApplicationContext(),R.string.interviewException,Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
    @Override
    public void onAnimationStart(Animation animation) {

    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            Log.d(LOGGING_TAG, " onCompletion  start+");
            mp.stop();
            mp.reset();
            scaleDown();
            Log.d(LOGGING_TAG, " onCompletion  end+");
        }catch (Exception e){
            Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
            Log.d(LOGGING_TAG,"exception that not asspacted");
            enableSound();
            openingDAO.updateStatus(jobId,AppConsents.OPENING_MOCK_INTERVIEW_CLOSE);
            Toast.makeText(getApplicationContext(),R.string.interviewException,Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer.start();
    }

    @Override
    public void onBackPressed() {
        homeButton();
    }

    @Override
    protected void onPause() {
        try {
            Log.d(LOGGING_TAG, "onPause()");
            mediaPlayer.reset();
            // Stops only a capture in progress; see stopMediaRecorderOnPause.
            stopMediaRecorderOnPause(audioRecorder);
            releaseMediaRecorder();
            releaseCamera();
            enableSound();
            mAdIsLoading = true;
        }catch (Exception e){
            Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
            Log.d(LOGGING_TAG,"exception that not asspacted");
            enableSound();
            openingDAO.updateStatus(jobId,AppConsents.OPENING_MOCK_INTERVIEW_CLOSE);
            Toast.makeText(getApplicationContext(),R.string.interviewException,Toast.LENGTH_LONG).show();
            finish();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        try {
            Log.d(LOGGING_TAG, "onStop()");
            mediaPlayer.reset();
            Utility.stopMediaRecoder(audioRecorder);
        }catch (Exception e){
            Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
            Log.d(LOGGING_TAG,"exception that not asspacted");
            enableSound();
            openingDAO.updateStatus(jobId,AppConsents.OPENING_MOCK_INTERVIEW_CLOSE);
            Toast.makeText(getApplicationContext(),R.string.interviewException,Toast.LENGTH_LONG).show();
            finish();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        Log.d(LOGGING_TAG, "onResume()");
        super.onResume();
        AdView mAdView = (AdView) findViewById(R.id.addView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        try {
            // At or under the limit no interstitial is built and mAdIsLoading stays true, so the
            // close paths go directly to closeButton.
            if (telroFen.getScreenVisitCount(VideoInterview.class.getName()) > AppConsents.MAX_SCREEN_VIEW_COUNT) {
                mInterstitialAd = new PublisherInterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Closing the ad continues the close flow that showing it interrupted.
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
                AdRequestBuilder adRequestInterstitialBuilder = AdRequestBuilder.getInstance();
                // When the builder refuses for the app setting's flag, the ad is never requested
                // and mAdIsLoading stays true.
                if (adRequestInterstitialBuilder.getLoadFlag(telroFen.getSetting().getAdLoadingFlag())) {
                    PublisherAdRequest interstitialAdRequest = adRequestInterstitialBuilder.getInterstitialAdRequest();
                    mInterstitialAd.loadAd(interstitialAdRequest);
                }
            } else {
                // Passes the current count back to the application under the same key.
                telroFen.updateScreenCount(VideoInterview.class.getName(), telroFen.getScreenVisitCount(VideoInterview.class.getName()));
            }
            // Saves and silences the other streams each time the screen returns; onPause restores
            // them.
            disableSound();
            // Reopens the camera and reloads the current question, the same action as the resume
            // popup's button.
            resumeButton();
        }catch (Exception e){
            Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
            Log.d(LOGGING_TAG,"exception that not asspacted");
            enableSound();
            openingDAO.updateStatus(jobId,AppConsents.OPENING_MOCK_INTERVIEW_CLOSE);
            Toast.makeText(getApplicationContext(),R.string.interviewException,Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Runs after the last answer: marks the opening complete, hands the job's responses to
     * Utility.splitOpeningResponse, then opens the result screen for the job and finishes this
     * one.
     */
    private void completeInterview() {
        try {
            openingDAO.updateStatus(jobId, AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE);
            //opening response splitter
            Utility.splitOpeningResponse(jobId, telroFen);
            NetworkChangeReceiver.getConnectivityStatus(getApplicationContext());
            Intent resultActivityIntent = new Intent(getApplicationContext(), OpeningResultActivity.class);
            resultActivityIntent.putExtra(AppConsents.JOB_ID, jobId);
            startActivity(resultActivityIntent);
            finish();
        }catch (Exception e){
            Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
            Log.d(LOGGING_TAG,"exception that not asspacted");
            enableSound();
            openingDAO.updateStatus(jobId,AppConsents.OPENING_MOCK_INTERVIEW_CLOSE);
            Toast.makeText(getApplicationContext(),R.string.interviewException,Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Abandons the interview: saves the in-progress answer as REJECTED when its files exist, marks
     * the job's responses rejected through the DAO, sets the opening to closed and opens the audio
     * question instruction screen for the job.
     */
    private void closeButton() {
        try {
            // The bound test keeps get from failing once every question is answered, such as index
            // 3 with 3 questions; the reference test skips files that were not created for the
            // question at this index.
            if (currentQuestionIndex < jobInterviewQuestions.size() && jobInterviewQuestions.get(currentQuestionIndex) == currentJobInterviewQuestion
                    && answererFile.exists() && videoFile.exists()) {
                jobAudioQuestionUserResponse = new JobAudioQuestionUserResponse();
                jobAudioQuestionUserResponse.setOpeningQuestionId(jobInterviewQuestions.get(currentQuestionIndex).getOpeningQuestionId());
                jobAudioQuestionUserResponse.setOpeningId(jobId);
                jobAudioQuestionUserResponse.setResponseTime(Utility.getCurrentTime());
                jobAudioQuestionUserResponse.setUserResponsePath(answererFile.getAbsolutePath());
                jobAudioQuestionUserResponse.setVideoResponsePath(videoFile.getAbsolutePath());
                jobAudioQuestionUserResponse.setStatus(AppConsents.JOB_QUESTION_RESPONSE_REJECTED);
                jobAudioQuestionUserResponseDAO.addUserResponse(jobAudioQuestionUserResponse);
            }
            // Called whether or not a row was added above.
            jobAudioQuestionUserResponseDAO.markAllResponsRejected(jobId);
            openingDAO.updateStatus(jobId, AppConsents.OPENING_MOCK_INTERVIEW_CLOSE);
            Intent audioQuestionScreenIntent = new Intent(getApplicationContext(),OpeningAudioQuestionInstructionActivity.class );
            audioQuestionScreenIntent.putExtra(AppConsents.JOB_ID,jobId);
            startActivity(audioQuestionScreenIntent);
        }catch (Exception e){
            Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
            Log.d(LOGGING_TAG,"exception that not asspacted");
            enableSound();
            openingDAO.updateStatus(jobId,AppConsents.OPENING_MOCK_INTERVIEW_CLOSE);
            Toast.makeText(getApplicationContext(),R.string.interviewException,Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Pauses mid-question: shows the resume popup, stops the question audio, both recorders and
     * the button animation, and releases the recorder and camera; resumeButton undoes this by
     * reopening the camera and reloading the same question.
     */
    private void homeButton() {
        try {
            userButton.setEnabled(false);
            resumePopup.showAtLocation(parentView, Gravity.CENTER, 0, 0);
            // Set before clearAnimation so any end event from the cleared animation falls through
            // onAnimationEnd without starting playback or recording.
            animationFlag = RESET_SCALE;
            hrButton.clearAnimation();
            mediaPlayer.reset();
            // Video stops before the recorder is released below, since stopVideoRecording needs
            // the live MediaRecorder.
            stopVideoRecording();
            Log.d(LOGGING_TAG, "stopRecording() start");
            if (userButtonAnimation != null) {
                userMicImageView.setImageResource(R.drawable.microphone_black);
                userButton.setBackgroundResource(R.drawable.video_recording_stop_animastion);
                userButtonAnimation.stop();
            }
            userButton.clearAnimation();
            Utility.stopMediaRecoder(audioRecorder);
            releaseMediaRecorder();
            // The camera is released after the recorder, whose release has already relocked it.
            releaseCamera();
            hrButton.setVisibility(View.GONE);
        }catch (Exception e){
            Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
            Log.d(LOGGING_TAG,"exception that not asspacted");
            enableSound();
            openingDAO.updateStatus(jobId,AppConsents.OPENING_MOCK_INTERVIEW_CLOSE);
            Toast.makeText(getApplicationContext(),R.string.interviewException,Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
// Check if the only required permission has been granted
        if (requestCode == 1) {
// If request is cancelled, the result arrays are empty.
            if (grantResults.length <= 0 || !PermissionUtil.verifyPermissions(grantResults)) {
                // Handles only request code 1; super is also called only for that code.
                Log.i(LOGGING_TAG, "permission NOT granted.");
                Snackbar.make(parentView, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT)
                        .show();
                // Opens the home screen without finishing this activity.
                Intent rootActivityIntent = new Intent(getApplicationContext(),HomeScreenActivity.class);
                startActivity(rootActivityIntent);
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shows a modal alert with one OK button; for LOW_MEMORY_MSG the OK ends the interview through
     * the interstitial or closeButton, while LOW_VOLUME_MSG only dismisses and leaves the resume
     * popup in place.
     */
    public void showMsgBox(String msg, String title, final int msgFlag) {
        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setTitle(title);
            alertDialog.setMessage(msg);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, telroFen.getAppResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (msgFlag == LOW_MEMORY_MSG) {
                                if (!mAdIsLoading) {
                                    mInterstitialAd.show();
                                } else {
                                    closeButton();
                                }
                            }
                            alertDialog.dismiss();
                        }
                    });

            alertDialog.show();
        }catch (Exception e){
            Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
            Log.d(LOGGING_TAG,"exception that not asspacted");
            enableSound();
            openingDAO.updateStatus(jobId,AppConsents.OPENING_MOCK_INTERVIEW_CLOSE);
            Toast.makeText(getApplicationContext(),R.string.interviewException,Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Returns false and raises the music volume when it is below a quarter of the maximum,
     * truncated: with a maximum of 15 the floor is 3, so a volume of 2 becomes 3 and false is
     * returned. With a maximum of 3 the floor is 0 and the check never fails.
     */
    private boolean checkMediaVolume() {
        boolean volumeFlag = true;
        try {
            AudioManager audioManager = (AudioManager) this
                    .getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int percentageVolum = (int) ((audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))*.25f);
            if (currentVolume < percentageVolum) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        percentageVolum,0);
                volumeFlag = false;
            }
        }catch (Exception e){
            Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
            Log.d(LOGGING_TAG,"exception that not asspacted");
            enableSound();
            openingDAO.updateStatus(jobId,AppConsents.OPENING_MOCK_INTERVIEW_CLOSE);
            Toast.makeText(getApplicationContext(),R.string.interviewException,Toast.LENGTH_LONG).show();
            finish();
        }
        return volumeFlag;
    }
    /**
     * Shows the hint view when the flag is true and hides it otherwise, then flips the flag so
     * successive calls alternate.
     */
    public void hintFlag(View button) {
        if (hintFlag == true) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }
        hintFlag = !hintFlag;
    }
    /**
     * Builds a MediaRecorder on the open camera for the current videoFile and prepares it,
     * returning true only when prepare succeeds. It reads mCamera, cameraId, displayMatrix and
     * videoFile, so getCameraInstance and setQuestionFile must have run first.
     */
    private boolean prepareVideoRecorder(){
        try {
            Log.d(LOGGING_TAG, "prepareVideoRecorder");
            mMediaRecorder = new MediaRecorder();
            // The camera must be unlocked before MediaRecorder can take it; releaseMediaRecorder
            // locks it again.
            mCamera.unlock();
            mMediaRecorder.setCamera(mCamera);
            mMediaRecorder.setOrientationHint(displayMatrix);
            // Only a video source is set, and it must precede setOutputFormat in MediaRecorder's
            // call order; the spoken answer goes to the separate PCM recorder.
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            CamcorderProfile camcorderProfile = null;
            // Tries QVGA, then QCIF, then HIGH, taking the first profile the device reports.
            if (cameraId==Camera.CameraInfo.CAMERA_FACING_FRONT) {
                if (CamcorderProfile.hasProfile(Camera.CameraInfo.CAMERA_FACING_FRONT, CamcorderProfile.QUALITY_QVGA)) {
                    camcorderProfile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_FRONT, CamcorderProfile.QUALITY_QVGA);
                } else if (CamcorderProfile.hasProfile(Camera.CameraInfo.CAMERA_FACING_FRONT, CamcorderProfile.QUALITY_QCIF)) {
                    camcorderProfile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_FRONT, CamcorderProfile.QUALITY_QCIF);
                } else if (CamcorderProfile.hasProfile(Camera.CameraInfo.CAMERA_FACING_FRONT, CamcorderProfile.QUALITY_HIGH)) {
                    camcorderProfile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_FRONT, CamcorderProfile.QUALITY_HIGH);
                }
            } else {
                if (CamcorderProfile.hasProfile(Camera.CameraInfo.CAMERA_FACING_BACK, CamcorderProfile.QUALITY_QVGA)) {
                    camcorderProfile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_BACK, CamcorderProfile.QUALITY_QVGA);
                } else if (CamcorderProfile.hasProfile(Camera.CameraInfo.CAMERA_FACING_BACK, CamcorderProfile.QUALITY_QCIF)) {
                    camcorderProfile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_BACK, CamcorderProfile.QUALITY_QCIF);
                } else if (CamcorderProfile.hasProfile(Camera.CameraInfo.CAMERA_FACING_BACK, CamcorderProfile.QUALITY_HIGH)) {
                    camcorderProfile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_BACK, CamcorderProfile.QUALITY_HIGH);
                }
            }
            if (camcorderProfile!=null) {
                mMediaRecorder.setOutputFormat(camcorderProfile.fileFormat);
                mMediaRecorder.setVideoEncoder(camcorderProfile.videoCodec);
                mMediaRecorder.setVideoEncodingBitRate(camcorderProfile.videoBitRate);
                mMediaRecorder.setVideoFrameRate(camcorderProfile.videoFrameRate);
                mMediaRecorder.setVideoSize(camcorderProfile.videoFrameWidth,camcorderProfile.videoFrameHeight);
            }else{
                // No usable profile ends the interview through the outer catch.
                throw new Exception("camcoder profile not found");
            }
            // videoFile is null only before a question has been loaded.
            // Returning false makes startVideoRecoding skip both recorders.
            if(videoFile==null){
                return false;
            }
            mMediaRecorder.setOutputFile(videoFile.getAbsolutePath());
            mMediaRecorder.setPreviewDisplay(preview.getHolder().getSurface());
            try {
                Log.d(LOGGING_TAG,"mMediaRecorder.prepare() start");
                mMediaRecorder.prepare();
                Log.d(LOGGING_TAG,"mMediaRecorder.prepare()");
            } catch (IllegalStateException e) {
                Log.d(LOGGING_TAG, "IllegalStateException preparing MediaRecorder: " + e.getMessage());
                // A failed prepare releases the recorder at once, which also relocks the camera.
                releaseMediaRecorder();
                return false;
            } catch (IOException e) {
                Log.d(LOGGING_TAG, "IOException preparing MediaRecorder: " + e.getMessage());
                releaseMediaRecorder();
                return false;
            }
            return true;
        }catch (Exception e){
            Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
            Log.d(LOGGING_TAG,"exception that not asspacted");
            enableSound();
            openingDAO.updateStatus(jobId,AppConsents.OPENING_MOCK_INTERVIEW_CLOSE);
            Toast.makeText(getApplicationContext(),R.string.interviewException,Toast.LENGTH_LONG).show();
            finish();
        }
        return false;
    }
    /**
     * Opens the camera chosen by getFrontCameraId once and reuses it until releaseCamera clears
     * the field; the field stays null if opening fails, and that null is returned.
     */
    public Camera getCameraInstance(){
        try {
            if(mCamera==null) {
                cameraId =  getFrontCameraId();
                // The recorder's orientation hint is 270 when the chosen camera faces front and
                // 90 otherwise. The preview is always turned 90.
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo);
                if(cameraInfo.facing==Camera.CameraInfo.CAMERA_FACING_FRONT){
                    displayMatrix= 270;
                }else{
                    displayMatrix =  90 ;
                }
                Log.d(LOGGING_TAG,"displayMatrix = "+displayMatrix);
                mCamera = Camera.open(cameraId);
                mCamera.setDisplayOrientation(90);
            }
        }catch (Exception e){
            Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
            Log.d(LOGGING_TAG,"exception that not asspacted");
            enableSound();
            openingDAO.updateStatus(jobId,AppConsents.OPENING_MOCK_INTERVIEW_CLOSE);
            Toast.makeText(getApplicationContext(),R.string.interviewException,Toast.LENGTH_LONG).show();
            finish();
        }
        return mCamera;
    }
    /**
     * Does nothing when no recorder exists, so the several callers may invoke it in any order.
     */
    private void releaseMediaRecorder(){
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();   // clear recorder configuration
            mMediaRecorder.release(); // release the recorder object
            mMediaRecorder = null;
            // Relocking returns the camera to this process after prepareVideoRecorder unlocked it;
            // it is skipped once the camera has been released.
            if(mCamera!=null){
                mCamera.lock();           // lock camera for later use
            }
        }
    }
    private void releaseCamera(){
        // Clearing the field makes the next getCameraInstance open the camera again.
        if (mCamera != null){
            mCamera.release();        // release the camera for other applications
            mCamera = null;
        }
    }

    /**
     * Tries to create the shared directory under external storage and only logs a failure.
     * The returned file is always placed in the app's jobVideoResponse folder, whatever happens
     * to that directory.
     */
    private File getOutputMediaFile(){
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getPath(),"Interview Buster/interviews");
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                Log.d(LOGGING_TAG, "failed to create directory");
            }
        }
        // Named from responsFileName, so 1000 gives jobVideoResponse/1000.mp4 beside the answer's
        // 1000.wav.
        return new File(getExternalFilesDir("jobVideoResponse"), responsFileName + ".mp4");
    }
    /**
     * Returns the first front-facing camera's index; without one the loop leaves the last index,
     * so two back cameras give 1, and with no cameras it returns -1.
     */
    private  int getFrontCameraId(){
        int cameraId = -1;
        // Search for the front facing camera, otherwise fall back to the last camera
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
            cameraId = i;
        }
        return cameraId;
    }
    /**
     * Starts the PCM and video recorders back to back only after the video recorder prepares;
     * isRecording then lets stopVideoRecording stop it.
     */
    private void startVideoRecoding(){
        if (prepareVideoRecorder()) {
            Log.d(LOGGING_TAG," mMediaRecorder.start();");
            audioRecorder.start();
            mMediaRecorder.start();
            Log.d(LOGGING_TAG," mMediaRecorder.end();");
            isRecording = true;
        } else {
            // On failure the recorder is released, and the PCM recorder prepared in startRecording
            // is left unstarted.
            releaseMediaRecorder();
        }
    }
    private void stopVideoRecording(){
        if (isRecording) {
            try {
                // MediaRecorder.stop throws when too little was recorded; the error is only
                // logged, and the recorder is still released and the flag cleared.
                mMediaRecorder.stop();
            }catch (Exception e){
                Log.d(LOGGING_TAG," "+e.getMessage());
            }
            releaseMediaRecorder();
            isRecording = false;
        }
    }
    /**
     * Restarts the current question: dismisses the popup, reopens the camera and preview, resets
     * the PCM recorder, keeps any partial answer files as a REJECTED response, then reloads the
     * question at the same index under a new timestamp.
     */
    private void resumeButton(){
        resumePopup.dismiss();
        userButton.setEnabled(false);
        try {
            mCamera =  getCameraInstance();
            // Without a camera nothing further runs, so no question is loaded.
            if (mCamera == null) {
                return;
            }
            mCamera.setPreviewDisplay(preview.getHolder());
            mCamera.startPreview();
            audioRecorder.reset();
        } catch (IOException e) {
            Log.d(LOGGING_TAG,"setPreviewDisplay excption = "+e.getMessage());
            e.printStackTrace();
        }
        Log.d(LOGGING_TAG,"saving Data From for Resume Status");
        // On the first resume currentJobInterviewQuestion is null; later, the files exist only if
        // recording began for this question before the pause, so the partial take is kept as
        // rejected and the question is asked again.
        if (currentJobInterviewQuestion!=null && answererFile.exists() && videoFile.exists() ){
            jobAudioQuestionUserResponse = new JobAudioQuestionUserResponse();
            jobAudioQuestionUserResponse.setOpeningQuestionId(jobInterviewQuestions.get(currentQuestionIndex).getOpeningQuestionId());
            jobAudioQuestionUserResponse.setOpeningId(jobId);
            jobAudioQuestionUserResponse.setResponseTime(Utility.getCurrentTime());
            jobAudioQuestionUserResponse.setUserResponsePath(answererFile.getAbsolutePath());
            jobAudioQuestionUserResponse.setVideoResponsePath(videoFile.getAbsolutePath());
            jobAudioQuestionUserResponse.setStatus(AppConsents.JOB_QUESTION_RESPONSE_REJECTED);
            Log.d(LOGGING_TAG,"saving Data From for Resume Status jobAudioQuestionUserResponse = "+jobAudioQuestionUserResponse);
            jobAudioQuestionUserResponseDAO.addUserResponse(jobAudioQuestionUserResponse);
        }
        int questionResposne = setQuestionFile(currentQuestionIndex);
        if (questionResposne == NEXT_QUESTION_FLAG) {
            scaleUp();
        } else if (questionResposne == MEMORY_LOW_FLAG) {
            homeButton();
            showMsgBox(telroFen.getResources().getString(
                            R.string.lowMemoryMsg),
                    telroFen.getResources().getString(
                            R.string.lowMemory), LOW_MEMORY_MSG);
        }
    }
    /**
     * Saves the five stream volumes before zeroing them, so enableSound can put them back, and
     * mutes the system stream; errors are only logged.
     */
    private void disableSound(){
        Log.d(LOGGING_TAG, "disableSound()");
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            soundValue[0] = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            soundValue[1] = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
            soundValue[2] = audioManager.getStreamVolume(AudioManager.STREAM_DTMF);
            soundValue[3] = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            soundValue[4] = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            // Set before any volume changes, so a failure part way still lets enableSound restore
            // what was saved.
            soundSaved = true;
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_DTMF, 0, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 0, 0);
            audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
        } catch (Throwable e) {
            Log.d(LOGGING_TAG, " disableSound Exception =" + e.getMessage());
        }
    }
    /**
     * Writes back the volumes saved by disableSound and unmutes the system stream; it does nothing
     * before any were saved. Every error path calls this before finishing.
     */
    private void enableSound() {
        Log.d(LOGGING_TAG, "enableSound()");
        if (!soundSaved) {
            return;
        }
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, soundValue[0], 0);
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, soundValue[1], 0);
            audioManager.setStreamVolume(AudioManager.STREAM_DTMF, soundValue[2], 0);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, soundValue[3], 0);
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, soundValue[4], 0);
            audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
        } catch (Throwable e) {
            Log.d(LOGGING_TAG,"enableSound error = "+e.getMessage());
        }
    }
    /**
     * Stops the recorder only in the RECORDING state, leaving a prepared or idle recorder
     * untouched for the next resume.
     */
    private void stopMediaRecorderOnPause(PcmAudioRecorder mediaRecorder){
        Log.d(LOGGING_TAG,"Media recorder stopMediaRecorderOnPause");
        Log.d(LOGGING_TAG,"Media recorder stopMediaRecorderOnPause "+mediaRecorder.getState());
        if (PcmAudioRecorder.State.RECORDING == mediaRecorder.getState()) {
            mediaRecorder.stop();
        }
        Log.d(LOGGING_TAG,"Media recorder stopped");
    }
}
