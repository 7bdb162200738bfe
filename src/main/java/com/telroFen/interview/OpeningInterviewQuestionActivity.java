/*
 * Runs a voice mock interview for one job opening: each stored question is shown as text and its
 * audio is played, then the user's spoken answer is recorded to a WAV file and saved as a response
 * row. A single animationCount state machine in onAnimationEnd drives the sequence: the
 * interviewer panel slides in, its audio plays, it slides out when playback completes, the user
 * panel slides in and recording starts, and the user's button stops recording and slides the user
 * panel out, which saves the answer and moves on. Pausing, stopping or pressing back sets the
 * state to 4 and shows a resume popup. From there the user either restarts the current question
 * with a fresh answer file or abandons the interview. After the last question the opening is
 * marked complete and the result screen opens.
 */
package com.telroFen.interview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.telroFen.interview.data.JobAudioQuestionUserResponse;
import com.telroFen.interview.data.JobInterviewQuestion;
import com.telroFen.interview.data.Opening;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.JobAudioQuestionUserResponseDAO;
import com.telroFen.interview.db.OpeningDAO;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.Utility;
import com.telroFen.interview.voice.PcmAudioRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The activity is itself the listener for every panel animation and for playback. Before each
 * animator is started, this listener is removed from all four stored animators, so only the newest
 * one reports its end.
 */
public class OpeningInterviewQuestionActivity extends RootActivity
        implements MediaPlayer.OnCompletionListener, Animator.AnimatorListener, ActivityCompat.OnRequestPermissionsResultCallback, MediaPlayer.OnPreparedListener {

    private String LOGGING_TAG = OpeningInterviewQuestionActivity.class.getSimpleName();
    private Intent intent;
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * The recorder comes from a shared instance, so it is reset before each recording instead of
     * being created anew.
     */
    private PcmAudioRecorder audioRecorder = PcmAudioRecorder.getInstance();
    private TextView questionTextView;
    /**
     * Measured in resetView; half of each width is the slide distance. They stay 0 until the
     * window has had focus.
     */
    private int hrLayoutWidth;
    private int userLayoutWidth;
    private View parentView;
    private View hrLayout;
    private TextView mickText;
    private View userLayout;
    private View userButton;
    private View recordingStatusView;
    private AnimationDrawable animationDrawable;

    private OpeningDAO openingDAO;
    private JobAudioQuestionUserResponseDAO jobAudioQuestionUserResponseDAO;
    private JobAudioQuestionUserResponse jobAudioQuestionUserResponse;
    /**
     * Questions taken from the opening's parsed JSON, in the order they are asked;
     * currentQuestionIndex points into this list.
     */
    ArrayList<JobInterviewQuestion> jobInterviewQuestions;
    private PopupWindow resumePopup;
    private View resumePopupView;
    private View resumeButton;

    private ObjectAnimator hrCloseAnimator;
    private ObjectAnimator userCloseAnimator;
    private ObjectAnimator userOpenAnimator;
    private ObjectAnimator hrOpenAnimator;
    /**
     * Index of the question being asked. It advances only after an answer is saved and equals the
     * list size once all questions are answered.
     */
    private int currentQuestionIndex = 0;

    /**
     * Height in pixels of the resume popup, which spans the full width.
     */
    private int popUpHeight = 250;
    /**
     * Sequence state read by onAnimationEnd: -1 before the interviewer panel opens, 0 while it
     * opens, 1 while question audio plays and the panel closes, 2 while the user panel opens, 3
     * while recording and while the user panel closes, and 4 after an interruption. In state 4
     * animation ends do nothing until resumeButton sets -1.
     */
    private int animationCount = -1;

    /**
     * Slide durations in milliseconds; startAnimationTime is used only for the two closing slides
     * in resetView.
     */
    private int userOpenAnimationTime = 300;
    private int userCloseAnimationTime = 400;
    private int hrOpenAnimationTime = 500;
    private int hrCloseAnimation = 400;
    private int startAnimationTime = 900;
    /**
     * questionFile is the audio to play and answererFile the WAV being recorded; a null
     * answererFile in onResume means no question has been set yet.
     */
    private File questionFile;
    private File answererFile;
    private int interviewTemplateId = 1;
    private TelroFen telroFen;
    private Gson gson = new Gson();
    /**
     * True once resetView has run; cleared on pause, stop and home so that the next focus gain
     * closes both panels again.
     */
    private boolean startFlag = false;
    private View closeButton;
    private boolean stopFlag;
    private int jobId = 0;
    private Opening opening;


    /**
     * Only a positive JOB_ID extra sets up the views, popup, DAOs and question list; the other
     * lifecycle methods assume this setup has run.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_job_interview_question);
        parentView = findViewById(R.id.parentView);
        PermissionUtil.checkPermissions(OpeningInterviewQuestionActivity.this, parentView);
        telroFen = (TelroFen) this.getApplication();
        intent = getIntent();
        if (intent != null) {
            Bundle instructionBundle = intent.getExtras();
            if (instructionBundle != null) {

                jobId = instructionBundle.getInt(AppConsents.JOB_ID, jobId);

                if (jobId > 0) {
                    Log.d(LOGGING_TAG, "interviewTemplateId = " + interviewTemplateId);
                    questionTextView = findViewById(R.id.questionText);
                    mickText = findViewById(R.id.mickText);
                    recordingStatusView = findViewById(R.id.recordingStatusView);
                    animationDrawable = (AnimationDrawable) recordingStatusView.getBackground();

                    resumePopupView = getLayoutInflater().inflate(R.layout.interview_resume_pop_up, null);
                    // Non-focusable popup, shown over parentView only when the interview is
                    // interrupted.
                    resumePopup = new PopupWindow(resumePopupView, ViewGroup.LayoutParams.MATCH_PARENT, popUpHeight, false);
                    closeButton = resumePopupView.findViewById(R.id.close);
                    resumeButton = resumePopupView.findViewById(R.id.resumeButton);

                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            closeButton();
                        }
                    });
                    resumeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            resumeButton();
                        }
                    });

                    userButton = findViewById(R.id.user);
                    // Kept disabled until recording actually starts, so the stop button cannot act
                    // before there is a recording.
                    userButton.setEnabled(false);

                    hrLayout = findViewById(R.id.hrLayout);
                    userLayout = findViewById(R.id.userLayout);

                    jobAudioQuestionUserResponseDAO = new JobAudioQuestionUserResponseDAO(getApplicationContext());
                    openingDAO = new OpeningDAO(getApplicationContext());

                    opening = openingDAO.getOpening(jobId);
                    Log.d(LOGGING_TAG, "opening from data base = " + opening);
                    // The stored row carries the full opening as JSON; parsing it replaces the row
                    // object with one that includes the question list.
                    opening = gson.fromJson(opening.getOpeningJson(), Opening.class);
                    Log.d(LOGGING_TAG, "opening from data base full object = " + opening);

                    //get all question in one pool
                    jobInterviewQuestions = opening.getInterviewQuestionList();

                    userButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Disabling first keeps a second tap from calling stopRecording again
                            // while the closing slide runs.
                            userButton.setEnabled(false);
                            stopRecording();
                        }
                    });
                }
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(LOGGING_TAG, "onResume()");
        // The first resume prepares question 0; later resumes keep the current files, because
        // resumeButton picks a new answer file itself.
        if (answererFile == null) {
            setQuestionFile(currentQuestionIndex);
        }

        // State 4 means the interview was interrupted by pause, stop or back, so the user must
        // choose to resume or close.
        if (animationCount == 4) {
            resumePopup.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Shows question fileIndex, picks its audio path and a new time-named answer path, and returns
     * false when fileIndex equals the list size. That is how the end is detected: with three
     * questions, answering the third gives index 3 and false. Only equality is tested, so callers
     * advance the index by one.
     */
    private boolean setQuestionFile(int fileIndex) {
        Log.d(LOGGING_TAG, " setQuestionFile(int index) = " + fileIndex);
        boolean isSet = false;

        Log.d(LOGGING_TAG, "setAnswerFile = " + fileIndex);
        Log.d(LOGGING_TAG, "jobInterviewQuestions = " + jobInterviewQuestions.toString());

        if (jobInterviewQuestions.size() != fileIndex) {
            questionTextView.setText("" + jobInterviewQuestions.get(fileIndex).getQuestionReadingText());
            // A new, time-stamped answer file is chosen each time a question is set, including when
            // an interrupted question is resumed.
            answererFile = new File(getExternalFilesDir("jobResponse") + File.separator + Utility.getCurrentTime() + ".wav");
            Log.d(LOGGING_TAG, "answererFile = " + answererFile.getAbsolutePath());
            Log.d(LOGGING_TAG, "jobInterviewQuestions.size()=" + jobInterviewQuestions.size());
            // Question audio lives under jq_audio/<jobId>/, followed by the path stored with the
            // question.
            questionFile = new File(getExternalFilesDir("jq_audio") + File.separator + jobId + File.separator + jobInterviewQuestions.get(fileIndex).getQuestionAudioPath());
            Log.d(LOGGING_TAG, "questionFile = " + questionFile.getAbsolutePath());

            isSet = true;
        }

        return isSet;
    }


    /**
     * Prepares the question audio synchronously and registers this activity for completion;
     * onCompletion then continues the sequence. A file that cannot be read goes to homeButton,
     * which interrupts the interview with the resume popup.
     */
    void playAudio() {
        Log.d(LOGGING_TAG, " playHrAudio  start+");

        try {

            mediaPlayer.setDataSource(questionFile.getAbsolutePath());
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
        } catch (IOException e) {
            e.printStackTrace();
            homeButton();
        }
        Log.d(LOGGING_TAG, " playHrAudio  end+");
    }

    /**
     * Finalizes the recording, clears the microphone prompt and slides the user panel right. The
     * end of that slide, in state 3, saves the answer and moves to the next question.
     */
    public void stopRecording() {


        Utility.stopMediaRecoder(audioRecorder);

        Log.d(LOGGING_TAG, audioRecorder.getState() + " While stopping");

        mickText.setText(R.string.empty_string);
        recordingStatusView.setVisibility(View.GONE);
        animationDrawable.stop();

        // Slides right by half the width, e.g. a width of 600 moves x from 0 to 300.
        userCloseAnimator = ObjectAnimator.ofFloat(userLayout, "x", 0, userLayoutWidth / 2);
        userCloseAnimator.setDuration(userCloseAnimationTime); //1s = 1000ms
        removeAllListeners();
        userCloseAnimator.addListener(OpeningInterviewQuestionActivity.this);
        userCloseAnimator.start();
        Log.d(LOGGING_TAG, " stopRecording  emd+");

    }

    /**
     * Called in state 2, once the user panel has opened. It records into answererFile through a
     * temporary PCM file with the same name, e.g. a.wav records via a.pcm. Any failure is only
     * logged, which leaves the user button disabled and the sequence waiting.
     */
    public void startRecording() {

        try {
            audioRecorder.reset();
            Log.d(LOGGING_TAG, "Recorder state is " + audioRecorder.getState());
            String tempFilePath = answererFile.getAbsolutePath().replace(".wav", ".pcm");


            Log.d(LOGGING_TAG, "Path is " + answererFile.getAbsolutePath());
            audioRecorder.setOutputFile(answererFile.getAbsolutePath());
            audioRecorder.setTempFile(tempFilePath);
            Log.d(LOGGING_TAG, audioRecorder.getState() + " While starting");
            audioRecorder.prepare();
            audioRecorder.start();

            mickText.setText(R.string.mick_speek);
            recordingStatusView.setVisibility(View.VISIBLE);
            animationDrawable.start();

            // Starts the delayed prompt change, then enables the button so the user can stop.
            startInstruction();
            userButton.setEnabled(true);
        } catch (Exception e) {
            Log.e(LOGGING_TAG, "sdcard access error");
        }

    }

    /**
     * Question audio finished: slides the interviewer panel left by half its width. It then resets
     * the player so that playAudio can set a new data source for the next question.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.d(LOGGING_TAG, " onCompletion  start+");
        hrCloseAnimator = ObjectAnimator.ofFloat(hrLayout, "x", 0, -hrLayoutWidth / 2);
        hrCloseAnimator.setDuration(hrCloseAnimation); //1s = 1000ms
        removeAllListeners();
        hrCloseAnimator.addListener(OpeningInterviewQuestionActivity.this);
        hrCloseAnimator.start();
        mediaPlayer.stop();
        mediaPlayer.reset();
        Log.d(LOGGING_TAG, " onCompletion  end+");
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.mediaPlayer.start();
    }

    /**
     * Panel widths are known only once the window is laid out. So the first focus gain, and the
     * first after each pause or home, runs resetView.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d(LOGGING_TAG, "onWindowFocusChanged()");
        if (hasFocus && !startFlag) {
            resetView();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resumePopup.dismiss();
        mediaPlayer.release();
    }

    /**
     * Each branch starts the next step. The next call comes from that step's animation end, except
     * after state 0, where onCompletion starts the closing slide, and in state 3, where the user's
     * stop button starts it. The animator argument is unused, which lets resumeButton pass null.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        if (animationCount == -1) {
            Log.d(LOGGING_TAG, "animationCount = " + animationCount);
            hrOpenAnimator = ObjectAnimator.ofFloat(hrLayout, "x", -hrLayoutWidth / 2, 0);
            hrOpenAnimator.setDuration(hrOpenAnimationTime); //1s = 1000ms
            removeAllListeners();
            hrOpenAnimator.addListener(OpeningInterviewQuestionActivity.this);
            hrOpenAnimator.start();
            animationCount = 0;
        } else if (animationCount == 0) {
            Log.d(LOGGING_TAG, "animationCount = " + animationCount);
            animationCount = 1;
            playAudio();

        } else if (animationCount == 1) {
            Log.d(LOGGING_TAG, "animationCount = " + animationCount);
            animationCount = 2;
            userOpenAnimator = ObjectAnimator.ofFloat(userLayout, "x", userLayoutWidth / 2, 0);
            userOpenAnimator.setDuration(userOpenAnimationTime); //1s = 1000ms
            removeAllListeners();
            userOpenAnimator.addListener(OpeningInterviewQuestionActivity.this);
            userOpenAnimator.start();

        } else if (animationCount == 2) {
            Log.d(LOGGING_TAG, "animationCount = " + animationCount);
            startRecording();
            animationCount = 3;
        } else if (animationCount == 3) {
            Log.d(LOGGING_TAG, "animationCount = " + animationCount);
            animationCount = 0;

            // Saves the finished answer as a created response for the current question before the
            // index advances, so the row refers to the question just answered.
            jobAudioQuestionUserResponse = new JobAudioQuestionUserResponse();
            jobAudioQuestionUserResponse.setOpeningQuestionId(jobInterviewQuestions.get(currentQuestionIndex).getOpeningQuestionId());
            jobAudioQuestionUserResponse.setOpeningId(jobId);
            jobAudioQuestionUserResponse.setResponseTime(Utility.getCurrentTime());
            jobAudioQuestionUserResponse.setUserResponsePath(answererFile.getAbsolutePath());
            jobAudioQuestionUserResponse.setStatus(AppConsents.JOB_QUESTION_RESPONSE_CREATED);
            jobAudioQuestionUserResponseDAO.addUserResponse(jobAudioQuestionUserResponse);

            currentQuestionIndex++;
            // A false result means every question has been answered.
            if (setQuestionFile(currentQuestionIndex)) {
                hrOpenAnimator = ObjectAnimator.ofFloat(hrLayout, "x", -hrLayoutWidth / 2, 0);
                hrOpenAnimator.setDuration(hrOpenAnimationTime); //1s = 1000ms
                removeAllListeners();
                hrOpenAnimator.addListener(OpeningInterviewQuestionActivity.this);
                hrOpenAnimator.start();
            } else {
                completeInterview();
                Toast.makeText(getApplicationContext(), R.string.interview_complete, Toast.LENGTH_LONG).show();

            }

        }

    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    /**
     * Back does not leave the screen; it interrupts the interview like homeButton and offers the
     * resume popup.
     */
    @Override
    public void onBackPressed() {
        homeButton();
    }

    /**
     * Stops the recorder only if it reports RECORDING. It marks the state as interrupted (4) and
     * clears startFlag so that regaining focus closes both panels again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(LOGGING_TAG, "onPause()");


        mediaPlayer.reset();
        stopMediaRecorderOnPause(audioRecorder);
        mickText.setText(R.string.empty_string);
        recordingStatusView.setVisibility(View.GONE);
        animationDrawable.stop();
        startFlag = false;
        animationCount = 4;

    }

    /**
     * Repeats the pause cleanup and also stops playback if it is still running. Errors from
     * stopping the player are only logged, so the rest of the cleanup still runs.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.d(LOGGING_TAG, "onStop()");
        if (mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.stop();

            } catch (Exception mediaPlayerException) {
                Log.d(LOGGING_TAG, "Error while stopping media player", mediaPlayerException);

            }
            Log.d(LOGGING_TAG, "Media player is stopped");

        }
        mediaPlayer.reset();
        Utility.stopMediaRecoder(audioRecorder);
        mickText.setText(R.string.empty_string);
        recordingStatusView.setVisibility(View.GONE);
        animationDrawable.stop();
        startFlag = false;
        animationCount = 4;

        Log.d(LOGGING_TAG, "onStop()");
        stopFlag = true;
    }

    /**
     * Marks the opening complete, lets Utility split the stored responses for this job, then opens
     * the result screen for the same job and finishes this one.
     */
    private void completeInterview() {
        openingDAO.updateStatus(jobId, AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE);
        Utility.splitOpeningResponse(jobId, telroFen);
        Intent intent = new Intent(getApplicationContext(), OpeningResultActivity.class);
        intent.putExtra(AppConsents.JOB_ID, jobId);
        startActivity(intent);
        finish();

    }

    /**
     * Abandons the interview. The partial answer is stored as rejected, then every response for
     * this job is marked rejected and the opening is closed before returning to the instruction
     * screen.
     */
    private void closeButton() {

        addRejectAudioResponse();
        jobAudioQuestionUserResponseDAO.markAllResponsRejected(jobId);
        openingDAO.updateStatus(jobId, AppConsents.OPENING_MOCK_INTERVIEW_CLOSE);
        Intent intent = new Intent(getApplicationContext(), OpeningAudioQuestionInstructionActivity.class);
        intent.putExtra(AppConsents.JOB_ID, jobId);
        startActivity(intent);
        finish();
    }

    /**
     * Same interruption cleanup as onPause, then shows the resume popup and closes both panels.
     * Because the state is 4, the end of the closing slides does nothing.
     */
    private void homeButton() {
        mediaPlayer.reset();
        Utility.stopMediaRecoder(audioRecorder);
        mickText.setText(R.string.empty_string);
        recordingStatusView.setVisibility(View.GONE);
        animationDrawable.stop();
        startFlag = false;
        animationCount = 4;
        resumePopup.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        resetView();
    }


    /**
     * Measures both panels, builds all four animators (removeAllListeners needs them non-null) and
     * slides the panels out, the interviewer left and the user right, each by half its width. Only
     * the user slide gets the listener, and both last startAnimationTime, so one end event
     * follows. In state -1 that event opens the interviewer panel; in state 4 it is ignored.
     */
    private void resetView() {
        hrLayoutWidth = hrLayout.getWidth();
        userLayoutWidth = userLayout.getWidth();

        hrCloseAnimator = ObjectAnimator.ofFloat(hrLayout, "x", 0, -hrLayoutWidth / 2);
        userCloseAnimator = ObjectAnimator.ofFloat(userLayout, "x", 0, userLayoutWidth / 2);
        hrOpenAnimator = ObjectAnimator.ofFloat(hrLayout, "x", -hrLayoutWidth / 2, 0);
        userOpenAnimator = ObjectAnimator.ofFloat(userLayout, "x", userLayoutWidth / 2, 0);

        hrCloseAnimator.setDuration(startAnimationTime); //1s = 1000ms
        userCloseAnimator.setDuration(startAnimationTime); //1s = 1000ms

        removeAllListeners();
        userCloseAnimator.addListener(OpeningInterviewQuestionActivity.this);
        hrCloseAnimator.start();
        userCloseAnimator.start();
        startFlag = true;
    }

    /**
     * Requires that resetView has already created all four animators.
     */
    private void removeAllListeners() {
        hrCloseAnimator.removeListener(this);
        hrOpenAnimator.removeListener(this);
        userCloseAnimator.removeListener(this);
        userOpenAnimator.removeListener(this);
    }

    /**
     * Request code 1 is handled here; if any permission is refused, a short notice is shown and
     * the home screen is opened.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 1) {
            if (grantResults.length > 0 && PermissionUtil.verifyPermissions(grantResults)) {
                // Permission has been granted.
            } else {
                Log.i(LOGGING_TAG, "permission NOT granted.");
                // Permission request was denied.
                Snackbar.make(parentView, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
                startActivity(intent);
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * On a background thread, waits AppConsents.MICK_INSTRUCTION_TIME_STAMP milliseconds, then
     * switches the microphone prompt to the stop hint on the UI thread.
     */
    private void startInstruction() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(AppConsents.MICK_INSTRUCTION_TIME_STAMP); //1s = 1000ms
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The prompt is replaced only while the label text is not empty.
                            if (!((String) mickText.getText()).equals(""))
                                mickText.setText(R.string.mick_stop);
                        }
                    });

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Restarts the current question from the interviewer panel. The interrupted answer is saved as
     * rejected if its file exists, and a new answer file is chosen. Calling onAnimationEnd in
     * state -1 then starts the opening slide directly.
     */
    private void resumeButton() {
        animationCount = -1;
        resumePopup.dismiss();
        addRejectAudioResponse();
        setQuestionFile(currentQuestionIndex);
        onAnimationEnd(null);
    }

    /**
     * Unlike Utility.stopMediaRecoder, which onStop and homeButton use, this checks the recorder's
     * state and stops it only while it is recording.
     */
    private void stopMediaRecorderOnPause(PcmAudioRecorder recorder) {
        Log.d(LOGGING_TAG, "Media recorder stopMediaRecorderOnPause");
        Log.d(LOGGING_TAG, "Media recorder stopMediaRecorderOnPause " + recorder.getState());
        if (PcmAudioRecorder.State.RECORDING == recorder.getState()) {
            recorder.stop();
        }
        Log.d(LOGGING_TAG, "Media recorder stopped");


    }

    /**
     * Stores the current answer file as a rejected response for the current question, but only if
     * that file exists on disk; with no recording nothing is stored.
     */
    private void addRejectAudioResponse() {

        if (answererFile != null && answererFile.exists()) {
            jobAudioQuestionUserResponse = new JobAudioQuestionUserResponse();
            jobAudioQuestionUserResponse.setOpeningQuestionId(jobInterviewQuestions.get(currentQuestionIndex).getOpeningQuestionId());
            jobAudioQuestionUserResponse.setOpeningId(jobId);
            jobAudioQuestionUserResponse.setResponseTime(Utility.getCurrentTime());
            jobAudioQuestionUserResponse.setUserResponsePath(answererFile.getAbsolutePath());
            jobAudioQuestionUserResponse.setStatus(AppConsents.JOB_QUESTION_RESPONSE_REJECTED);
            jobAudioQuestionUserResponseDAO.addUserResponse(jobAudioQuestionUserResponse);
        }
    }
}
