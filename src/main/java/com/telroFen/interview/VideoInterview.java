/*
 * Runs a recorded mock interview: for each question of a stored template it plays the question's
 * audio, then records the spoken answer to a WAV file and the camera to a video file, and stores
 * one InterviewResponse per answer. onCreate turns the template JSON and DAO lookups into
 * interviewPractiseDataList and inserts an Interview row; onResume opens the camera and calls
 * resumeButton, which loads the question at currentQuestionIndex through setQuestionFile. From
 * there animation and playback callbacks chain the steps: scaleUp, playAudio, onCompletion,
 * scaleDown, startRecording, and the user button's stopRecording, which saves the response and
 * either loads the next question, completes the interview or pauses. homeButton pauses by stopping
 * capture, releasing the camera and deleting the unfinished answer's files; onDestroy deletes any
 * interview not marked complete.
 */
package com.telroFen.interview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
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
import com.telroFen.interview.data.AnswerHint;
import com.telroFen.interview.data.CountryLanguage;
import com.telroFen.interview.data.Interview;
import com.telroFen.interview.data.InterviewPractiseData;
import com.telroFen.interview.data.InterviewResponse;
import com.telroFen.interview.data.InterviewTemplate;
import com.telroFen.interview.data.InterviewTemplateQuestion;
import com.telroFen.interview.data.QuestionStatement;
import com.telroFen.interview.data.UserAnswer;
import com.telroFen.interview.db.AnswerHintDAO;
import com.telroFen.interview.db.AppConsents;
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
 * The activity is its own listener for the interviewer-button animation and the question player,
 * so onAnimationEnd, onPrepared and onCompletion decide the step that follows each animation or
 * playback.
 */
public class VideoInterview extends RootActivity implements AnimationListener,
		OnPreparedListener, OnCompletionListener {
	public String LOGGING_TAG = "VideoInterview";
	private TelroFen telroFen;
	private Intent intent;
	/**
	 * Holds SCALE_UP or SCALE_DOWN for the animation last started, 0 before any; onAnimationEnd
	 * reads it to choose between playing the question and recording.
	 */
	private int animationFlag = 0;
	private int SCALE_UP = 1;
	private int SCALE_DOWN = 2;
	private int RESET_SCALE = 3;
	private View userButton;
	private View hrButton;
	private View resumePopupView;
	private PopupWindow resumePopup;
	private View hintView;
	private View hintLabel;
	private View parentView;
	private View closeButton, resumeButton;
	private TextView questionStatementTextView, userAnswerTextView;
	private AnimationDrawable userButtonAnimation;
	private Animation hrAnimation;
	private int interviewTemplateId;
	private InterviewTemplate interviewTemplate;
	private ArrayList<InterviewTemplateQuestion> interviewTemplateQuestions;
	private File questionFile;
	private CountryLanguage currentCountryLanguage;
	private Interview interview;
	private InterviewResponse interviewResponse;
	/**
	 * WAV path for the current answer; startRecording derives its PCM temp file from it and
	 * stopRecording stores it in the response.
	 */
	private File answererFile;
	private PcmAudioRecorder audioRecorder = PcmAudioRecorder.getInstance();
	/**
	 * Holds the recording start time from startRecording until stopRecording replaces it with the
	 * elapsed time.
	 */
	private long audioDuration;
	/**
	 * One player reused for every question; onCompletion resets it and onDestroy releases it.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();
	/**
	 * Index into both interviewTemplateQuestions and interviewPractiseDataList, which onCreate
	 * builds in the same order; only stopRecording advances it, after a response is saved.
	 */
	private int currentQuestionIndex = 0;
	private InterviewTemplateDAO interviewTemplateDAO;
	private QuestionStatementDAO questionStatementDAO;
	private InterviewDAO interviewDAO;
	private InterviewResponseDAO interviewResponseDAO;
	private UserAnswerDAO userAnswerDAO;
	private InterviewPractiseData currentInterviewPractiseData;
	/**
	 * Results of setQuestionFile, which stopRecording and resumeButton switch on.
	 */
	private int NEXT_QUESTION_FLAG = 1;
	private int LAST_QUESTION_FLAG = 2;
	private int MEMORY_LOW_FLAG = 3;
	/**
	 * msgFlag values for showMsgBox; only LOW_MEMORY_MSG changes what the OK button does.
	 */
	private int LOW_VOLUME_MSG = 0;
	private int LOW_MEMORY_MSG = 1;
	private Gson gson = new Gson();
	private ArrayList<InterviewPractiseData> interviewPractiseDataList = new ArrayList<InterviewPractiseData>();
	/**
	 * Next visibility for hintView: true means the next hintFlag call shows it.
	 */
	private boolean hintFlag = false;
	/**
	 * Height of resumePopup in pixels, as the PopupWindow constructor takes it.
	 */
	private int popUpHeight = 250;
	private PublisherInterstitialAd mInterstitialAd;
	/**
	 * Becomes false only when the interstitial reports it has loaded; while true, the close paths
	 * skip the ad and call closeButton directly.
	 */
	private boolean mAdIsLoading = true;
	private AnswerHintDAO answerHintDAO;
	private MediaRecorder mMediaRecorder;
	private Camera mCamera;
	private SurfaceView preview;
	private File videoFile;
	/**
	 * True between a successful mMediaRecorder.start and stopVideoRecording; it guards the stop so
	 * repeated stops do nothing.
	 */
	private boolean isRecording = false;
	private int cameraId;
	/**
	 * Rotation hint written into the video by prepareVideoRecorder; set by getCameraInstance.
	 */
	private int displayMatrix = 0;

	/**
	 * Reads the template id and training flag from the intent extras, builds
	 * interviewPractiseDataList and inserts the Interview row; the question cycle itself starts
	 * later from onResume. Any exception here shows the error toast and finishes the activity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_video_interview);
			parentView = findViewById(R.id.parentView);
			PermissionUtil.checkPermissions(this, parentView);
			// Hardware volume keys then adjust the music stream, which MediaPlayer plays the
			// question audio on by default.
			int streamType = AudioManager.STREAM_MUSIC;
			setVolumeControlStream(streamType);
			intent = getIntent();
			telroFen = (TelroFen) getApplicationContext();
			Bundle bundle = intent.getExtras();

			// Falls back to the field's current value, 0, when the extra is absent.
			interviewTemplateId = bundle.getInt(
					AppConsents.INTERVIEW_TEMPLATE_ID, interviewTemplateId);
			Log.d(LOGGING_TAG, "interviewTemplateId = " + interviewTemplateId);
			interviewTrainingFlag = bundle.getBoolean(
					AppConsents.INTERVIEW_TRANING_FLAG, false);
			Log.d(LOGGING_TAG, "interviewTrainingFlag = " + interviewTrainingFlag);

			preview = (SurfaceView) findViewById(R.id.surfaceView);
			hintView = findViewById(R.id.hintLayout);
			hrButton = findViewById(R.id.hr);
			hintLabel = findViewById(R.id.hintLabel);
			questionStatementTextView = (TextView) findViewById(R.id.questionStatement);
			userAnswerTextView = (TextView) findViewById(R.id.userAnswer);
			userAnswerTextView.setMovementMethod(new ScrollingMovementMethod());
			userButton = findViewById(R.id.user);
			// Stays disabled until startRecording has prepared the recorder, so an answer cannot
			// be stopped before it starts.
			userButton.setEnabled(false);

			resumePopupView = getLayoutInflater().inflate(
					R.layout.interview_resume_pop_up, null);
			// The popup is not focusable (last argument false); homeButton shows it and
			// resumeButton or closeButton dismisses it.
			resumePopup = new PopupWindow(resumePopupView,
					LayoutParams.MATCH_PARENT, popUpHeight, false);
			closeButton = resumePopupView.findViewById(R.id.close);
			resumeButton = resumePopupView.findViewById(R.id.resumeButton);
			closeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Shows the interstitial when one has loaded; its onAdClosed then calls
					// closeButton, so both branches end on the home screen.
					if (!mAdIsLoading) {
						mInterstitialAd.show();
					} else {
						closeButton();
					}

				}
			});
			hintFlagView = findViewById(R.id.hint);
			hintFlagView.setVisibility(View.VISIBLE);
			resumeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					resumeButton();
				}
			});

			userAnswerDAO = new UserAnswerDAO(getApplicationContext());
			questionStatementDAO = new QuestionStatementDAO(
					getApplicationContext());
			interviewTemplateDAO = new InterviewTemplateDAO(
					getApplicationContext());
			interviewDAO = new InterviewDAO(getApplicationContext());
			interviewResponseDAO = new InterviewResponseDAO(
					getApplicationContext());
			answerHintDAO = new AnswerHintDAO(getApplicationContext());
			currentCountryLanguage = telroFen.getCurrentCountryLanguage();
			interviewTemplate = interviewTemplateDAO
					.getInterviewTemplate(interviewTemplateId);
			Log.d(LOGGING_TAG, "interviewTemplate"
					+ interviewTemplate.toString());
			String json = interviewTemplate.getInterviewQuestionJson();
			Log.d(LOGGING_TAG, "json" + json);
			// The question JSON is parsed as a whole InterviewTemplate only to read its question
			// list.
			InterviewTemplate interviewTemplateQuestionList = gson.fromJson(
					json, InterviewTemplate.class);
			Log.d(LOGGING_TAG, "interviewTemplateQuestionList"
					+ interviewTemplateQuestionList.toString());
			interviewTemplateQuestions = interviewTemplateQuestionList
					.getInterviewQuestionList();
			// One practice entry per template question, in template order, so an index into
			// interviewTemplateQuestions names the same question here.
			for (int i = 0; i < interviewTemplateQuestions.size(); i++) {
				InterviewPractiseData interviewPractiseData = new InterviewPractiseData();
				InterviewTemplateQuestion interviewTemplateQuestion = interviewTemplateQuestions
						.get(i);
				Log.d(LOGGING_TAG, "interviewTemplateQuestion"
						+ interviewTemplateQuestion.toString());
				QuestionStatement questionStatement = questionStatementDAO
						.getQuestionStatement(interviewTemplateQuestion
								.getQuestionStatementId());
				Log.d(LOGGING_TAG, "questionStatement"
						+ questionStatement.toString());
				UserAnswer userAnswer = userAnswerDAO
						.getCurrentUserAnswer(interviewTemplateQuestion
								.getQuestionId());

				ArrayList<AnswerHint> answerHints = answerHintDAO
						.getAnswerHintWithQuestionId(interviewTemplateQuestion
								.getQuestionId());
				// Only the first hint is kept; with none, the entry's hint text stays unset.
				if (answerHints != null && answerHints.size() > 0) {
					interviewPractiseData.setHintText(answerHints.get(0)
							.getHintText());
				}
				interviewPractiseData
						.setQuestionId(interviewTemplateQuestion.getQuestionId());
				interviewPractiseData.setStatementText(questionStatement
						.getQuestionStatementText());
				interviewPractiseData.setQuestionVoicePath(questionStatement
						.getQuestionStatementAudioPath());
				// May be null; setQuestionFile then shows the hint instead of an answer.
				interviewPractiseData.setUserAnswers(userAnswer);
				interviewPractiseDataList.add(interviewPractiseData);
			}

			interview = new Interview();
			interview.setStartTime(Utility.getCurrentTime());
			interview.setStatus(AppConsents.INTERVIEW_CURRENT);
			interview.setLanguageId(currentCountryLanguage.getLanguageId());
			interview.setCountryId(currentCountryLanguage.getCountryId());
			interview.setInterviewType(AppConsents.INTERVIEW_TYPE_VEDIO);
			if (interviewTrainingFlag) {
				interview.setTrainingStatus(1);
			}
			// The row is read back by its start time to obtain the id the database assigned, which
			// responses, video file names and deletion in onDestroy all use.
			interviewDAO.addInterview(interview);
			interview = interviewDAO
					.getInterViewWithStartTime(interview.getStartTime());

			userButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Disabled first so a second tap cannot run stopRecording again for the same
					// answer.
					userButton.setEnabled(false);
					stopRecording();

				}
			});
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(), R.string.interviewException,
					Toast.LENGTH_LONG).show();
			finish();
		}

	}

	private View hintFlagView;

	/**
	 * Loads the question at the given index into the files and views used by the next playback and
	 * recording, and tells the caller what to do next: NEXT_QUESTION_FLAG after loading,
	 * LAST_QUESTION_FLAG when the index equals the list size, MEMORY_LOW_FLAG when storage is
	 * short. With three questions, indices 0, 1 and 2 load and index 3 returns LAST_QUESTION_FLAG.
	 */
	private int setQuestionFile(int setQuestionFileIndex) {
		int result = LAST_QUESTION_FLAG;
		try {
			Log.d(LOGGING_TAG, " setQuestionFile(int index) = "
					+ setQuestionFileIndex);
			Log.d(LOGGING_TAG, "setAnswerFile = " + setQuestionFileIndex);
			Log.d(LOGGING_TAG, "interviewPractiseDataList = "
					+ interviewPractiseDataList.toString());
			// The space check is skipped when no questions remain, so the last answer still
			// completes the interview on a low-space device.
			if (interviewPractiseDataList.size() == setQuestionFileIndex
					|| (Utility.isExternalSpaceAvailable(5.0F) && Utility.isSpaceAvailable(1.0F))) {
				if (interviewPractiseDataList.size() != setQuestionFileIndex) {
					currentInterviewPractiseData = interviewPractiseDataList
							.get(setQuestionFileIndex);

					// A fresh WAV name for each attempt, under the app's external "answerer"
					// directory.
					answererFile = new File(getExternalFilesDir("answerer"),
							Utility.getCurrentTime() + ".wav");
					Log.d(LOGGING_TAG,
							"answererFile = " + answererFile.getAbsolutePath());
					Log.d(LOGGING_TAG,
							"interviewPractiseDataList.size()="
									+ interviewPractiseDataList.size());
					// The statement's audio path is used as a file name relative to the app's
					// external "question" directory.
					questionFile = new File(getExternalFilesDir("question"),
							currentInterviewPractiseData.getQuestionVoicePath());
					Log.d(LOGGING_TAG,
							"questionFile = "
									+ questionFile.getAbsolutePath());
					// Must follow the assignment of currentInterviewPractiseData, whose question
					// id becomes part of the video file name.
					videoFile = getOutputMediaFile();
					Log.d(LOGGING_TAG,
							"videoFile = " + videoFile.getAbsolutePath());

					questionStatementTextView
							.setText(currentInterviewPractiseData
									.getStatementText());
					UserAnswer userAnswer = currentInterviewPractiseData
							.getUserAnswers();
					// A saved answer with non-blank text is shown as it is; otherwise the hint
					// label and the question's hint text are shown.
					if (userAnswer != null) {

						if (!userAnswer.getUserAnswerText().trim().equals("")) {
							hintLabel.setVisibility(View.GONE);
							userAnswerTextView.setText(userAnswer
									.getUserAnswerText());
						} else {
							hintLabel.setVisibility(View.VISIBLE);
							userAnswerTextView
									.setText(currentInterviewPractiseData
											.getHintText());
						}
					} else {
						hintLabel.setVisibility(View.VISIBLE);
						userAnswerTextView.setText(currentInterviewPractiseData
								.getHintText());
					}
					// Resetting to false before the toggle hides hintView for each new question
					// and leaves the next hintFlag call to show it.
					hintFlag = false;
					hintFlag(hintFlagView);
					result = NEXT_QUESTION_FLAG;
				}

			} else {
				result = MEMORY_LOW_FLAG;
			}
			Log.d(LOGGING_TAG, " setQuestion Result = " + result);

		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(), R.string.interviewException,
					Toast.LENGTH_LONG).show();
			finish();
		}
		return result;
	}

	/**
	 * Runs when the scale-up animation ends. With enough volume it loads questionFile into
	 * mediaPlayer and registers this activity for prepare and completion; onPrepared starts
	 * playback and onCompletion moves on toward recording. If checkMediaVolume had to raise the
	 * volume, the interview is paused through homeButton and the low-volume dialog is shown, so
	 * resuming replays the same question.
	 */
	private void playAudio() {
		try {
			Log.d(LOGGING_TAG, "playAudio()");
			if (checkMediaVolume()) {
				Log.d(LOGGING_TAG, " playHrAudio  start+");
				try {
					mediaPlayer.setDataSource(questionFile.getAbsolutePath());
					mediaPlayer.prepare();
					mediaPlayer.setOnCompletionListener(this);
					mediaPlayer.setOnPreparedListener(this);
				} catch (IOException e) {
					e.printStackTrace();
					// Rethrown so the outer handler shows the error toast and finishes.
					throw e;
				}

				Log.d(LOGGING_TAG, " playHrAudio  end+");
			} else {
				homeButton();
				showMsgBox(telroFen.getResources().getString(
						R.string.lowMediaVolumMsg), telroFen.getResources()
						.getString(R.string.lowMediaVolum), LOW_VOLUME_MSG);
			}
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(), R.string.interviewException,
					Toast.LENGTH_LONG).show();
			finish();
		}

	}

	/**
	 * Runs when the scale-down animation ends. Prepares the PCM recorder on answererFile, enables
	 * the stop button with its animation, stores the start time, and then startVideoRecoding
	 * starts audio and video capture together.
	 */
	public void startRecording() {

		Log.d(LOGGING_TAG, "startRecording");
		try {
			Log.d(LOGGING_TAG, "Recorder state is " + audioRecorder.getState());
			// The temp PCM path swaps ".wav" for ".pcm" in the answer path, so "x.wav" becomes
			// "x.pcm".
			String path = answererFile.getAbsolutePath().replace(".wav", ".pcm");
			Log.d(LOGGING_TAG, "Path is " + answererFile.getAbsolutePath());
			audioRecorder.setOutputFile(answererFile.getAbsolutePath());
			audioRecorder.setTempFile(path);
			Log.d(LOGGING_TAG, audioRecorder.getState() + " While starting");
			audioRecorder.prepare();
			Log.d(LOGGING_TAG, audioRecorder.getState() + " While prepare");
			userButton.setEnabled(true);
			userButton
					.setBackgroundResource(R.drawable.video_recording_animastion);
			userButtonAnimation = (AnimationDrawable) userButton
					.getBackground();
			userButtonAnimation.start();
			audioDuration = Utility.getCurrentTime();
			startVideoRecoding();
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(), R.string.interviewException,
					Toast.LENGTH_LONG).show();
			finish();
		}

	}

	/**
	 * After scale-up the question audio plays; after scale-down the interviewer button is hidden
	 * and the answer is recorded.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		Log.d(LOGGING_TAG, "onAnimationEnd animationFlag =" + animationFlag);
		if (animationFlag == SCALE_UP) {
			playAudio();
		} else if (animationFlag == SCALE_DOWN) {
			hrButton.setVisibility(View.GONE);
			startRecording();
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * Ends the current answer: stops both captures, stores an InterviewResponse that links the WAV
	 * and video files to the question, then loads the next question or leaves.
	 */
	public void stopRecording() {
		Log.d(LOGGING_TAG, "stopRecording() start");
		try {

			if (userButtonAnimation != null) {
				userButtonAnimation.stop();
			}
			Utility.stopMediaRecoder(audioRecorder);
			stopVideoRecording();
			Log.d(LOGGING_TAG, "audioRecorder() stop");
			Log.d(LOGGING_TAG, "animationDrawable.stop();");
			// Elapsed time in the units of Utility.getCurrentTime; a start of 10000 and a stop of
			// 25000 give 15000.
			audioDuration = Utility.getCurrentTime() - audioDuration;
			Log.d(LOGGING_TAG, " stopRecording  emd+");

			interviewResponse = new InterviewResponse();
			interviewResponse.setEndTime(Utility.getCurrentTime());
			interviewResponse.setInterviewId(interview.getInterviewId());
			interviewResponse.setResponseAudioPath(answererFile
					.getAbsolutePath());
			// Uses the index before it is advanced, so the response is tied to the question just
			// answered.
			interviewResponse
					.setQuestionId(interviewTemplateQuestions.get(
							currentQuestionIndex).getQuestionId());
			interviewResponse.setQuestionStatementId(interviewTemplateQuestions
					.get(currentQuestionIndex).getQuestionStatementId());
			interviewResponse.setAudioDuration(audioDuration);
			interviewResponse.setVideoUrl(videoFile.getAbsolutePath());
			interviewResponseDAO.addInterviewResponse(interviewResponse);
			// Advanced only after the response is stored; if setQuestionFile then reports low
			// space, a later resume retries from this new index.
			currentQuestionIndex = currentQuestionIndex + 1;
			int result = setQuestionFile(currentQuestionIndex);
			if (result == NEXT_QUESTION_FLAG) {
				scaleUp();
			} else if (result == LAST_QUESTION_FLAG) {
				// Marks the interview complete before leaving, so onDestroy keeps the row and its
				// media.
				completeInterview();
				// Reuses the launching intent, so its extras travel to the result screen together
				// with the interview id.
				intent.setClass(getApplicationContext(),
						InterviewResultActivity.class);
				intent.putExtra(AppConsents.INTERVIEW_ID,
						interview.getInterviewId());
				intent.putExtra(AppConsents.INTERVIEW_ID,
						interview.getInterviewId());
				startActivity(intent);
				Toast.makeText(getApplicationContext(),
						R.string.interview_complete, Toast.LENGTH_LONG).show();
				finish();
			} else if (result == MEMORY_LOW_FLAG) {
				// These still name the saved answer's files because setQuestionFile loaded
				// nothing; clearing them keeps homeButton from deleting them.
				answererFile = null;
				videoFile = null;
				homeButton();
				showMsgBox(telroFen.getResources().getString(
						R.string.lowMemoryMsg), telroFen.getResources()
						.getString(R.string.lowMemory), LOW_MEMORY_MSG);
			}

		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(), R.string.interviewException,
					Toast.LENGTH_LONG).show();
			finish();
		}

	}

	/**
	 * Shows the interviewer button and plays the shrink animation; animationFlag is set so that
	 * onAnimationEnd starts recording.
	 */
	private void scaleDown() {
		Log.d(LOGGING_TAG, "scaleDown()");
		try {
			hrButton.setVisibility(View.VISIBLE);
			hrAnimation = AnimationUtils.loadAnimation(this,
					R.anim.scale_animastion_down);
			hrAnimation.setAnimationListener(this);
			hrButton.startAnimation(hrAnimation);
			animationFlag = SCALE_DOWN;
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(), R.string.interviewException,
					Toast.LENGTH_LONG).show();
			finish();
		}

	}

	/**
	 * Shows the interviewer button and plays the grow animation; animationFlag is set so that
	 * onAnimationEnd plays the question audio.
	 */
	private void scaleUp() {
		try {
			Log.d(LOGGING_TAG, "scaleUp()");
			hrButton.setVisibility(View.VISIBLE);
			hrAnimation = AnimationUtils.loadAnimation(this,
					R.anim.scale_animastion_up);
			hrAnimation.setAnimationListener(this);
			hrButton.startAnimation(hrAnimation);
			animationFlag = SCALE_UP;
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(), R.string.interviewException,
					Toast.LENGTH_LONG).show();
			finish();
		}

	}

	/**
	 * stop and reset return the shared player to its idle state, which MediaPlayer requires before
	 * the next setDataSource; scaleDown then leads to recording.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			Log.d(LOGGING_TAG, " onCompletion  start+");
			mp.stop();
			mp.reset();
			scaleDown();
			Log.d(LOGGING_TAG, " onCompletion  end+");
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(), R.string.interviewException,
					Toast.LENGTH_LONG).show();
			finish();
		}

	}

	/**
	 * Starts the question audio once the player reports it is prepared.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		mediaPlayer.start();
	}

	/**
	 * Back does not leave the screen; it pauses the interview through homeButton and shows the
	 * resume popup.
	 */
	@Override
	public void onBackPressed() {

		homeButton();
	}

	/**
	 * Gives up everything a paused screen holds: the player is reset, a running PCM recording is
	 * stopped, the video recorder is released before the camera so the camera is locked back
	 * first, and the saved stream volumes are restored. mAdIsLoading is set so the close paths
	 * skip the interstitial until onResume loads a new one.
	 */
	@Override
	protected void onPause() {
		try {
			Log.d(LOGGING_TAG, "onPause()");
			mediaPlayer.reset();
			userButton.setEnabled(false);
			stopMediaRecorderOnPause(audioRecorder);
			releaseMediaRecorder();
			releaseCamera();
			enableSound();
			mAdIsLoading = true;
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(), R.string.interviewException,
					Toast.LENGTH_LONG).show();
			finish();
		}
		super.onPause();
	}

	/**
	 * Resets the player and stops the PCM recorder through Utility again when the screen is no
	 * longer visible.
	 */
	@Override
	protected void onStop() {
		try {
			Log.d(LOGGING_TAG, "onStop()");
			mediaPlayer.reset();
			Utility.stopMediaRecoder(audioRecorder);
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(), R.string.interviewException,
					Toast.LENGTH_LONG).show();
			finish();
		}
		super.onStop();
	}

	/**
	 * An interview that completeInterview did not mark complete is removed here: its video, its
	 * audio and then its row are deleted through Utility and interviewDAO.
	 */
	@Override
	public void onDestroy() {
		try {
			mediaPlayer.release();
			Utility.stopMediaRecoder(audioRecorder);
			Log.d(LOGGING_TAG, "On Destroy" + interview.toString());
			if (interview.getStatus() != AppConsents.INTERVIEW_COMPLETE) {
				Log.d(LOGGING_TAG, "On Destroy - before deleting");
				Utility.deleteInterviewVideo(interview.getInterviewId(),
						getApplicationContext());
				Utility.deleteInterviewAudio(interview.getInterviewId(),
						getApplicationContext());
				interviewDAO.deleteInterview(interview.getInterviewId());
				Log.d(LOGGING_TAG, "On Destroy - after deleting");
			}
			resumePopup.dismiss();
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(), R.string.interviewException,
					Toast.LENGTH_LONG).show();
			finish();
		}
		super.onDestroy();
	}

	/**
	 * Loads a banner on every resume. An interstitial is prepared only once this screen's visit
	 * count exceeds AppConsents.MAX_SCREEN_VIEW_COUNT and the ad-loading setting allows a request;
	 * otherwise the current count is passed to updateScreenCount. The other streams are then
	 * silenced and resumeButton restarts the current question.
	 */
	@Override
	protected void onResume() {
		Log.d(LOGGING_TAG, "onResume()");
		super.onResume();
		AdView mAdView = (AdView) findViewById(R.id.addView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		try {
			if (telroFen.getScreenVisitCount(VideoInterview.class.getName()) > AppConsents.MAX_SCREEN_VIEW_COUNT) {
				mInterstitialAd = new PublisherInterstitialAd(this);
				mInterstitialAd
						.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
				mInterstitialAd.setAdListener(new AdListener() {

					@Override
					public void onAdClosed() {
						// Closing the ad ends on the home screen, like the close path without an
						// ad.
						closeButton();
					}

					@Override
					public void onAdLoaded() {
						// Lets the close button and the low-memory dialog show this ad instead of
						// leaving directly.
						mAdIsLoading = false;
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						mAdIsLoading = true;
					}
				});
				AdRequestBuilder adRequestBuilder = AdRequestBuilder
						.getInstance();
				boolean loadflag = adRequestBuilder
						.getLoadFlag(telroFen.getSetting()
								.getAdLoadingFlag());
				if (loadflag) {
					PublisherAdRequest publisherAdRequest = adRequestBuilder
							.getInterstitialAdRequest();

					mInterstitialAd.loadAd(publisherAdRequest);
				}
			} else {
				telroFen.updateScreenCount(
						VideoInterview.class.getName(),
						telroFen
								.getScreenVisitCount(VideoInterview.class
										.getName()));
			}
			disableSound();
			resumeButton();
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(), R.string.interviewException,
					Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * The only place the status becomes INTERVIEW_COMPLETE, which onDestroy checks before
	 * deleting.
	 */
	private void completeInterview() {
		try {
			interview.setEndTime(Utility.getCurrentTime());
			interview.setStatus(AppConsents.INTERVIEW_COMPLETE);
			interviewDAO.updateInterview(interview);
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(), R.string.interviewException,
					Toast.LENGTH_LONG).show();
			finish();
		}

	}

	/**
	 * Dismisses the resume popup and opens HomeScreenActivity; this activity is not finished here.
	 */
	private void closeButton() {
		try {
			Log.d(LOGGING_TAG, "On Destroy" + interview.toString());
			if (interview.getStatus() != AppConsents.INTERVIEW_COMPLETE) {
				Log.d(LOGGING_TAG, "On Destroy - before deleting");
				Log.d(LOGGING_TAG, "On Destroy - after deleting");
			}
			resumePopup.dismiss();
			startActivity(new Intent(getApplicationContext(),
					HomeScreenActivity.class));
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(), R.string.interviewException,
					Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Pauses the interview: shows the resume popup, stops any video and audio capture, gives up
	 * the recorder and camera, and deletes the files of the unfinished answer.
	 * currentQuestionIndex is left unchanged, so resumeButton starts the same question again from
	 * its audio.
	 */
	private void homeButton() {
		try {
			userButton.setEnabled(false);
			resumePopup.showAtLocation(parentView, Gravity.CENTER, 0, 0);
			stopVideoRecording();
			Log.d(LOGGING_TAG, "stopRecording() start");
			if (userButtonAnimation != null) {
				userButtonAnimation.stop();
			}
			userButton.clearAnimation();
			Utility.stopMediaRecoder(audioRecorder);
			releaseMediaRecorder();
			releaseCamera();
			if (videoFile != null) {
				Log.d(LOGGING_TAG, "videoFile = " + videoFile.getAbsolutePath());
				if (videoFile.exists()) {
					videoFile.delete();
				}
			}
			if (answererFile != null) {
				Log.d(LOGGING_TAG,
						"answererFile = " + answererFile.getAbsolutePath());
				if (answererFile.exists()) {
					answererFile.delete();
				}
			}
			hrButton.setVisibility(View.GONE);

		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(), R.string.interviewException,
					Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Only request code 1 is handled. An empty result, or one that
	 * PermissionUtil.verifyPermissions rejects, shows a snackbar and opens
	 * InterviewTrainingHomeActivity.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		if (requestCode == 1) {
			if (grantResults.length <= 0
					|| !PermissionUtil.verifyPermissions(grantResults)) {
				Log.i(LOGGING_TAG, "permission NOT granted.");
				Snackbar.make(parentView, R.string.permissions_not_granted,
						Snackbar.LENGTH_SHORT).show();
				startActivity(new Intent(getApplicationContext(),
						InterviewTrainingHomeActivity.class));
			}
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	/**
	 * Builds an alert with a single OK button that a touch outside cannot close. For
	 * LOW_MEMORY_MSG, OK leaves the interview, through the interstitial when one has loaded; for
	 * LOW_VOLUME_MSG it only closes the dialog, leaving the resume popup that homeButton already
	 * showed.
	 */
	public void showMsgBox(String message, String title, final int msgFlag) {
		try {
			final AlertDialog alertDialog = new AlertDialog.Builder(this)
					.create();
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setTitle(title);
			alertDialog.setMessage(message);
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
					telroFen.getAppResources().getString(R.string.ok),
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
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(), R.string.interviewException,
					Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Returns false after raising the music volume when it is below a quarter of the maximum. With
	 * a maximum of 15 the floor is (int) 3.75 = 3: volume 2 is raised to 3 and false is returned,
	 * while volume 3 passes. A maximum below 4 gives a floor of 0, so then the check always
	 * passes.
	 */
	private boolean checkMediaVolume() {
		boolean result = true;
		try {
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			int volume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			int maxVoice = (int) (audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.25F);
			if (volume < maxVoice) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						maxVoice, 0);
				result = false;
			}
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(), R.string.interviewException,
					Toast.LENGTH_LONG).show();
			finish();
		}
		return result;
	}

	/**
	 * Shows hintView when hintFlag is true and hides it otherwise, then flips the flag, so
	 * successive calls alternate.
	 */
	public void hintFlag(View v) {

		if (hintFlag) {
			hintView.setVisibility(View.VISIBLE);

		} else {
			hintView.setVisibility(View.GONE);
		}
		hintFlag = !hintFlag;

	}

	/**
	 * Builds mMediaRecorder on the open camera in the order MediaRecorder requires: camera,
	 * orientation hint and video source, then output format and encoder settings from a camcorder
	 * profile, then output file, preview surface and prepare. Returns true only when prepare
	 * succeeds. No audio source is set; the spoken answer goes to audioRecorder's WAV file.
	 */
	private boolean prepareVideoRecorder() {
		try {
			Log.d(LOGGING_TAG, "prepareVideoRecorder");

			mMediaRecorder = new MediaRecorder();

			// Step 1: Unlock and set camera to MediaRecorder
			mCamera.unlock();
			// The camera must be unlocked before setCamera so the recorder can drive it;
			// releaseMediaRecorder locks it back.
			mMediaRecorder.setCamera(mCamera);

			// Step 2: Set orientation
			mMediaRecorder.setOrientationHint(displayMatrix);

			// Step 2.1: Set sources
			mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

			// Step 3: Pick the first available quality profile
			CamcorderProfile profile = null;
			// Profiles are tried from smallest to largest: QVGA, then QCIF, then HIGH. The first
			// argument of hasProfile and get is the id of the opened camera.
			if (isFrontFacing(cameraId)) {
				if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_QVGA)) {
					profile = CamcorderProfile.get(cameraId,
							CamcorderProfile.QUALITY_QVGA);
				} else if (CamcorderProfile.hasProfile(cameraId,
						CamcorderProfile.QUALITY_QCIF)) {
					profile = CamcorderProfile.get(cameraId,
							CamcorderProfile.QUALITY_QCIF);
				} else if (CamcorderProfile.hasProfile(cameraId,
						CamcorderProfile.QUALITY_HIGH)) {
					profile = CamcorderProfile.get(cameraId,
							CamcorderProfile.QUALITY_HIGH);
				}
			} else {
				if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_QVGA)) {
					profile = CamcorderProfile.get(cameraId,
							CamcorderProfile.QUALITY_QVGA);
				} else if (CamcorderProfile.hasProfile(cameraId,
						CamcorderProfile.QUALITY_QCIF)) {
					profile = CamcorderProfile.get(cameraId,
							CamcorderProfile.QUALITY_QCIF);
				} else if (CamcorderProfile.hasProfile(cameraId,
						CamcorderProfile.QUALITY_HIGH)) {
					profile = CamcorderProfile.get(cameraId,
							CamcorderProfile.QUALITY_HIGH);
				}
			}
			// When none of the three profiles exists, the thrown exception reaches the outer
			// handler, which shows the error toast and finishes.
			if (profile != null) {
				mMediaRecorder.setOutputFormat(profile.fileFormat);
				mMediaRecorder.setVideoEncoder(profile.videoCodec);
				mMediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
				mMediaRecorder.setVideoFrameRate(profile.videoFrameRate);
				mMediaRecorder.setVideoSize(profile.videoFrameWidth,
						profile.videoFrameHeight);
			} else {
				throw new Exception("camcoder profile not found");
			}

			// Step 4: Set output file
			if (videoFile == null) {
				return false;
			}
			mMediaRecorder.setOutputFile(videoFile.getAbsolutePath());

			// Step 5: Set the preview output
			mMediaRecorder.setPreviewDisplay(preview.getHolder().getSurface());

			// Step 6: Prepare configured MediaRecorder
			try {
				Log.d(LOGGING_TAG, "mMediaRecorder.prepare() start");
				mMediaRecorder.prepare();
				Log.d(LOGGING_TAG, "mMediaRecorder.prepare()");
			} catch (IllegalStateException e) {
				Log.d(LOGGING_TAG,
						"IllegalStateException preparing MediaRecorder: "
								+ e.getMessage());
				// Released here already, so the second release in startVideoRecoding finds null
				// and does nothing.
				releaseMediaRecorder();
				return false;
			} catch (IOException e) {
				Log.d(LOGGING_TAG, "IOException preparing MediaRecorder: "
						+ e.getMessage());
				releaseMediaRecorder();
				return false;
			}
			return true;
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(), R.string.interviewException,
					Toast.LENGTH_LONG).show();
			finish();
		}
		return false;
	}

	/**
	 * Opens a camera only when none is held, so resumes reuse it until releaseCamera clears the
	 * field. A failure while opening is only logged and the current field value, null, is
	 * returned.
	 */
	public Camera getCameraInstance() {
		try {
			if (mCamera == null) {
				try {

					cameraId = getFrontCameraId();
					// displayMatrix becomes the orientation hint stored in the recorded file: 270
					// when cameraId is a front-facing camera, otherwise 90. The on-screen preview
					// is always turned 90 degrees whatever this value is.
					if (isFrontFacing(cameraId)) {
						displayMatrix = 270;
					} else {
						displayMatrix = 90;
					}
					Log.d(LOGGING_TAG, "displayMatrix = " + displayMatrix);
					mCamera = Camera.open(cameraId);
					mCamera.setDisplayOrientation(90);

				} catch (Exception e) {
					Log.e(LOGGING_TAG, "Exception ", e);
				}
			}
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(), R.string.interviewException,
					Toast.LENGTH_LONG).show();
			finish();
		}
		return mCamera;
	}

	/**
	 * Does nothing when no recorder is held, so a second call after a failed prepare has no
	 * effect.
	 */
	private void releaseMediaRecorder() {
		if (mMediaRecorder != null) {
			// clear recorder configuration
			mMediaRecorder.reset();
			// release the recorder object
			mMediaRecorder.release();
			mMediaRecorder = null;
			// Lock camera for later use i.e taking it back from MediaRecorder
			if (mCamera != null) {
				mCamera.lock();
			}
		}
	}

	/**
	 * Nulling mCamera lets getCameraInstance open a camera again on the next resume.
	 */
	private void releaseCamera() {
		if (mCamera != null) {
			// release the camera for other applications
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * Video path in a fixed folder under the external storage root, named VID_<interview
	 * id>_<question id>.mp4; interview 7 and question 12 give VID_7_12.mp4, so a retaken question
	 * reuses the same name. Returns null when the folder cannot be created.
	 */
	private File getOutputMediaFile() {
		File mediaStorageDir = new File(
				Environment.getExternalStorageDirectory().getPath(),
				"Interview Buster/interviews");

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d(LOGGING_TAG, "failed to create directory");
				return null;
			}
		}

		// Create a media file name
		return new File(mediaStorageDir.getPath() + File.separator + "VID_"
				+ interview.getInterviewId() + "_"
				+ currentInterviewPractiseData.getQuestionId() + ".mp4");
	}

	/**
	 * Two cameras, back at 0 and front at 1, give 1; a single back camera gives 0; no cameras give
	 * -1.
	 */
	private int getFrontCameraId() {
		int cameraId = -1;
		// Search for the front facing camera, otherwise fall back to the last one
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
	 * Reads the facing of the given camera id through Camera.getCameraInfo.
	 */
	private boolean isFrontFacing(int cameraId) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
	}

	/**
	 * The PCM recorder is started just before the video recorder so both captures begin together;
	 * if preparation fails neither starts and isRecording stays false.
	 */
	private void startVideoRecoding() {
		// initialize video camera
		if (prepareVideoRecorder()) {
			// Camera is available and unlocked, MediaRecorder is prepared,
			// now you can start recording
			Log.d(LOGGING_TAG, " mMediaRecorder.start();");
			audioRecorder.start();
			mMediaRecorder.start();
			Log.d(LOGGING_TAG, " mMediaRecorder.end();");
			isRecording = true;
		} else {
			// prepare didn't work, release the recorder
			releaseMediaRecorder();
		}
	}

	/**
	 * MediaRecorder.stop throws a RuntimeException when no valid data was recorded, as after a
	 * very short capture; catching it lets the release still run. Clearing isRecording makes later
	 * calls from homeButton or stopRecording do nothing.
	 */
	private void stopVideoRecording() {
		if (isRecording) {
			try {
				mMediaRecorder.stop(); // stop the recording
			} catch (Exception e) {
				Log.d(LOGGING_TAG, " " + e.getMessage());
			}
			releaseMediaRecorder(); // release the MediaRecorder object

			isRecording = false;
		}
	}

	/**
	 * Restarts the cycle from currentQuestionIndex: dismisses the popup, attaches the camera
	 * preview, resets the PCM recorder and reloads the question. A LAST_QUESTION_FLAG result, as
	 * with an empty question list, starts no animation.
	 */
	private void resumeButton() {
		resumePopup.dismiss();
		try {
			mCamera = getCameraInstance();
			mCamera.setPreviewDisplay(preview.getHolder());
			mCamera.startPreview();
			audioRecorder.reset();
		} catch (IOException e) {
			// A failed preview attachment is only logged; the question still loads.
			Log.d(LOGGING_TAG, "setPreviewDisplay excption = " + e.getMessage());
			e.printStackTrace();
		}
		int result = setQuestionFile(currentQuestionIndex);
		if (result == NEXT_QUESTION_FLAG) {
			scaleUp();
		} else if (result == MEMORY_LOW_FLAG) {
			homeButton();
			showMsgBox(telroFen.getResources().getString(
					R.string.lowMemoryMsg), telroFen.getResources()
					.getString(R.string.lowMemory), LOW_MEMORY_MSG);
		}

	}

	/**
	 * Saved volumes by index: 0 notification, 1 alarm, 2 DTMF, 3 ring, 4 voice call.
	 */
	private int soundValue[] = new int[5];
	/**
	 * Stays true once set, so every later enableSound writes back the most recent values
	 * disableSound read.
	 */
	private boolean soundValueStored = false;
	/**
	 * Read from the intent in onCreate; when true the interview row is stored with training status
	 * 1.
	 */
	private boolean interviewTrainingFlag = false;
	private int notificationSoundValue = 0;

	/**
	 * Called from onResume. Each call reads the current volumes before zeroing them, and onPause
	 * restores them in between, so the saved values are the ones in effect before the screen
	 * resumed. A failure is only logged.
	 */
	private void disableSound() {
		Log.d(LOGGING_TAG, "disableSound()");
		try {
			AudioManager audiomanager = (AudioManager) getSystemService(AUDIO_SERVICE);
			soundValue[0] = audiomanager
					.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
			soundValue[1] = audiomanager
					.getStreamVolume(AudioManager.STREAM_ALARM);
			soundValue[2] = audiomanager
					.getStreamVolume(AudioManager.STREAM_DTMF);
			soundValue[3] = audiomanager
					.getStreamVolume(AudioManager.STREAM_RING);
			soundValue[4] = audiomanager
					.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
			// Set before any volume is changed, so a failure part way through is still undone by
			// enableSound.
			soundValueStored = true;

			audiomanager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
			audiomanager.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
			audiomanager.setStreamVolume(AudioManager.STREAM_DTMF, 0, 0);
			audiomanager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
			audiomanager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 0, 0);
			// The system stream is muted rather than set to zero, and enableSound unmutes it.
			audiomanager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
		} catch (Throwable e) {
			Log.d(LOGGING_TAG, " disableSound " + e.getMessage());
		}
	}

	/**
	 * Restores the volumes that disableSound stored in soundValue and unmutes the system stream.
	 * Does nothing before disableSound has stored them.
	 */
	private void enableSound() {
		Log.d(LOGGING_TAG, "enableSound()");
		try {
			if (!soundValueStored) {
				return;
			}
			AudioManager audiomanager = (AudioManager) getSystemService(AUDIO_SERVICE);
			audiomanager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
					soundValue[0], 0);
			audiomanager.setStreamVolume(AudioManager.STREAM_ALARM,
					soundValue[1], 0);
			audiomanager.setStreamVolume(AudioManager.STREAM_RING,
					soundValue[3], 0);
			audiomanager.setStreamVolume(AudioManager.STREAM_DTMF,
					soundValue[2], 0);
			audiomanager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
					soundValue[4], 0);
			audiomanager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
		} catch (Throwable e) {
			Log.d(LOGGING_TAG, " enableSound " + e.getMessage());
		}
	}

	/**
	 * Stops the PCM recorder only while it is RECORDING, so pausing before or between answers
	 * leaves it untouched.
	 */
	private void stopMediaRecorderOnPause(final PcmAudioRecorder pcmAudioRecorder) {
		Log.d(LOGGING_TAG, "Media recorder stopMediaRecorderOnPause");
		Log.d(LOGGING_TAG, "Media recorder stopMediaRecorderOnPause "
				+ pcmAudioRecorder.getState());
		if (PcmAudioRecorder.State.RECORDING == pcmAudioRecorder.getState()) {
			pcmAudioRecorder.stop();
		}
		Log.d(LOGGING_TAG, "Media recorder stopped");
	}
}
