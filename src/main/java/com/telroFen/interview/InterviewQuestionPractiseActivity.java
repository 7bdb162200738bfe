/*
 * Runs a voice practice screen for one interview question. onResume loads the question statement,
 * the user's saved answer or the first answer hint, and any existing practice record through the
 * DAOs. A chain of panel slide animations then plays the question audio and either records the
 * user's answer as a WAV file or plays back the earlier recording. The animationCount field and
 * onAnimationEnd drive this chain, and only one animator has this activity as its listener at a
 * time. Lifecycle callbacks stop playback and recording, and an interstitial ad, once loaded, is
 * shown before the screen is left.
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
import android.view.View;
import android.view.animation.Animation;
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
import com.telroFen.interview.data.AnswerHint;
import com.telroFen.interview.data.InterviewPractiseData;
import com.telroFen.interview.data.Question;
import com.telroFen.interview.data.QuestionPractise;
import com.telroFen.interview.data.QuestionStatement;
import com.telroFen.interview.data.UserAnswer;
import com.telroFen.interview.db.AnswerHintDAO;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.QuestionDAO;
import com.telroFen.interview.db.QuestionPractiseDAO;
import com.telroFen.interview.db.QuestionStatementDAO;
import com.telroFen.interview.db.UserAnswerDAO;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.Utility;
import com.telroFen.interview.voice.PcmAudioRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as its own animator listener, so every Animator end event it registers for advances the
 * same step counter.
 */
public class InterviewQuestionPractiseActivity extends RootActivity implements MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener,
    Animation.AnimationListener, android.animation.Animator.AnimatorListener, ActivityCompat.OnRequestPermissionsResultCallback {

  private static final String LOGGING_TAG = "InterviewPractiseActivity";

  /**
   * One player serves both the question audio and the answer playback, so each use resets it
   * before another data source is set.
   */
  private MediaPlayer mediaPlayer = new MediaPlayer();
  private TelroFen telroFen;
  private TextView questionStatementTextView;
  private TextView topText;
  private TextView mickText;
  private View userButton;
  private View recordingStatusView;
  private View retryView;
  private View editButton;
  private View optionPanel;
  private View hrButton;
  private View practiseQuestion;
  private View listenQuestion;
  private View home;
  /**
   * Shared recorder instance; it writes PCM to a temp file and its output path is the WAV answer
   * file.
   */
  private PcmAudioRecorder audioRecorder = PcmAudioRecorder.getInstance();
  private TextView userAnswerTextView;
  /**
   * The answer recording for this question, built in setQuestionFile and rebuilt in retry.
   */
  private File answererFile;
  private File questionFile;
  private View hrLayout;
  private View userLayout;
  private int currentQuestionIndex = 0;
  private int currentAnswererIndex = 0;
  private AnimationDrawable animationDrawable;
  private ObjectAnimator hrCloseAnimator;
  private ObjectAnimator userCloseAnimator;
  private ObjectAnimator hrOpenAnimator;
  private ObjectAnimator userOpenAnimator;
  private int userLayoutWidth;
  private int hrLayoutWidth;
  /**
   * Step of the animation chain read in onAnimationEnd: -1 opens the interviewer panel, 0 plays
   * the question, 1 opens the user panel, 2 records or plays back, and 3 shows the option panel
   * and returns to -1.
   */
  private int animationCount = -1;
  /**
   * Animation durations, in milliseconds.
   */
  private int userOpenAnimationTime = 500;
  private int userCloseAnimationTime = 400;
  private int hrOpenAnimationTime = 500;
  private int hrCloseAnimation = 400;
  private int startAnimationTime = 900;
  private Intent intent;
  private Gson gson = new Gson();
  private int questionId = 0;
  private int questionStatementId = 0;
  private QuestionPractiseDAO questionPractiseDAO;
  private QuestionPractise questionPractise;
  private QuestionDAO questionDAO;
  private AnswerHintDAO answerHintDAO;
  private QuestionStatementDAO questionStatementDAO;
  private UserAnswerDAO userAnswerDAO;
  private Question question;
  private InterviewPractiseData interviewPractiseData = new InterviewPractiseData();
  /**
   * True when the user panel step records a new answer, false when it plays the saved one back;
   * set by practise() and listen().
   */
  private boolean practiseFlag = true;
  private PublisherInterstitialAd mInterstitialAd;
  private View parentView;
  ArrayList<Question> questions;
  private View hintLabel;
  /**
   * False until the first window focus starts the chain; cleared in onPause, onStop and onDestroy
   * so the next focus starts it again.
   */
  private boolean startFlag = false;
  /**
   * True while no interstitial is ready to show; only onAdLoaded clears it, so show() is never
   * reached while mInterstitialAd is unset.
   */
  private boolean mAdIsLoading = true;
  /**
   * Binds views and DAOs and wires click handlers; data loading waits for onResume and the
   * animations wait for window focus, when layout widths are known.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_interview_practise);

    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    parentView = findViewById(R.id.parentView);
    PermissionUtil.checkPermissions(InterviewQuestionPractiseActivity.this, parentView);
    telroFen = (TelroFen) this.getApplication();

    intent = getIntent();
    Bundle parms = intent.getExtras();
    // Both ids keep their default of 0 when the extra is absent.
    questionId = parms.getInt(AppConsents.QUESTION_ID, questionId);
    questionStatementId = parms.getInt(AppConsents.QUESTION_STATEMENT_ID, questionStatementId);
    Log.d(LOGGING_TAG, "questionId = " + questionId);
    home = findViewById(R.id.home);
    home.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // With an ad ready, leaving is deferred to the ad's onAdClosed, which calls back().
        if (!mAdIsLoading){
          mInterstitialAd.show();
        }
        else {
          back();
        }
      }
    });

    topText = findViewById(R.id.topText);

    recordingStatusView = findViewById(R.id.recordingStatusView);

    animationDrawable = (AnimationDrawable) recordingStatusView.getBackground();
    retryView = findViewById(R.id.retry);
    mickText = findViewById(R.id.mickText);
    editButton = findViewById(R.id.editButton);
    hintLabel = findViewById(R.id.hintLabel);

    optionPanel = findViewById(R.id.optionPanel);

    hrButton = findViewById(R.id.hr);
    practiseQuestion = findViewById(R.id.practiseQuestion);

    listenQuestion = findViewById(R.id.listenQuestion);
    questionStatementTextView = findViewById(R.id.questionStatement);
    userAnswerTextView = findViewById(R.id.userAnswer);
    userAnswerTextView.setMovementMethod(new ScrollingMovementMethod());
    userButton = findViewById(R.id.user);
    // Enabled only once recording or playback is running, so a stop request always has something
    // to stop.
    userButton.setEnabled(false);
    hrLayout = findViewById(R.id.hrLayout);
    userLayout = findViewById(R.id.userLayout);
    questionPractiseDAO = new QuestionPractiseDAO(getApplicationContext());
    userAnswerDAO = new UserAnswerDAO(getApplicationContext());
    questionStatementDAO = new QuestionStatementDAO(getApplicationContext());
    questionDAO = new QuestionDAO(getApplicationContext());
    answerHintDAO = new AnswerHintDAO(getApplicationContext());
    topText.setText(R.string.questionPractise);

    practiseQuestion.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        practise();
      }
    });

    listenQuestion.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        listen();
      }
    });
    retryView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        retry();
      }
    });
    userButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Disabled at once so a second tap cannot stop or save twice; stopping closes the user
        // panel, and that ends the chain.
        userButton.setEnabled(false);
        if (practiseFlag) {
          stopRecording();
          completeInterview();
        } else {
          stopPlaying();
        }
      }
    });

    editButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Stops playback and recording before QuestionPractiseActivity opens for the same question
        // id.
        mediaPlayer.reset();
        Utility.stopMediaRecoder(audioRecorder);
        retryView.setVisibility(View.GONE);
        mickText.setText(R.string.empty_string);
        recordingStatusView.setVisibility(View.GONE);
        animationDrawable.stop();
        Intent intent = new Intent(getApplicationContext(), QuestionPractiseActivity.class);
        intent.putExtra(AppConsents.QUESTION_ID, interviewPractiseData.getQuestionId());
        startActivity(intent);
      }
    });
  }

  /**
   * Builds the answer and question audio paths, stores the answer path on questionPractise so a
   * later save keeps it, and fills the text views; needs questionPractise and
   * interviewPractiseData set first.
   */
  private boolean setQuestionFile() {
    // For question id 7 this is <external files>/questionPractise/7.wav, so each new recording
    // replaces the previous one for that question.
    answererFile = new File(getExternalFilesDir("questionPractise") + File.separator
        + questionPractise.getQuestionId()+".wav");
    Log.d(LOGGING_TAG, "answererFile = " + answererFile.getAbsolutePath());
    questionFile = new File(getExternalFilesDir("question") + File.separator + interviewPractiseData.getQuestionVoicePath());
    Log.d(LOGGING_TAG, "questionFile = " + questionFile.getAbsolutePath());
    questionStatementTextView.setText(interviewPractiseData.getStatementText());
    questionPractise.setQuestionResponsePath(answererFile.getAbsolutePath());
    UserAnswer userAnswer = interviewPractiseData.getUserAnswers();
    // A saved answer whose text is blank after trimming counts as no answer, and the hint and its
    // label are shown in its place.
    if (userAnswer != null){
      if (!userAnswer.getUserAnswerText().trim().equals("")){
        hintLabel.setVisibility(View.GONE);
      userAnswerTextView.setText(userAnswer.getUserAnswerText());
      }
      else {
        hintLabel.setVisibility(View.VISIBLE);
        userAnswerTextView.setText(interviewPractiseData.getHintText());
      }
    }
    else {
      hintLabel.setVisibility(View.VISIBLE);
      userAnswerTextView.setText(interviewPractiseData.getHintText());
    }
    currentQuestionIndex++;
    return true;

  }

  /**
   * Plays the saved answer; completion or a load failure closes the user panel, and that closing
   * moves the chain on to the option panel.
   */
  void playUserAudio() {
    Log.d(LOGGING_TAG, " playUserAudio  start+");
    try {
      // Enabled here so the user can cut playback short through stopPlaying.
      userButton.setEnabled(true);
      mediaPlayer.setDataSource(answererFile.getAbsolutePath());
      mediaPlayer.prepare();

      mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {

          closeUserPanel();

          mp.stop();
          mp.reset();
        }
      });
      // Playback itself is started by onPrepared.
      mediaPlayer.setOnPreparedListener(this);
    } catch (IOException ex) {

      // A missing or unreadable answer file still closes the panel, so the chain does not stop at
      // this step.
      ex.printStackTrace();
      closeUserPanel();
      mediaPlayer.stop();
      mediaPlayer.reset();
    }
    Log.d(LOGGING_TAG, " playHrAudio  end+");
  }

  /**
   * Plays the question audio when the music volume is high enough; completion closes the
   * interviewer panel, which leads to the user panel opening.
   */
  void playHrAudio() {
if (checkMediaVolume()) {
  Log.d(LOGGING_TAG, " playHrAudio  start+");
  try {
    mediaPlayer.setDataSource(questionFile.getAbsolutePath());
    mediaPlayer.prepare();

    // Stopping and resetting after completion leaves the player ready for playUserAudio's
    // setDataSource.
    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        closeHrPanel();
        mp.stop();
        mp.reset();

      }

    });
    mediaPlayer.setOnPreparedListener(this);
  } catch (IOException ex) {

    ex.printStackTrace();
    closeHrPanel();
    mediaPlayer.reset();
  }
  Log.d(LOGGING_TAG, " playHrAudio  end+");
}else {
  // Too-quiet volume halts the chain here; the dialog's OK leaves the screen through
  // onBackPressed.
  showMsgBox(telroFen.getResources().getString(R.string.lowMediaVolumMsg), telroFen.getResources().getString(R.string.lowMediaVolum));
}
  }

  /**
   * Starts capture into answererFile; success shows the recording state and the spoken prompt, and
   * failure closes the user panel so the option panel comes back.
   */
  private void startRecording() {
    Log.d(LOGGING_TAG, "startRecording");

    audioRecorder.setOutputFile(answererFile.getAbsolutePath());

    // Example: ".../questionPractise/7.wav" gives the temp file ".../questionPractise/7.pcm".
    String tempFile = answererFile.getAbsolutePath().replace(".wav", ".pcm");
    audioRecorder.setTempFile(tempFile);

    try {
      audioRecorder.prepare();
      audioRecorder.start();
      userButton.setEnabled(true);
      retryView.setVisibility(View.VISIBLE);
      mickText.setText(R.string.mick_speek);
      recordingStatusView.setVisibility(View.VISIBLE);
      animationDrawable.start();
      // Swaps the prompt text after a delay unless recording has already stopped.
      startInstruction();
    } catch (final Exception e) {
      // Any prepare or start error is logged and the chain is ended through the panel close.
      e.printStackTrace();
      closeUserPanel();
    }

  }

  /**
   * Ends a recording and hides its indicators; closing the user panel then brings the option panel
   * back through onAnimationEnd.
   */
  public void stopRecording() {
    Utility.stopMediaRecoder(audioRecorder);
    recordingStatusView.setVisibility(View.GONE);
    animationDrawable.stop();
    retryView.setVisibility(View.GONE);
    mickText.setText(R.string.empty_string);
    closeUserPanel();
    Log.d(LOGGING_TAG, " stopRecording  emd+");
  }

  /**
   * Per-playback completion handlers set in playUserAudio and playHrAudio do the real work; this
   * one only logs.
   */
  @Override
  public void onCompletion(MediaPlayer mp) {
    Log.d(LOGGING_TAG, " onCompletion  start+");
    Log.d(LOGGING_TAG, " onCompletion  end+");
  }

  /**
   * Shared by both playbacks, since each sets this activity as its prepared listener.
   */
  @Override
  public void onPrepared(MediaPlayer mp) {
    mediaPlayer.start();
  }

  /**
   * On the first focus after creation or a pause, measures both panels and slides them half
   * closed; the end of userCloseAnimator enters the chain at the current animationCount.
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    if (hasFocus && !startFlag) {
      // Animators still running from before a pause must not drive the restarted sequence.
      if (hrOpenAnimator != null) {
        removeAllListeners();
      }

      // Widths are read here because they are 0 before layout; for a 400-pixel panel the close
      // moves it by 200 pixels.
      hrLayoutWidth = hrLayout.getWidth();
      userLayoutWidth = userLayout.getWidth();
      hrCloseAnimator = ObjectAnimator.ofFloat(hrLayout, "x", 0,
          -hrLayoutWidth / 2);
      userCloseAnimator = ObjectAnimator.ofFloat(userLayout, "x", 0,
          userLayoutWidth / 2);
      hrOpenAnimator = ObjectAnimator.ofFloat(hrLayout, "x",
          -hrLayoutWidth / 2, 0);
      userOpenAnimator = ObjectAnimator.ofFloat(userLayout, "x",
          userLayoutWidth / 2, 0);

      hrCloseAnimator.setDuration(startAnimationTime);
      userCloseAnimator.setDuration(startAnimationTime);
      removeAllListeners();
      // Only the user close animator reports its end, so the two parallel close animations advance
      // the chain once.
      userCloseAnimator.addListener(this);
      hrCloseAnimator.start();
      userCloseAnimator.start();
      startFlag = true;
    }
    super.onWindowFocusChanged(hasFocus);
  }
  /**
   * State machine for the practice sequence: each branch starts the next animation or media step,
   * and the next callback arrives when that step's animator ends.
   */
  @Override
  public void onAnimationEnd(Animator animation) {
    if (animationCount == -1) {
      hrOpenAnimator = ObjectAnimator.ofFloat(hrLayout, "x",
          -hrLayoutWidth / 2, 0);
      hrOpenAnimator.setDuration(hrOpenAnimationTime);
      removeAllListeners();
      hrOpenAnimator.addListener(this);
      hrOpenAnimator.start();
      Log.d(LOGGING_TAG, "animationCount = " + animationCount);
      animationCount = 0;

    } else if (animationCount == 0) {
      // The interviewer panel has opened; the question audio plays, and its completion runs
      // closeHrPanel.
      Log.d(LOGGING_TAG, "animationCount = " + animationCount);
      animationCount = 1;
      playHrAudio();
    } else if (animationCount == 1) {
      // The interviewer panel has closed after the question; the user panel slides back in from
      // half its width.
      Log.d(LOGGING_TAG, "animationCount = " + animationCount);
      animationCount = 2;
      userOpenAnimator = ObjectAnimator.ofFloat(userLayout, "x",
          userLayoutWidth / 2, 0);
      userOpenAnimator.setDuration(userOpenAnimationTime);
      removeAllListeners();
      userOpenAnimator.addListener(this);
      userOpenAnimator.start();
    } else if (animationCount == 2) {
      // The user panel is open; record or play back as practiseFlag says, and the stop or
      // completion later closes the panel.
      Log.d(LOGGING_TAG, "animationCount = " + animationCount);
      if (practiseFlag) {
        startRecording();
      } else {
        playUserAudio();
      }
      animationCount = 3;

    } else if (animationCount == 3) {
      // The user panel has closed; the sequence is done, and the counter returns to -1 so
      // practise() or listen() can run it again.
      Log.d(LOGGING_TAG, "animationCount = " + animationCount);
      animationCount = -1;
      optionPanel.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Required by the listener interfaces; only Animator end events move the sequence.
   */
  @Override
  public void onAnimationStart(Animator animation) {

  }

  @Override
  public void onAnimationStart(Animation animation) {

  }

  @Override
  public void onAnimationEnd(Animation animation) {

  }

  @Override
  public void onAnimationRepeat(Animator animation) {

  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }

  @Override
  public void onAnimationCancel(Animator animation) {

  }


  /**
   * Stops any playback and recording and clears the recording indicator before the activity
   * finishes.
   */
  private void back() {
    mediaPlayer.reset();
    Utility.stopMediaRecoder(audioRecorder);
    mickText.setText(R.string.empty_string);

    recordingStatusView.setVisibility(View.GONE);
    animationDrawable.stop();
    finish();

  }

  /**
   * Same ad-first rule as the home button.
   */
  @Override
  public void onBackPressed() {
    if (!mAdIsLoading){
      mInterstitialAd.show();
    }
    else {
      back();
    }
  }

  /**
   * Discards the current take and records again to the same path, without running the panel
   * animations.
   */
  private void retry() {
    mediaPlayer.reset();
    Utility.stopMediaRecoder(audioRecorder);
    // The partial WAV is deleted before the recorder writes it again.
    answererFile.delete();
    answererFile = new File(getExternalFilesDir("questionPractise") + File.separator
        + questionPractise.getQuestionId()+".wav");
    mickText.setText(R.string.mick_speek);
    startInstruction();
    startRecording();
  }
  /**
   * Sets animationCount to 3, so when focus returns the close animation only shows the option
   * panel instead of replaying the question.
   */
  @Override
  protected void onPause() {
    super.onPause();
    animationCount = 3;

    startFlag = false;
    mediaPlayer.reset();
    // State is read before stopping, because stopping changes it; only an interrupted recording is
    // deleted, and a saved one is kept.
    boolean isRecording = (audioRecorder.getState() == PcmAudioRecorder.State.RECORDING);
    Utility.stopMediaRecoder(audioRecorder);
    if (isRecording) {
      answererFile.delete();
    }
    mickText.setText(R.string.empty_string);
    retryView.setVisibility(View.GONE);
    recordingStatusView.setVisibility(View.GONE);
    animationDrawable.stop();
    optionPanel.setVisibility(View.VISIBLE);
    // The ad must load again in the next onResume before a back press can show it.
    mAdIsLoading = true;
  }

  /**
   * Same cleanup as onPause, without resetting the ad state.
   */
  @Override
  protected void onStop() {
    super.onStop();
    animationCount = 3;

    startFlag = false;
    mediaPlayer.reset();
    boolean isRecording = (audioRecorder.getState() == PcmAudioRecorder.State.RECORDING);
    Utility.stopMediaRecoder(audioRecorder);
    if (isRecording) {
      answererFile.delete();
    }
    mickText.setText(R.string.empty_string);
    retryView.setVisibility(View.GONE);
    recordingStatusView.setVisibility(View.GONE);
    animationDrawable.stop();
    optionPanel.setVisibility(View.VISIBLE);
  }
  /**
   * Saves the practice record, whose response path was set in setQuestionFile.
   */
  private void completeInterview() {
    Log.d(LOGGING_TAG, "completeInterview");
    questionPractiseDAO.addQuestionPractise(questionPractise);
  }

  /**
   * Restarts the chain in record mode: both panels slide half closed, and the close end finds
   * animationCount at -1.
   */
  private void practise() {
    optionPanel.setVisibility(View.GONE);
    hrCloseAnimator = ObjectAnimator.ofFloat(hrLayout, "x", 0,
        -hrLayoutWidth / 2);
    userCloseAnimator = ObjectAnimator.ofFloat(userLayout, "x", 0,
        userLayoutWidth / 2);
    hrOpenAnimator = ObjectAnimator.ofFloat(hrLayout, "x",
        -hrLayoutWidth / 2, 0);
    userOpenAnimator = ObjectAnimator.ofFloat(userLayout, "x",
        userLayoutWidth / 2, 0);

    hrCloseAnimator.setDuration(startAnimationTime);
    userCloseAnimator.setDuration(startAnimationTime);
    removeAllListeners();
    // Same single-listener rule as in onWindowFocusChanged; the widths come from the last focus
    // measurement.
    userCloseAnimator.addListener(InterviewQuestionPractiseActivity.this);
    hrCloseAnimator.start();
    userCloseAnimator.start();
    practiseFlag = true;
  }

  /**
   * Same as practise() but in playback mode, so step 2 plays the saved answer.
   */
  private void listen() {
    optionPanel.setVisibility(View.GONE);
    hrCloseAnimator = ObjectAnimator.ofFloat(hrLayout, "x", 0,
        -hrLayoutWidth / 2);
    userCloseAnimator = ObjectAnimator.ofFloat(userLayout, "x", 0,
        userLayoutWidth / 2);
    hrOpenAnimator = ObjectAnimator.ofFloat(hrLayout, "x",
        -hrLayoutWidth / 2, 0);
    userOpenAnimator = ObjectAnimator.ofFloat(userLayout, "x",
        userLayoutWidth / 2, 0);

    hrCloseAnimator.setDuration(startAnimationTime);
    userCloseAnimator.setDuration(startAnimationTime);
    removeAllListeners();
    userCloseAnimator.addListener(InterviewQuestionPractiseActivity.this);
    hrCloseAnimator.start();
    userCloseAnimator.start();
    practiseFlag = false;
  }
  /**
   * Waits AppConsents.MICK_INSTRUCTION_TIME_STAMP off the main thread, then changes the prompt on
   * the UI thread.
   */
  private void startInstruction() {
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          Thread.sleep(AppConsents.MICK_INSTRUCTION_TIME_STAMP);
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // An empty prompt means recording was stopped or the screen paused, so the stop hint
              // is skipped.
              if (!((String) mickText.getText()).equals("")){
                mickText.setText(R.string.mick_stop);
              }
            }
          });
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }).start();

  }

  /** Slides the interviewer panel half its width off to the left; its end moves the sequence on. */
  private void closeHrPanel() {
    hrCloseAnimator = ObjectAnimator.ofFloat(hrLayout, "x", 0,
        -hrLayoutWidth / 2);
    hrCloseAnimator.setDuration(hrCloseAnimation);
    removeAllListeners();
    hrCloseAnimator.addListener(this);
    hrCloseAnimator.start();
  }

  /** Slides the user panel half its width off to the right; its end moves the sequence on. */
  private void closeUserPanel() {
    userCloseAnimator = ObjectAnimator.ofFloat(userLayout, "x", 0,
        userLayoutWidth / 2);
    userCloseAnimator.setDuration(userCloseAnimationTime);
    removeAllListeners();
    userCloseAnimator.addListener(this);
    userCloseAnimator.start();
  }

  /**
   * Detaches this activity from all four animators, so an animator that is still running cannot
   * start a second step; all four must already exist.
   */
  private void removeAllListeners() {
    hrCloseAnimator.removeListener(this);
    hrOpenAnimator.removeListener(this);
    userCloseAnimator.removeListener(this);
    userOpenAnimator.removeListener(this);
  }

  /**
   * Callback received when a permissions request has been completed.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    // Request code 1 is the only code handled; an empty result array, as from a cancelled request,
    // counts as a denial.
    if (requestCode == 1) {
      if (grantResults.length <= 0
          || !PermissionUtil.verifyPermissions(grantResults)) {
        Log.i(LOGGING_TAG, "permission NOT granted.");
        Snackbar.make(parentView, R.string.permissions_not_granted,
            Snackbar.LENGTH_SHORT).show();
        // Without permissions the user is sent to the training home screen.
        startActivity(new Intent(getApplicationContext(), InterviewTrainingHomeActivity.class));
      }
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  /**
   * Shows a modal message; touching outside does not dismiss it, and OK goes through
   * onBackPressed, so it always leads off the screen.
   */
  public void showMsgBox(String msg, String title)  {
    final AlertDialog alertDialog = new AlertDialog.Builder( this).create();
    alertDialog.setCanceledOnTouchOutside(false);
    alertDialog.setTitle(title);
    alertDialog.setMessage(msg);
    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, telroFen.getAppResources().getString(R.string.ok),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            alertDialog.dismiss();
            onBackPressed();
          }
        });

    alertDialog.show();
  }

  /**
   * Requires music volume of at least a quarter of the maximum; a lower volume is raised to that
   * level and the call reports false so the user is told first.
   */
  private boolean checkMediaVolume() {
    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    // Example: a maximum of 15 gives 3.75, cut to 3, so volumes 0 to 2 fail.
    int minVolum = (int) ((float)audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * .25f);
    if (currentVolume < minVolum) {
      // Flags of 0 change the volume without showing the system volume UI.
      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, minVolum, 0);
      return false;
    }

      return true;
  }

  /**
   * Stops answer playback early; closing the user panel ends the chain as normal playback
   * completion does.
   */
  private void stopPlaying() {
    mediaPlayer.reset();
    Utility.stopMediaRecoder(audioRecorder);
    recordingStatusView.setVisibility(View.GONE);
    animationDrawable.stop();
    retryView.setVisibility(View.GONE);
    mickText.setText(R.string.empty_string);
    closeUserPanel();
  }

  /**
   * Does the same as the first-focus branch of onWindowFocusChanged: measures the panels, starts
   * both close animations and marks the chain as started.
   */
  private void resetView() {
    hrLayoutWidth = hrLayout.getWidth();
    userLayoutWidth = userLayout.getWidth();
    hrCloseAnimator = ObjectAnimator.ofFloat(hrLayout, "x", 0,
        -hrLayoutWidth / 2);
    userCloseAnimator = ObjectAnimator.ofFloat(userLayout, "x", 0,
        userLayoutWidth / 2);
    hrOpenAnimator = ObjectAnimator.ofFloat(hrLayout, "x",
        -hrLayoutWidth / 2, 0);
    userOpenAnimator = ObjectAnimator.ofFloat(userLayout, "x",
        userLayoutWidth / 2, 0);

    hrCloseAnimator.setDuration(startAnimationTime);
    userCloseAnimator.setDuration(startAnimationTime);
    removeAllListeners();
    userCloseAnimator.addListener(this);
    hrCloseAnimator.start();
    userCloseAnimator.start();
    startFlag = true;
  }
  /**
   * Releases the player, so no media method may run on it after this.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    animationCount = 3;

    startFlag = false;
    mediaPlayer.reset();
    mediaPlayer.release();
    Utility.stopMediaRecoder(audioRecorder);

    mickText.setText(R.string.empty_string);
    animationDrawable.stop();
    recordingStatusView.setVisibility(View.GONE);
    optionPanel.setVisibility(View.VISIBLE);
  }
  /**
   * Loads the question data, fills the screen and loads ads; the chain itself starts later in
   * onWindowFocusChanged.
   */
  @Override
  protected void onResume() {
    super.onResume();

    // The statement comes from the statement id extra, while hints and the practice record use the
    // question id extra.
    QuestionStatement questionStatement = questionStatementDAO.getQuestionStatement(questionStatementId);
    Log.d(LOGGING_TAG, "questionStatement"+ questionStatement.toString());
    // The saved answer is looked up by the statement's own question id.
    UserAnswer userAnswer = userAnswerDAO.getCurrentUserAnswer(questionStatement.getQuestionId());
    ArrayList<AnswerHint> answerHints = answerHintDAO.getAnswerHintWithQuestionId(questionId);
      interviewPractiseData.setStatementText(questionStatement.getQuestionStatementText());
      interviewPractiseData.setQuestionId(questionId);
      interviewPractiseData.setQuestionVoicePath(questionStatement.getQuestionStatementAudioPath());
      interviewPractiseData.setUserAnswers(userAnswer);
      // Only the first hint is shown; with no hints the hint text keeps its earlier value.
      if (answerHints != null && answerHints.size() > 0)
      interviewPractiseData.setHintText(answerHints.get(0).getHintText());

    // A question with no practice record gets a new one for its id, and completeInterview saves
    // it.
    questionPractise = questionPractiseDAO.getQuestionPractise(questionId);
    if (questionPractise == null) {
      questionPractise = new QuestionPractise();
      questionPractise.setQuestionId(questionId);
    }

    // Must follow the questionPractise lookup, because the answer file name uses its question id.
    setQuestionFile();
    // Hidden until the chain reaches its last step or the activity pauses.
    optionPanel.setVisibility(View.GONE);
    AdView mAdView = findViewById(R.id.addView);
    AdRequest adRequest = new AdRequest.Builder().build();
    mAdView.loadAd(adRequest);
    // The interstitial is set up only after this screen's visit count passes
    // AppConsents.MAX_SCREEN_VIEW_COUNT; each visit before that only updates the stored count.
    if (telroFen.getScreenVisitCount(InterviewQuestionPractiseActivity.class.getName()) > AppConsents.MAX_SCREEN_VIEW_COUNT) {
      mInterstitialAd = new PublisherInterstitialAd(this);
      mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
      mInterstitialAd.setAdListener(new AdListener() {
        @Override
        public void onAdClosed() {
          back();
        }

        @Override
        public void onAdLoaded() {
          // Makes the home and back actions show the ad instead of leaving at once.
          mAdIsLoading = false;

        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
          mAdIsLoading = true;
        }
      });
      AdRequestBuilder adRequestBuilder = AdRequestBuilder.getInstance();

      // The ad request is made only when the app setting's loading flag allows it; otherwise
      // mAdIsLoading stays true and leaving goes straight through back().
      if (adRequestBuilder.getLoadFlag(telroFen.getSetting().getAdLoadingFlag())) {
        PublisherAdRequest publisherAdRequest = adRequestBuilder.getInterstitialAdRequest();
        mInterstitialAd.loadAd(publisherAdRequest);
      }
    }
    else {
      // Records the visit using the current count; how the count changes is up to TelroFen.
      telroFen.updateScreenCount(InterviewQuestionPractiseActivity.class.getName(), telroFen.getScreenVisitCount(InterviewQuestionPractiseActivity.class.getName()));

    }

  }
}
