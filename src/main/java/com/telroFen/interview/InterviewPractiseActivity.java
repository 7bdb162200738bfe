/*
 * Runs an audio mock interview: each question of a stored template is played aloud, then the
 * user's spoken answer is recorded and saved as a response of a new interview record. After the
 * window gains focus, resetView slides both panels away, and onAnimationEnd then drives a cycle
 * keyed by animationCount: open the question panel, play audio, close it, open the answer panel,
 * record, and close it when the user taps. Pausing or leaving via home or back sets animationCount
 * to 4, halting the cycle until the resume pop-up restarts the current question. After the last
 * answer the interview is marked complete and the result screen opens; an incomplete interview is
 * deleted in onDestroy.
 */
package com.telroFen.interview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.telroFen.interview.data.AnswerHint;
import com.telroFen.interview.data.CountryLanguage;
import com.telroFen.interview.data.Interview;
import com.telroFen.interview.data.InterviewPractiseData;
import com.telroFen.interview.data.InterviewResponse;
import com.telroFen.interview.data.InterviewTemplate;
import com.telroFen.interview.data.InterviewTemplateQuestion;
import com.telroFen.interview.data.Question;
import com.telroFen.interview.data.QuestionStatement;
import com.telroFen.interview.data.UserAnswer;
import com.telroFen.interview.db.AnswerHintDAO;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.CountryLanguageDAO;
import com.telroFen.interview.db.InterviewDAO;
import com.telroFen.interview.db.InterviewResponseDAO;
import com.telroFen.interview.db.InterviewTemplateDAO;
import com.telroFen.interview.db.QuestionStatementDAO;
import com.telroFen.interview.db.UserAnswerDAO;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.Utility;
import com.telroFen.interview.voice.PcmAudioRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Registers itself as the listener for media player completion and preparation, for whichever
 * animator is current, and for permission results, so every callback of the question-and-answer
 * cycle lands on this instance and shares its fields.
 */
public class InterviewPractiseActivity extends RootActivity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        Animator.AnimatorListener,
        ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String LOGGING_TAG = "InterviewPractiseActivity";
    private TelroFen telroFen;
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private PcmAudioRecorder audioRecorder = PcmAudioRecorder.getInstance();
    /**
     * currentQuestionIndex points into both interviewPractiseDataList and
     * interviewTemplateQuestions, which hold entries in the same order; it reaches the list size
     * only after the last answer is saved.
     */
    private int currentQuestionIndex = 0, currentAnswererIndex = 0;
    /**
     * animationCount is the step handled by the next onAnimationEnd: -1 start or restart, 0
     * question panel opened, 1 question panel closed after playback, 2 answer panel opened, 3
     * answer panel closed after recording, 4 halted. The times are animator durations in
     * milliseconds; startAnimationTime applies to the slide-out in resetView.
     */
    private int animationCount = -1, userOpenAnimationTime = 300, userCloseAnimationTime = 400, hrOpenAnimationTime = 500, hrCloseAnimation = 400, startAnimationTime = 900;
    private int interviewTemplateId = 1;
    private Gson gson = new Gson();
    private View closeButton, homeButton, resumeButton, hintFlagView, retryView, editButton;
    private ObjectAnimator hrOpenAnimator, hrCloseAnimator, userOpenAnimator, userCloseAnimator;
    private CountryLanguage currentCountryLanguage;
    private InterviewTemplateDAO interviewTemplateDAO;
    private InterviewTemplate interviewTemplate;
    private Interview interview;
    private InterviewDAO interviewDAO;
    private InterviewResponseDAO interviewResponseDAO;
    private InterviewResponse interviewResponse;
    private ArrayList<InterviewTemplateQuestion> interviewTemplateQuestions;
    private UserAnswerDAO userAnswerDAO;
    private QuestionStatementDAO questionStatementDAO;
    private AnswerHintDAO answerHintDAO;
    private CountryLanguageDAO countryLanguageDAO;
    ArrayList<Question> questions;
    /**
     * Filled once in onCreate with one entry per template question, in template order.
     */
    private ArrayList<InterviewPractiseData> interviewPractiseDataList = new ArrayList<>();
    /**
     * Measured in resetView; each panel slides by half of its width.
     */
    private int hrLayoutWidth, userLayoutWidth;
    /**
     * answererFile is the recording target for the current question, renamed from the current time
     * whenever setQuestionFile or retry runs; questionFile is the audio played for that question.
     */
    private File answererFile, questionFile;
    private AnimationDrawable animationDrawable;
    private Intent intent;
    private View parentView;
    private View hrLayout, hrButton, userLayout, userButton, hintLabel, recordingStatusView;
    private PopupWindow resumePopup;
    private View resumePopupView, hintView;

    private TextView questionStatementTextView, userAnswerTextView, mickText;
    /**
     * hintFlag true means the next hintFlag call shows the hint view; startFlag is true once
     * resetView has run, so focus changes do not replay the slide-out until a pause or the home
     * button clears it.
     */
    private boolean hintFlag = false, startFlag = false;
    private int popUpHeight = 250;
    private PublisherInterstitialAd mInterstitialAd;
    /**
     * Starts true and is set back to true on pause and on load failure, so the close button calls
     * show only after onAdLoaded has fired.
     */
    private boolean mAdIsLoading = true;
    private boolean isRecording = false;
    /**
     * Holds the recording start time from startRecording until stopRecording replaces it with the
     * elapsed time, which is then stored with the response.
     */
    private long audioDuration;
    private boolean interviewTrainingFlag = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_practise);
        parentView = findViewById(R.id.parentView);
        PermissionUtil.checkPermissions(this, parentView);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        intent = getIntent();
        telroFen = (TelroFen) getApplicationContext();
        Bundle b = intent.getExtras();
        // Falls back to template 1 when the extra is absent.
        interviewTemplateId = b.getInt(AppConsents.INTERVIEW_TEMPLATE_ID, interviewTemplateId);
        Log.d(LOGGING_TAG, "interviewTemplateId = " + interviewTemplateId);
        interviewTrainingFlag = b.getBoolean(AppConsents.INTERVIEW_TRANING_FLAG, false);
        Log.d(LOGGING_TAG, "interviewTrainingFlag = " + interviewTrainingFlag);
        hintView = findViewById(R.id.hintLayout);
        mickText = findViewById(R.id.mickText);
        recordingStatusView = findViewById(R.id.recordingStatusView);
        // animation on mic
        animationDrawable = (AnimationDrawable) recordingStatusView.getBackground();
        hrButton = findViewById(R.id.hr);
        hintLabel = findViewById(R.id.hintLabel);
        questionStatementTextView = findViewById(R.id.questionStatement);
        userAnswerTextView = findViewById(R.id.userAnswer);
        userAnswerTextView.setMovementMethod(new ScrollingMovementMethod());
        userButton = findViewById(R.id.user);
        // Enabled only while a recording is running, so the user cannot stop an answer that has
        // not started.
        userButton.setEnabled(false);
        hrLayout = findViewById(R.id.hrLayout);
        userLayout = findViewById(R.id.userLayout);
        resumePopupView = getLayoutInflater().inflate(R.layout.
                interview_resume_pop_up, null);
        resumePopup = new PopupWindow(
                resumePopupView, LinearLayout.LayoutParams.MATCH_PARENT, popUpHeight, false);
        closeButton = resumePopupView.findViewById(R.id.close);
        homeButton = findViewById(R.id.home);
        retryView = findViewById(R.id.retry);
        editButton = findViewById(R.id.editButton);
        editButton.setVisibility(View.GONE);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry();

            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeButton();
            }
        });
        resumeButton = resumePopupView.findViewById(R.id.resumeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a loaded interstitial, leaving goes through the ad, whose onAdClosed calls
                // closeButton; otherwise closeButton runs at once.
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
            public void onClick(View view) {
                resumeButton();

            }
        });
        userAnswerDAO = new UserAnswerDAO(getApplicationContext());
        questionStatementDAO = new QuestionStatementDAO(getApplicationContext());
        interviewTemplateDAO = new InterviewTemplateDAO(getApplicationContext());
        interviewDAO = new InterviewDAO(getApplicationContext());
        interviewResponseDAO = new InterviewResponseDAO(getApplicationContext());
        answerHintDAO = new AnswerHintDAO(getApplicationContext());
        countryLanguageDAO = new CountryLanguageDAO(getApplicationContext());
        currentCountryLanguage = telroFen.getCurrentCountryLanguage();
        interviewTemplate = interviewTemplateDAO.getInterviewTemplate(interviewTemplateId);
        Log.d(LOGGING_TAG, "interviewTemplate" + interviewTemplate.toString());
        String json = interviewTemplate.getInterviewQuestionJson();
        Log.d(LOGGING_TAG, "json" + json);
        // The template stores its question list as JSON that deserialises into another
        // InterviewTemplate, whose list supplies the question and statement ids.
        InterviewTemplate questionTemplate = gson.fromJson(json, InterviewTemplate.class);
        Log.d(LOGGING_TAG, "interviewTemplateQuestionList" + questionTemplate.toString());
        interviewTemplateQuestions = questionTemplate.getInterviewQuestionList();
        for (int i = 0; i < interviewTemplateQuestions.size(); i++) {
            InterviewPractiseData data = new InterviewPractiseData();
            InterviewTemplateQuestion interviewTemplateQuestion;
            interviewTemplateQuestion = interviewTemplateQuestions.get(i);
            Log.d(LOGGING_TAG, "interviewTemplateQuestion" + interviewTemplateQuestion.toString());
            QuestionStatement questionStatement = questionStatementDAO.getQuestionStatement(interviewTemplateQuestion.getQuestionStatementId());
            Log.d(LOGGING_TAG, "questionStatement" + questionStatement.toString());
            UserAnswer userAnswer = userAnswerDAO.getCurrentUserAnswer(interviewTemplateQuestion.getQuestionId());
            ArrayList<AnswerHint> answerHints = answerHintDAO.getAnswerHintWithQuestionId(interviewTemplateQuestion.getQuestionId());

            // Only the first hint for a question is used; with no hints the entry's hint text
            // stays unset.
            if (answerHints != null && answerHints.size() > 0) {
                data.setHintText(answerHints.get(0).getHintText());
            }
            data.setStatementText(questionStatement.getQuestionStatementText());
            data.setQuestionVoicePath(questionStatement.getQuestionStatementAudioPath());
            // userAnswer is null when no saved answer exists; setQuestionFile then shows the hint
            // instead.
            data.setUserAnswers(userAnswer);
            interviewPractiseDataList.add(data);


        }
        // The interview starts with current status and audio type, in the app's current country
        // and language.
        interview = new Interview();
        interview.setStartTime(Utility.getCurrentTime());
        interview.setStatus(AppConsents.INTERVIEW_CURRENT);
        interview.setLanguageId(currentCountryLanguage.getLanguageId());
        interview.setCountryId(currentCountryLanguage.getCountryId());
        interview.setInterviewType(AppConsents.INTERVIEW_TYPE_AUDIO);

        if (interviewTrainingFlag) {
            // Marks the interview as a training run when the launcher asked for it.
            interview.setTrainingStatus(1);
        }

        interviewDAO.addInterview(interview);

        // Re-read by its start time so the instance carries the stored record's interview id,
        // which responses, the result screen and deletion use.
        interview = interviewDAO.getInterViewWithStartTime(interview.getStartTime());
        userButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so a second tap cannot run stopRecording again while the answer
                // panel closes.
                userButton.setEnabled(false);

                stopRecording();

            }
        });
    }


    /**
     * Loads question index for display: a new answer file, the question audio file, the statement
     * text and either the saved answer or the hint. Returns false without changing anything when
     * index equals the list size, which onAnimationEnd treats as the end of the interview; with
     * three questions, index 3 returns false while 0 to 2 load an entry.
     */
    private boolean setQuestionFile(int index) {
        boolean set = false;
        Log.d(LOGGING_TAG, " setQuestionFile(int index) = " + index);
        Log.d(LOGGING_TAG, "setAnswerFile = " + index);
        Log.d(LOGGING_TAG, "interviewPractiseDataList = " + interviewPractiseDataList.toString());
        if (interviewPractiseDataList.size() != index) {
            InterviewPractiseData data = interviewPractiseDataList.get(index);
            // Each call names a fresh .wav file after the current time under the app's external
            // answerer folder, so recordings made at different times get different files.
            answererFile = new File(getExternalFilesDir("answerer") +
                    File.separator
                    + Utility.getCurrentTime()
                    + ".wav");
            Log.d(LOGGING_TAG, "answererFile = " + answererFile.getAbsolutePath());
            Log.d(LOGGING_TAG, "interviewPractiseDataList.size()=" + interviewPractiseDataList.size());
            // The stored audio path is resolved relative to the external question folder.
            questionFile = new File(getExternalFilesDir("question") +
                    File.separator +
                    data.getQuestionVoicePath());
            Log.d(LOGGING_TAG, "questionFile = " + questionFile.getAbsolutePath());

            questionStatementTextView.setText(data.getStatementText());
            UserAnswer userAnswer = data.getUserAnswers();
            if (userAnswer != null) {
                // A saved answer that is blank after trimming counts as no answer, so the hint
                // text and its label are shown instead.
                if (!userAnswer.getUserAnswerText().trim().equals("")) {
                    hintLabel.setVisibility(View.GONE);
                    userAnswerTextView.setText(userAnswer.getUserAnswerText());
                } else {
                    hintLabel.setVisibility(View.VISIBLE);
                    userAnswerTextView.setText(data.getHintText());
                }
            } else {
                hintLabel.setVisibility(View.VISIBLE);
                userAnswerTextView.setText(data.getHintText());
            }
            set = true;
            // Resetting hintFlag to false and calling hintFlag hides the hint view for each new
            // question and leaves the next call set to show it.
            hintFlag = false;
            hintFlag(hintFlagView);
        }
        return set;
    }

    /**
     * Plays questionFile when the music stream is loud enough; completion triggers onCompletion,
     * which closes the question panel. If checkMediaVolume had to raise the volume, the cycle is
     * halted through homeButton and a message explains why, so the user resumes at the raised
     * volume.
     */
    private void playAudio() {
        if (checkMediaVolume()) {
            Log.d(LOGGING_TAG, " playHrAudio  start+");
            try {
                // The player must be idle before setDataSource; onCompletion, onPause, onStop,
                // homeButton and retry all return it there with reset.
                mediaPlayer.setDataSource(questionFile.getAbsolutePath());
                mediaPlayer.prepare();
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnPreparedListener(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.d(LOGGING_TAG, " playHrAudio  end+");
        } else {
            homeButton();
            showMsgBox(telroFen.getResources().getString(
                    R.string.lowMediaVolumMsg), telroFen.getResources().getString(
                    R.string.lowMediaVolum));
        }


    }

    /**
     * Starts capturing the answer into answererFile, then enables the stop button, shows retry,
     * the speak prompt and the mic animation, and schedules the switch to the stop prompt. The
     * shared recorder is reset first so it can be reused for each question.
     */
    public void startRecording() {
        try {
            audioRecorder.reset();
            Log.d(LOGGING_TAG, "Recorder state is " + audioRecorder.getState());
            // The recorder gets a temporary raw file beside the target, named by swapping .wav for
            // .pcm, so 123.wav uses 123.pcm.
            String tempFilePath = answererFile.getAbsolutePath().replace(".wav", ".pcm");
            Log.d(LOGGING_TAG, "Path is " + answererFile.getAbsolutePath());
            audioRecorder.setOutputFile(answererFile.getAbsolutePath());
            audioRecorder.setTempFile(tempFilePath);
            Log.d(LOGGING_TAG, audioRecorder.getState() + " While starting");
            audioRecorder.prepare();
            audioRecorder.start();
            userButton.setEnabled(true);
            retryView.setVisibility(View.VISIBLE);

            mickText.setText(R.string.mick_speek);
            recordingStatusView.setVisibility(View.VISIBLE);
            animationDrawable.start();
            startInstruction();
            // Taken after start so audioDuration measures from when recording began until
            // stopRecording.
            audioDuration = Utility.getCurrentTime();
        } catch (Exception e) {
            // Any failure while preparing or starting is logged, leaving the button and indicators
            // as they were.
            Log.e(LOGGING_TAG, "sdcard access error");
        }
    }

    /**
     * Ends the answer: stops the recorder, clears the recording indicators and slides the answer
     * panel out; the end of that animation, with animationCount 3, saves the response.
     */
    public void stopRecording() {
        Log.d(LOGGING_TAG, "stopRecording() start");
        Utility.stopMediaRecoder(audioRecorder);
        Log.d(LOGGING_TAG, "audioRecorder() stop");
        mickText.setText(R.string.empty_string);
        retryView.setVisibility(View.GONE);
        recordingStatusView.setVisibility(View.GONE);
        animationDrawable.stop();
        Log.d(LOGGING_TAG, "animationDrawable.stop();");
        // The answer panel moves from x 0 to half its width, so a 600-pixel panel ends 300 to the
        // right.
        userCloseAnimator = ObjectAnimator.ofFloat(userLayout, "x", 0, userLayoutWidth / 2);
        userCloseAnimator.setDuration(userCloseAnimationTime);
        // Detaching this from the other animators before listening on the new one keeps exactly
        // one animator driving onAnimationEnd.
        removeAllListeners();
        userCloseAnimator.addListener(this);
        userCloseAnimator.start();
        // Turns the stored start time into the elapsed time; start 1000 and stop 6500 give 5500.
        audioDuration = Utility.getCurrentTime() - audioDuration;
        Log.d(LOGGING_TAG, " stopRecording  emd+");

    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(LOGGING_TAG, " onCompletion  start+");

        hrCloseAnimator = ObjectAnimator.ofFloat(hrLayout, "x", 0, -hrLayoutWidth / 2);
        hrCloseAnimator.setDuration(hrCloseAnimation);
        removeAllListeners();
        hrCloseAnimator.addListener(this);
        hrCloseAnimator.start();
        // Stopping and resetting returns the player to idle so the next question can set a new
        // data source.
        mp.stop();
        mp.reset();
        Log.d(LOGGING_TAG, " onCompletion  end+");

    }


    @Override
    public void onPrepared(MediaPlayer player) {
        mediaPlayer.start();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if (!startFlag) {
                resetView();
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        homeButton();
    }

    @Override
    protected void onPause() {
        Log.d(LOGGING_TAG, "onPause()");
        mediaPlayer.reset();
        stopMediaRecorderOnPause(audioRecorder);
        mickText.setText(R.string.empty_string);
        retryView.setVisibility(View.GONE);
        recordingStatusView.setVisibility(View.GONE);
        animationDrawable.stop();
        startFlag = false;
        animationCount = 4;
        // The interstitial must report loaded again before the close button shows it.
        mAdIsLoading = true;
        super.onPause();

    }

    @Override
    protected void onStop() {
        Log.d(LOGGING_TAG, "onStop()");
        mediaPlayer.reset();
        Utility.stopMediaRecoder(audioRecorder);
        mickText.setText(R.string.empty_string);
        retryView.setVisibility(View.GONE);
        recordingStatusView.setVisibility(View.GONE);
        animationDrawable.stop();
        startFlag = false;
        animationCount = 4;
        super.onStop();

    }

    @Override
    public void onDestroy() {
        mediaPlayer.release();
        Utility.stopMediaRecoder(audioRecorder);
        mickText.setText(R.string.empty_string);
        recordingStatusView.setVisibility(View.GONE);
        animationDrawable.stop();
        Log.d(LOGGING_TAG, "On Destroy" + interview.toString());

        if (interview.getStatus() != AppConsents.INTERVIEW_COMPLETE) {
            Log.d(LOGGING_TAG, "On Destroy - before deleting");
            interviewDAO.deleteInterview(interview.getInterviewId());
            Log.d(LOGGING_TAG, "On Destroy - after deleting");
        }
        resumePopup.dismiss();
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        Log.d(LOGGING_TAG, "onResume()");
        super.onResume();
        AdView mAdView = findViewById(R.id.addView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The interstitial is set up only once the stored visit count for this screen exceeds the
        // limit; below it, the current count is passed to updateScreenCount instead.
        if (telroFen.getScreenVisitCount(InterviewPractiseActivity.class.getName()) > AppConsents.MAX_SCREEN_VIEW_COUNT) {
            mInterstitialAd = new PublisherInterstitialAd(this);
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
            AdRequestBuilder builder = AdRequestBuilder.getInstance();
            // The request is sent only when the builder allows it for the app's ad loading
            // setting.
            if (builder.getLoadFlag(telroFen.getSetting().getAdLoadingFlag())) {
                PublisherAdRequest adRequest2 = builder.getInterstitialAdRequest();
                mInterstitialAd.loadAd(adRequest2);
            }

        } else {
            telroFen.updateScreenCount(InterviewPractiseActivity.class.getName(), telroFen.getScreenVisitCount(InterviewPractiseActivity.class.getName()));
        }
        // Rebinds the current question's text and answer file, so a resumed question records into
        // a fresh file.
        setQuestionFile(currentQuestionIndex);
        // animationCount is 4 only after a pause or the home button, never on first start, where
        // it is -1.
        if (animationCount == 4) {
            resumePopup.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        }

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // hr > user > startRecording() > close user view at end in the stopRecording()
        if (animationCount == -1) {
            Log.d(LOGGING_TAG, "animationCount = " + animationCount);
            // The question panel slides in from half its width off the left edge, so an 800-pixel
            // panel moves from x -400 to 0.
            hrOpenAnimator = ObjectAnimator.ofFloat(hrLayout, "x", -hrLayoutWidth / 2, 0);
            hrOpenAnimator.setDuration(hrOpenAnimationTime);
            removeAllListeners();
            hrOpenAnimator.addListener(this);
            hrOpenAnimator.start();
            animationCount = 0;
        } else if (animationCount == 0) {
            Log.d(LOGGING_TAG, "animationCount = " + animationCount);
            animationCount = 1;
            // The step is set before playback so the closing animation started by onCompletion
            // lands in step 1.
            playAudio();

        } else if (animationCount == 1) {
            Log.d(LOGGING_TAG, "animationCount = " + animationCount);
            animationCount = 2;
            // Mirrors the question panel from the right: from half its width to x 0.
            userOpenAnimator = ObjectAnimator.ofFloat(userLayout, "x", userLayoutWidth / 2, 0);
            userOpenAnimator.setDuration(userOpenAnimationTime);
            removeAllListeners();
            userOpenAnimator.addListener(this);
            userOpenAnimator.start();
        } else if (animationCount == 2) {
            Log.d(LOGGING_TAG, "animationCount = " + animationCount);
            // Recording starts only once the answer panel is fully shown; the next step waits for
            // the user's stop tap.
            startRecording();
            animationCount = 3;
        } else if (animationCount == 3) {
            Log.d(LOGGING_TAG, "animationCount = " + animationCount);
            // Back to 0 so the opening animation of the next question lands in the playback step.
            animationCount = 0;

            // response record
            interviewResponse = new InterviewResponse();
            // The response links the recorded file and its measured duration to this interview and
            // to the question and statement at the current index; the video URL stays empty for
            // audio interviews.
            interviewResponse.setEndTime(Utility.getCurrentTime());
            interviewResponse.setInterviewId(interview.getInterviewId());
            interviewResponse.setResponseAudioPath(answererFile.getAbsolutePath());
            interviewResponse.setQuestionId(interviewTemplateQuestions.get(currentQuestionIndex).getQuestionId());
            interviewResponse.setQuestionStatementId(interviewTemplateQuestions.get(currentQuestionIndex).getQuestionStatementId());
            interviewResponse.setAudioDuration(audioDuration);
            interviewResponse.setVideoUrl("");
            interviewResponseDAO.addInterviewResponse(interviewResponse);
            // Moves on; setQuestionFile returns false once the index equals the number of
            // questions.
            currentQuestionIndex++;
            if (setQuestionFile(currentQuestionIndex)) {
                hrOpenAnimator = ObjectAnimator.ofFloat(hrLayout, "x", -hrLayoutWidth / 2, 0);
                hrOpenAnimator.setDuration(hrOpenAnimationTime);
                removeAllListeners();
                hrOpenAnimator.addListener(this);
                hrOpenAnimator.start();
            } else {
                // Completing first keeps the interview through onDestroy; the launching intent,
                // with its extras, is reused to open the result screen with the interview id.
                completeInterview();
                intent.setClass(getApplicationContext(), InterviewResultActivity.class);
                intent.putExtra(AppConsents.INTERVIEW_ID, interview.getInterviewId());
                startActivity(intent);
                Toast.makeText(getApplicationContext(), R.string.interview_complete, Toast.LENGTH_LONG).show();
                finish();
            }

        }
    }

    /**
     * Stamps the end time and complete status and writes them back; onDestroy deletes any
     * interview without this status.
     */
    private void completeInterview() {
        interview.setEndTime(Utility.getCurrentTime());
        interview.setStatus(AppConsents.INTERVIEW_COMPLETE);
        interviewDAO.updateInterview(interview);

    }


    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Restarts the current question from step -1 by dismissing the pop-up and running the first
     * step directly, which opens the question panel.
     */
    private void resumeButton() {

        animationCount = -1;
        resumePopup.dismiss();
        onAnimationEnd(null);
    }

    /**
     * Dismisses the pop-up and opens the training home screen; also runs when the interstitial is
     * closed.
     */
    private void closeButton() {
        Log.d(LOGGING_TAG, "On Destroy" + interview.toString());

        if (interview.getStatus() != AppConsents.INTERVIEW_COMPLETE) {
            Log.d(LOGGING_TAG, "On Destroy - before deleting");
            Log.d(LOGGING_TAG, "On Destroy - after deleting");
        }
        resumePopup.dismiss();
        startActivity(new Intent(getApplicationContext(), InterviewTrainingHomeActivity.class));

    }

    /**
     * Halts the cycle like onPause, shows the resume pop-up, deletes the partial answer recording
     * and replays the slide-out so a resume starts with both panels hidden.
     */
    private void homeButton() {
        mediaPlayer.reset();
        retryView.setVisibility(View.GONE);
        Utility.stopMediaRecoder(audioRecorder);
        mickText.setText(R.string.empty_string);
        recordingStatusView.setVisibility(View.GONE);
        animationDrawable.stop();
        startFlag = false;
        animationCount = 4;
        resumePopup.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        // answererFile stays null until setQuestionFile loads a question.
        if (answererFile != null && answererFile.exists()) {
            answererFile.delete();
        }
        resetView();
    }

    /**
     * Slides both panels out over startAnimationTime and leaves animationCount unchanged, so the
     * end of the answer panel's slide runs the next step: -1 on first display opens the question
     * panel, while 4 after a halt does nothing until resume.
     */
    private void resetView() {
        // Animators still running from before a pause must not drive the restarted sequence.
        if (hrOpenAnimator != null) {
            removeAllListeners();
        }
        // Read here rather than in onCreate because views report zero width before layout; all
        // four animators use these widths.
        hrLayoutWidth = hrLayout.getWidth();
        userLayoutWidth = userLayout.getWidth();
        hrCloseAnimator = ObjectAnimator.ofFloat(hrLayout, "x", 0, -hrLayoutWidth / 2);
        userCloseAnimator = ObjectAnimator.ofFloat(userLayout, "x", 0, userLayoutWidth / 2);
        hrOpenAnimator = ObjectAnimator.ofFloat(hrLayout, "x", -hrLayoutWidth / 2, 0);
        userOpenAnimator = ObjectAnimator.ofFloat(userLayout, "x", userLayoutWidth / 2, 0);
        hrCloseAnimator.setDuration(startAnimationTime);
        userCloseAnimator.setDuration(startAnimationTime);
        removeAllListeners();
        // Only the answer-panel animator listens, so the two simultaneous slide-outs advance the
        // cycle once.
        userCloseAnimator.addListener(this);
        hrCloseAnimator.start();
        userCloseAnimator.start();
        startFlag = true;
    }

    /**
     * Discards the answer in progress and records again into a fresh file named from the current
     * time, without replaying the question.
     */
    private void retry() {
        mediaPlayer.reset();
        Utility.stopMediaRecoder(audioRecorder);
        mickText.setText(R.string.mick_speek);
        startInstruction();
        answererFile.delete();
        answererFile = new File(getExternalFilesDir("answerer") +
                File.separator
                + Utility.getCurrentTime()
                + ".wav");

        startRecording();
    }

    /**
     * After MICK_INSTRUCTION_TIME_STAMP on a background thread, switches the prompt to the stop
     * text on the UI thread, where views must be changed.
     */
    private void startInstruction() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(AppConsents.MICK_INSTRUCTION_TIME_STAMP);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty prompt means recording has already stopped, so the stop
                            // hint is not shown.
                            if (!mickText.getText().equals("")) {
                                mickText.setText(R.string.mick_stop);
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


            }
        });
        thread.start();

    }


    /**
     * Every animator must already exist; resetView creates all four.
     */
    private void removeAllListeners() {
        hrCloseAnimator.removeListener(this);
        hrOpenAnimator.removeListener(this);
        userCloseAnimator.removeListener(this);
        userOpenAnimator.removeListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length <= 0
                    || !PermissionUtil.verifyPermissions(grantResults)) {
                Log.i(LOGGING_TAG, "permission NOT granted.");
                Snackbar.make(parentView, R.string.permissions_not_granted,
                        Snackbar.LENGTH_SHORT)
                        .show();
                startActivity(new Intent(getApplicationContext(), InterviewTrainingHomeActivity.class));
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shows a notice with a single OK button that only dismisses it; touches outside do not close
     * it.
     */
    public void showMsgBox(String msg, String title) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, telroFen.getAppResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Returns true when the music stream is at least a quarter of its maximum; otherwise raises it
     * to that quarter and returns false, so playback is skipped this time.
     */
    private boolean checkMediaVolume() {
        boolean flag = true;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // For a maximum of 15 the threshold is (int) 3.75 = 3: volume 2 is raised to 3 and false
        // returned, while volume 3 passes.
        int playingVolume = (int) (maxVolume * 0.25F);
        if (currentVolume < playingVolume) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, playingVolume, 0);
            flag = false;
        }

        return flag;
    }


    /**
     * Shows the hint view when hintFlag is true and hides it otherwise, then flips the flag; the
     * view argument is not read.
     */
    public void hintFlag(View view) {
        if (hintFlag) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }
        hintFlag = !hintFlag;
    }

    /**
     * Stops the recorder only while it is recording, so pausing in any other state leaves it as it
     * is.
     */
    private void stopMediaRecorderOnPause(PcmAudioRecorder mediaRecorder) {
        Log.d(LOGGING_TAG, "Media recorder stopMediaRecorderOnPause");
        Log.d(LOGGING_TAG, "Media recorder stopMediaRecorderOnPause " + mediaRecorder.getState());
        if (PcmAudioRecorder.State.RECORDING == mediaRecorder.getState()) {
            mediaRecorder.stop();
        }
        Log.d(LOGGING_TAG, "Media recorder stopped");
    }
}
