/*
 * Runs a recorded video interview for the digital profile. It asks the user one fixed opening
 * question, plus a second question chosen by the experience stored in the profile. For each
 * question it plays an audio clip, then records the spoken answer to a WAV file and camera video
 * to an MP4, and saves both paths as a response row. Control moves through a chain of callbacks:
 * setQuestionFile loads a question, scaleUp animates the interviewer button, onAnimationEnd plays
 * the clip, onCompletion calls scaleDown, the end of that animation starts both recorders, and the
 * user's tap runs stopRecording, which saves the answer and loads the next question. animationFlag
 * tells onAnimationEnd which step comes next, and currentQuestionIndex, answererFile and videoFile
 * are shared by every method that saves a response. homeButton tears down playback, recording and
 * the camera and shows a popup whose buttons either restart the current question or leave for the
 * profile screen.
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
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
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
import com.telroFen.interview.data.CountryLanguage;
import com.telroFen.interview.data.DigitalProfile;
import com.telroFen.interview.data.DigitalProfileResponse;
import com.telroFen.interview.data.JobInterviewQuestion;
import com.telroFen.interview.data.Language;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.DigitalProfileDAO;
import com.telroFen.interview.db.DigitalProfileResponseDAO;
import com.telroFen.interview.db.LanguageDAO;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.Utility;
import com.telroFen.interview.voice.PcmAudioRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DigitalVideoInterviewActivity extends RootActivity implements Animation.AnimationListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
	public String LOGGING_TAG = "DigitalVideoInterviewActivity";

	private View parentView;
	private JobInterviewQuestion currentJobInterviewQuestion;
	/**
	 * WAV target for the current answer, named from the question's opening id; startRecording
	 * derives the PCM temp path from it by swapping the extension.
	 */
	private File answererFile;
	private ImageView userMicImageView;
	private Intent intent;
	private TelroFen telroFen;
	private ArrayList<JobInterviewQuestion> jobInterviewQuestions = new ArrayList<JobInterviewQuestion>();
	/**
	 * Audio clip for the current question, under a per-language folder; playAudio reads it.
	 */
	private File questionFile;
	private File videoFile;
	/**
	 * Holds SCALE_UP, SCALE_DOWN or RESET_SCALE so onAnimationEnd knows whether to play the
	 * question, start recording, or do nothing after homeButton cleared the animation.
	 */
	private int animationFlag = 0;
	private int SCALE_UP = 1;
	private int SCALE_DOWN = 2;
	private int RESET_SCALE = 3;
	/**
	 * One player is reused for every question; onCompletion, homeButton, onPause and onStop reset
	 * it so setDataSource can be called again, and only onDestroy releases it.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();
	private View userButton;
	private View resumeButton;
	private View closeButton;
	private View hrButton;
	private View hintLabel;
	private Animation hrAnimation;
	private View hintFlagView;
	private CountryLanguage currentCountryLanguage;
	private Language language;
	private PcmAudioRecorder audioRecorder = PcmAudioRecorder.getInstance();
	private AnimationDrawable userButtonAnimation;
	/**
	 * Opening question id (1, 2 or 3) that names both answer files, so re-asking a question reuses
	 * the same file names.
	 */
	private long responsFileName;
	/**
	 * Position in jobInterviewQuestions of the question being asked; stopRecording advances it,
	 * and it equals the list size once every question has been answered.
	 */
	private int currentQuestionIndex = 0;
	private int NEXT_QUESTION_FLAG = 1;
	private int LAST_QUESTION_FLAG = 2;
	private int MEMORY_LOW_FLAG = 3;
	/**
	 * Flag values passed to showMsgBox; only LOW_MEMORY_MSG makes its OK button leave the
	 * interview.
	 */
	private int LOW_VOLUME_MSG = 0;
	private int LOW_MEMORY_MSG = 1;
	private Gson gson = new Gson();
	/**
	 * Next state for hintFlag(View): true shows the hint view, false hides it, and each call flips
	 * it.
	 */
	private boolean hintFlag = false;
	private PopupWindow resumePopup;
	private View resumePopupView;
	private TextView questionStatementTextView;
	private TextView userAnswerTextView;
	private LanguageDAO languageDAO;
	private DigitalProfileDAO digitalProfileDAO;
	private DigitalProfile digitalProfile;
	/**
	 * Popup height in pixels, because PopupWindow takes raw pixel sizes.
	 */
	private int popUpHeight = 250;
	private PublisherInterstitialAd mInterstitialAd;
	/**
	 * True while no interstitial is ready to show; only onAdLoaded sets it false, and onPause and
	 * failed loads set it back, so show() is reached only after a load succeeded.
	 */
	private boolean mAdIsLoading = true;
	private DigitalProfileResponseDAO digitalProfileResponseDAO;
	private DigitalProfileResponse digitalProfileResponse;
	private int interviewTemplateId;
	/**
	 * Holds the recording start time from startRecording; stopRecording turns it into the elapsed
	 * time.
	 */
	private long audioDuration;
	private Camera mCamera;
	private SurfaceView preview;
	private MediaRecorder mMediaRecorder;
	/**
	 * Set only after MediaRecorder.start succeeds, so stopVideoRecording skips stop() when no
	 * video recording was started.
	 */
	private boolean isRecording = false;
	private View hintView;
	/**
	 * Orientation hint in degrees for the recorded video, set in getCameraInstance: 270 for the
	 * front-camera index, otherwise 90.
	 */
	private int displayMatrix = 0;
	private ArrayList<DigitalProfileResponse> digitalProfileResponses;
	/**
	 * Camera index from getFrontCameraId; prepareVideoRecorder picks front or back recorder
	 * profiles by it.
	 */
	private int cameraId;
	/**
	 * Volumes saved by disableSound in the order notification, alarm, DTMF, ring, voice call;
	 * enableSound restores them by the same indexes.
	 */
	private int[] soundValue = new int[5];
	/**
	 * Set once disableSound has saved real volumes; before that, enableSound does nothing, so it
	 * can't push the array's initial zeros onto the streams.
	 */
	private boolean soundSaved = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			setContentView(R.layout.activity_opening_video_interview);

			parentView = findViewById(R.id.parentView);
			// Asks for the runtime permissions; a denial arrives in onRequestPermissionsResult,
			// which sends the user to the home screen.
			PermissionUtil.checkPermissions(this, parentView);

			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			intent = getIntent();
			telroFen = (TelroFen) this.getApplicationContext();

			intent.getExtras();
			preview = (SurfaceView) findViewById(R.id.surfaceView);

			hintView = findViewById(R.id.hintLayout);
			hrButton = findViewById(R.id.hr);
			hintLabel = findViewById(R.id.hintLabel);
			questionStatementTextView = (TextView) findViewById(R.id.questionStatement);

			userAnswerTextView = (TextView) findViewById(R.id.userAnswer);
			userAnswerTextView.setMovementMethod(new ScrollingMovementMethod());

			userButton = findViewById(R.id.user);
			// The record button stays disabled until startRecording has prepared the recorders, so
			// a tap can't run stopRecording with nothing recording.
			userButton.setEnabled(false);
			userMicImageView = (ImageView) findViewById(R.id.userMicImageView);

			resumePopupView = getLayoutInflater().inflate(
					R.layout.interview_resume_pop_up, null);
			// The last argument makes the popup non-focusable; homeButton shows it and
			// resumeButton dismisses it.
			resumePopup = new PopupWindow(resumePopupView, ViewGroup.LayoutParams.MATCH_PARENT, popUpHeight, false);

			closeButton = resumePopupView.findViewById(R.id.close);
			resumeButton = resumePopupView.findViewById(R.id.resumeButton);

			// Close shows the interstitial when one is loaded, and the ad's onAdClosed then calls
			// closeButton; otherwise it calls closeButton directly.
			closeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mAdIsLoading == false) {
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
			// Disabling first stops a second tap from saving the same answer twice while
			// stopRecording runs.
			userButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					userButton.setEnabled(false);
					stopRecording();

				}
			});
			digitalProfileDAO = new DigitalProfileDAO(getApplicationContext());
			digitalProfileResponseDAO = new DigitalProfileResponseDAO(
					getApplicationContext());
			languageDAO = new LanguageDAO(getApplicationContext());

			// Runs after the DAOs exist because it reads the language and profile through them;
			// the first question is loaded later, by resumeButton from onResume.
			populateData();
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(),
					R.string.interviewException, Toast.LENGTH_LONG).show();
			finish();
		}
	}

	private void populateData() {
		currentCountryLanguage = telroFen.getCurrentCountryLanguage();
		language = languageDAO.getLanguage(currentCountryLanguage
				.getLanguageId());

		// The DAO row stores the profile as JSON; it is parsed into a fresh object, and user id
		// and status are copied from the row because the parsed object doesn't supply them.
		DigitalProfile digitalProile = digitalProfileDAO.getProfile();
		Gson gson = new Gson();
		String digitalProfileJson = digitalProile.getProfileJson();
		Log.d(LOGGING_TAG, "digitalProfileJson = " + digitalProfileJson);
		digitalProfile = gson.fromJson(digitalProfileJson,
				DigitalProfile.class);
		
		digitalProfile.setUserId(digitalProile.getUserId());
		digitalProfile.setProfileStatus(digitalProile.getProfileStatus());
		Log.d(LOGGING_TAG, "full object of the digitalProfile =" + digitalProfile);
		// The first question is always asked; its clip is 1.mp3 in the language folder.
		JobInterviewQuestion openingQuestion1 = new JobInterviewQuestion();
		openingQuestion1.setOpeningQuestionId(1);

		openingQuestion1
				.setQuestionText(getString(R.string.digital_profile_question1));
		openingQuestion1
				.setQuestionReadingText(getString(R.string.digital_profile_question_hint1));
		openingQuestion1.setQuestionAudioPath("1.mp3");
		jobInterviewQuestions.add(openingQuestion1);
		// The second question depends on experience: freshers get id 2 (2.mp3), experienced get id
		// 3 (3.mp3), and any other value leaves a one-question interview.
		if (digitalProfile.getExperience().equals(
				getString(R.string.freshers))) {
			JobInterviewQuestion openingQuestion2 = new JobInterviewQuestion();
			openingQuestion2.setOpeningQuestionId(2);

			openingQuestion2
					.setQuestionText(getString(R.string.digital_profile_question2));
			openingQuestion2
					.setQuestionReadingText(getString(R.string.digital_profile_question_hint2));
			openingQuestion2.setQuestionAudioPath("2.mp3");
			jobInterviewQuestions.add(openingQuestion2);
		} else if (digitalProfile.getExperience().equals(
				getString(R.string.experienced))) {
			JobInterviewQuestion openingQuestion2 = new JobInterviewQuestion();
			openingQuestion2.setOpeningQuestionId(3);

			openingQuestion2
					.setQuestionText(getString(R.string.digital_profile_question3));
			openingQuestion2
					.setQuestionReadingText(getString(R.string.digital_profile_question_hint3));
			openingQuestion2.setQuestionAudioPath("3.mp3");
			jobInterviewQuestions.add(openingQuestion2);
		}

	}

	/**
	 * Loads the question at position and the file paths for its answer. Returns NEXT_QUESTION_FLAG
	 * when it did, and LAST_QUESTION_FLAG when position equals the list size. Returns
	 * MEMORY_LOW_FLAG when either space check fails; the space checks are skipped when position
	 * equals the list size, so the last answer still completes the interview on low space.
	 */
	private int setQuestionFile(int position) {

		int result = LAST_QUESTION_FLAG;
		try {
			Log.d(LOGGING_TAG, " setQuestionFile(int index) = " + position);
			Log.d(LOGGING_TAG, "setAnswerFile = " + position);
			Log.d(LOGGING_TAG, "interviewPractiseDataList = " + jobInterviewQuestions.toString());

			// With two questions, position 2 hits the size test and the space checks are skipped,
			// so result stays LAST_QUESTION_FLAG; position 1 needs both checks to pass before the
			// question loads.
			if (jobInterviewQuestions.size() == position
					|| (Utility.isExternalSpaceAvailable(5.0f)
					&& Utility.isSpaceAvailable(1.0f))) {
				if (jobInterviewQuestions.size() != position) {
					currentJobInterviewQuestion = jobInterviewQuestions.get(position);

					// Must be set before getOutputMediaFile below, which names the video from this
					// field; for id 3 the files become 3.wav and 3.mp4.
					responsFileName = currentJobInterviewQuestion.getOpeningQuestionId();

					answererFile = new File(
							getExternalFilesDir("digital_profile_response"),
							responsFileName + ".wav");
					Log.d(LOGGING_TAG, "answererFile = " + answererFile.getAbsolutePath());

					Log.d(LOGGING_TAG, "interviewPractiseDataList.size()="
							+ jobInterviewQuestions.size());

					// For id 2 this resolves to question/digital_profile/<language code>/2.mp3
					// inside the app's external files directory.
					questionFile = new File(getExternalFilesDir("question") + File.separator
							+ "digital_profile" + File.separator + language.getLanguageCode()
							+ File.separator
							+ currentJobInterviewQuestion.getQuestionAudioPath());

					Log.d(LOGGING_TAG, "questionFile = " + questionFile.getAbsolutePath());

					videoFile = getOutputMediaFile();
					Log.d(LOGGING_TAG, "videoFile = " + videoFile.getAbsolutePath());

					questionStatementTextView.setText(currentJobInterviewQuestion.getQuestionText());
					hintLabel.setVisibility(View.GONE);
					userAnswerTextView.setText(currentJobInterviewQuestion.getQuestionReadingText());
					// Setting the flag true before the call makes hintFlag show the hint for each
					// new question and leave the flag false, so the next call hides it.
					hintFlag = true;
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
			Toast.makeText(getApplicationContext(),
					R.string.interviewException, Toast.LENGTH_LONG).show();
			finish();
		}

		return result;
	}

	private void playAudio() {
		try {
			Log.d(LOGGING_TAG, "playAudio()");

			// checkMediaVolume raises a too-low volume itself and returns false; the question is
			// then aborted through homeButton, and resuming replays it at the raised volume.
			if (checkMediaVolume()) {
				Log.d(LOGGING_TAG, " playHrAudio  start+");
				try {
					// setDataSource is valid only on a player in its idle state, which is why
					// every path that finishes a clip or aborts playback resets mediaPlayer.
					mediaPlayer.setDataSource(questionFile.getAbsolutePath());
					mediaPlayer.prepare();
					// Playback starts in onPrepared; when the clip ends, onCompletion resets the
					// player and hands over to scaleDown.
					mediaPlayer.setOnCompletionListener(this);
					mediaPlayer.setOnPreparedListener(this);
				} catch (IOException e) {
					e.printStackTrace();
					// Rethrown so the outer catch runs the usual error recovery and closes the
					// screen.
					throw e;
				}
				Log.d(LOGGING_TAG, " playHrAudio  end+");
			} else {
				// Low volume aborts the question the same way the back button does, leaving the
				// resume popup behind the message box.
				homeButton();

				showMsgBox(telroFen.getResources().getString(
						R.string.lowMediaVolumMsg), telroFen
						.getResources().getString(R.string.lowMediaVolum),
						LOW_VOLUME_MSG);
			}
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(),
					R.string.interviewException, Toast.LENGTH_LONG).show();
			finish();
		}
	}

	public void startRecording() {
		Log.d(LOGGING_TAG, "startRecording");

		try {
			Log.d(LOGGING_TAG, "Recorder state is " + audioRecorder.getState());
			// The recorder writes raw PCM to the temp path and the WAV at answererFile is the
			// final output; for 1.wav the temp file is 1.pcm.
			String tempPath = answererFile.getAbsolutePath().replace(
					".wav", ".pcm");
			Log.d(LOGGING_TAG, "Path is " + answererFile.getAbsolutePath());
			audioRecorder.setOutputFile(answererFile.getAbsolutePath());
			audioRecorder.setTempFile(tempPath);

			Log.d(LOGGING_TAG, audioRecorder.getState() + " While starting");
			// Only prepared here; startVideoRecoding starts it, and only once the video recorder
			// has prepared, so audio and video begin together or not at all.
			audioRecorder.prepare();
			Log.d(LOGGING_TAG, audioRecorder.getState() + " While prepare");
			userButton.setEnabled(true);
			userButton
					.setBackgroundResource(R.drawable.video_recording_animastion);
			userMicImageView.setImageResource(R.drawable.microphone);

			userButtonAnimation = (AnimationDrawable) userButton
					.getBackground();
			userButtonAnimation.start();
			// Start time for the answer; stopRecording subtracts it from the time at stop.
			audioDuration = Utility.getCurrentTime();
			startVideoRecoding();
			
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(),
					R.string.interviewException, Toast.LENGTH_LONG).show();
			finish();
		}

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Log.d(LOGGING_TAG, "onAnimationEnd animationFlag =" + animationFlag);
		// SCALE_UP is set by scaleUp, which runs when a question is loaded, so the end of that
		// animation plays the question.
		if (animationFlag == SCALE_UP) {

			playAudio();

		} else if (animationFlag == SCALE_DOWN) {
			hrButton.setVisibility(View.GONE);
			startRecording();
		}
	}

	public void stopRecording() {
		Log.d(LOGGING_TAG, "stopRecording() start");

		try {
			// Null until the first startRecording, so the button visuals are only switched back
			// once a recording animation exists.
			if (userButtonAnimation != null) {
				userMicImageView.setImageResource(R.drawable.microphone_black);
				userButton
						.setBackgroundResource(R.drawable.video_recording_stop_animastion);
				userButtonAnimation.stop();

			}

			Utility.stopMediaRecoder(audioRecorder);
			stopVideoRecording();
			Log.d(LOGGING_TAG, "audioRecorder() stop");
			Log.d(LOGGING_TAG, "animationDrawable.stop();");

			// Turns the start time saved in startRecording into the elapsed recording time.
			audioDuration = Utility.getCurrentTime() - audioDuration;

			Log.d(LOGGING_TAG, " stopRecording  emd+");

			digitalProfileResponse = new DigitalProfileResponse();
			// Uses the index before it advances, so the response belongs to the question just
			// answered.
			digitalProfileResponse.setQuestionId(jobInterviewQuestions.get(currentQuestionIndex)
			.getOpeningQuestionId());
			digitalProfileResponse.setResponseTime(Utility.getCurrentTime());
			digitalProfileResponse.setAudioResponsePath(answererFile.getAbsolutePath());
			digitalProfileResponse.setVideoResponsePath(videoFile.getAbsolutePath());
			digitalProfileResponse.setStatus(AppConsents.JOB_QUESTION_RESPONSE_CREATED);
			digitalProfileResponseDAO.addResponse(digitalProfileResponse);
			
			// Advancing before setQuestionFile makes the next call load the following question, or
			// report the last one when the index reaches the list size.
			currentQuestionIndex++;

			int questionFlag = setQuestionFile(currentQuestionIndex);

			if (questionFlag == NEXT_QUESTION_FLAG) {
				
				scaleUp();

			} else if (questionFlag == LAST_QUESTION_FLAG) {
				// After the last answer, the profile status is changed and the profile screen
				// opens, with a completion toast.
				completeInterview();
				Toast.makeText(getApplicationContext(),
						R.string.interview_complete, Toast.LENGTH_LONG).show();
			} else if (questionFlag == MEMORY_LOW_FLAG) {

				// Low space stops everything and shows the popup; the message box's OK then leaves
				// the interview through closeButton or the interstitial.
				homeButton();
				showMsgBox(telroFen.getResources().getString(
						R.string.lowMemoryMsg), telroFen.getResources()
						.getString(R.string.lowMemory), LOW_MEMORY_MSG);

			}
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(),
					R.string.interviewException, Toast.LENGTH_LONG).show();
			finish();
		}

	}

	private void scaleDown() {
		Log.d(LOGGING_TAG, "scaleDown()");
		try {

			hrButton.setVisibility(View.VISIBLE);
			hrAnimation = AnimationUtils.loadAnimation(this,
					R.anim.scale_animastion_down);
			hrAnimation.setAnimationListener(this);
			hrButton.startAnimation(hrAnimation);
			// The flag is read only when the animation ends, which happens after this method has
			// returned.
			animationFlag = SCALE_DOWN;

		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(),
					R.string.interviewException, Toast.LENGTH_LONG).show();
			finish();
		}
	}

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
			Toast.makeText(getApplicationContext(),
					R.string.interviewException, Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			Log.d(LOGGING_TAG, " onCompletion  start+");

			// The player is stopped and reset so the next question's clip can be set on it.
			mp.stop();
			mp.reset();
			scaleDown();

			Log.d(LOGGING_TAG, " onCompletion  end+");
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(),
					R.string.interviewException, Toast.LENGTH_LONG).show();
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
	public void onPrepared(MediaPlayer mp) {
		// Starts the clip once preparation is reported, for the player set up in playAudio.
		mediaPlayer.start();

	}

	@Override
	public void onBackPressed() {
		// Back does not leave the screen; it aborts the current question and shows the resume
		// popup.
		homeButton();

	}

	@Override
	protected void onPause() {
		try {
			Log.d(LOGGING_TAG, "onPause()");
			// Stops any question clip and any audio recording, then gives up the video recorder
			// and camera so other apps can use them; onResume reopens the camera through
			// resumeButton.
			mediaPlayer.reset();
			stopMediaRecorderOnPause(audioRecorder);
			releaseMediaRecorder();
			releaseCamera();
			enableSound();
			// An ad loaded before the pause is treated as not ready, so closing after a resume
			// waits for a fresh load.
			mAdIsLoading = true;
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(),
					R.string.interviewException, Toast.LENGTH_LONG).show();
			finish();
		}
		super.onPause();

	}

	@Override
	protected void onStop() {
		try {
			Log.d(LOGGING_TAG, "onStop()");
			mediaPlayer.reset();
			// onPause has already reset the player; this second pass also stops the audio recorder
			// through Utility.
			Utility.stopMediaRecoder(audioRecorder);
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(),
					R.string.interviewException, Toast.LENGTH_LONG).show();
			finish();
		}
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// The only release of the player; later use of mediaPlayer would need a new instance.
		mediaPlayer.release();

		super.onDestroy();

	}

	@Override
	protected void onResume() {
		Log.d(LOGGING_TAG, "onResume()");

		super.onResume();
		// The banner ad is reloaded on every resume, before sounds are silenced and the interview
		// restarts.
		AdView adView = (AdView) this.findViewById(R.id.addView);
		AdRequest bannerAdRquest = new AdRequest.Builder().build();

		adView.loadAd(bannerAdRquest);

		// Silences notification, alarm, DTMF, ring and voice-call streams and mutes the system
		// stream, so those sounds stay out of the recordings; onPause restores them.
		disableSound();
		try {

			int screenCount = telroFen.getScreenVisitCount(VideoInterview.class.getName());
			// The interstitial is only set up once the stored count for this key passes the
			// maximum; below it the count is handed to updateScreenCount and mAdIsLoading stays
			// true, so close never tries to show an ad.
			if (screenCount > AppConsents.MAX_SCREEN_VIEW_COUNT) {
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

				AdRequestBuilder adRequestBuilder = AdRequestBuilder.getInstance();
				// Whether to request an ad at all is decided by the stored ad-loading setting;
				// with no request, onAdLoaded never runs and close falls back to closeButton.
				boolean loadFlag = adRequestBuilder.getLoadFlag(telroFen.getSetting()
						.getAdLoadingFlag());
				if (loadFlag) {
					PublisherAdRequest interstitialAdRequest = adRequestBuilder.getInterstitialAdRequest();
					mInterstitialAd.loadAd(interstitialAdRequest);
				}
			} else {
				telroFen.updateScreenCount(VideoInterview.class.getName(), screenCount);
			}

			// Each resume, including the first after onCreate, reopens the camera and asks the
			// current question again.
			resumeButton();
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(),
					R.string.interviewException, Toast.LENGTH_LONG).show();
			finish();
		}

	}

	private void completeInterview() {
		try {
			// Marks the profile as editable before opening the profile screen; this screen is not
			// finished here.
			digitalProfileDAO.updateStatus(AppConsents.DIGITAL_PROFILE_EDIT);

			startActivity(new Intent(getApplicationContext(),
					DigitalProfileActivity.class));
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(),
					R.string.interviewException, Toast.LENGTH_LONG).show();
			finish();
		}
	}

	private void closeButton() {
		try {
			// Saves a partial answer only when the index still points at a question and both its
			// audio and video files exist on disk; these rows use the digital-interview status
			// rather than the status stopRecording uses.
			if (currentQuestionIndex < jobInterviewQuestions.size() && answererFile.exists() && videoFile.exists()) {
				digitalProfileResponse = new DigitalProfileResponse();
				
				digitalProfileResponse.setQuestionId(jobInterviewQuestions.get(currentQuestionIndex)
						.getOpeningQuestionId());
				digitalProfileResponse.setResponseTime(Utility.getCurrentTime());
				digitalProfileResponse.setAudioResponsePath(answererFile.getAbsolutePath());
				digitalProfileResponse.setVideoResponsePath(videoFile.getAbsolutePath());
				digitalProfileResponse.setStatus(AppConsents.DIGITAL_INTERVIEW_RESPONSE_CREATED);
				digitalProfileResponseDAO.addResponse(digitalProfileResponse);
			}
			startActivity(new Intent(getApplicationContext(),
					DigitalProfileActivity.class));
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(),
					R.string.interviewException, Toast.LENGTH_LONG).show();
			finish();
		}
	}

	private void homeButton() {
		try {
			userButton.setEnabled(false);
			// The popup is shown first so the user has the resume and close choices while
			// recording is torn down.
			resumePopup.showAtLocation(parentView, Gravity.CENTER, 0, 0);

			stopVideoRecording();
			Log.d(LOGGING_TAG, "stopRecording() start");

			if (userButtonAnimation != null) {
				userMicImageView.setImageResource(R.drawable.microphone_black);
				userButton
						.setBackgroundResource(R.drawable.video_recording_stop_animastion);
				userButtonAnimation.stop();
			}

			// RESET_SCALE makes any onAnimationEnd raised by clearing the animation do nothing, so
			// aborting can't start playback or recording.
			animationFlag = RESET_SCALE;
			hrButton.clearAnimation();
			mediaPlayer.reset();
			userButton.clearAnimation();
			// Audio is stopped after video; then the recorder is released before the camera,
			// because releaseMediaRecorder relocks the camera before it is freed.
			Utility.stopMediaRecoder(audioRecorder);
			releaseMediaRecorder();
			releaseCamera();
			hrButton.setVisibility(View.GONE);
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(),
					R.string.interviewException, Toast.LENGTH_LONG).show();
			finish();
		}
	}


	@Override
	public void onRequestPermissionsResult(
			int requestCode,
			String[] permissions, 
			int[] grantResults) {

		// Only request code 1 is handled here; other codes are ignored and the superclass call is
		// skipped.
		if (requestCode != 1) {
			return;
		}

		// An empty result array counts as a refusal, as does any denied permission; the user is
		// sent to the home screen with a short notice.
		if (grantResults.length <= 0  || !PermissionUtil.verifyPermissions(grantResults)) {
			Log.i(LOGGING_TAG, "permission NOT granted.");
			Snackbar.make(parentView, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT)
					.show();
			startActivity(new Intent(getApplicationContext(),
					HomeScreenActivity.class));
		}
		super.onRequestPermissionsResult(requestCode, permissions,
				grantResults);
	}

	public void showMsgBox(final String msg, String title, final int msgFlag) {

		try {
			final AlertDialog alertDialog = new AlertDialog.Builder(this)
					.create();
			// Touching outside won't dismiss the box, so OK is the only way out.
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setTitle(title);
			alertDialog.setMessage(msg);

			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, telroFen
					.getAppResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							// Low memory leaves the interview, through the interstitial when one
							// is loaded, whose close then calls closeButton; low volume only
							// dismisses, leaving the resume popup.
							if (msgFlag == LOW_MEMORY_MSG) {

								if (mAdIsLoading) {
									closeButton();
								} else {
									mInterstitialAd.show();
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
			Toast.makeText(getApplicationContext(),
					R.string.interviewException, Toast.LENGTH_LONG).show();
			finish();
		}
	}

	private boolean checkMediaVolume() {

		boolean result = true;
		try {
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			int currentVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			int maxStreamVolume = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// The threshold is a quarter of the stream maximum, rounded down: with a maximum of 15
			// it is 3, so a volume of 2 is raised to 3 and false is returned. With a maximum of 3
			// the threshold is 0 and the check always passes.
			int lowVolume = (int) (maxStreamVolume * 0.25f);

			if (currentVolume < lowVolume) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						lowVolume, 0);
				result = false;

			}

		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(),
					R.string.interviewException, Toast.LENGTH_LONG).show();
			finish();
		}
		return result;
	}

	/**
	 * Shows or hides the hint panel by hintFlag and flips the flag, so repeated calls alternate.
	 */
	public void hintFlag(View view) {

		if (hintFlag) {

			hintView.setVisibility(View.VISIBLE);

		} else {
			hintView.setVisibility(View.GONE);

		}
		hintFlag = !hintFlag;
	}

	private boolean prepareVideoRecorder() {
		try {
			Log.d(LOGGING_TAG, "prepareVideoRecorder");
			// A new recorder is made on each call; releaseMediaRecorder frees it when preparing
			// fails or recording stops.
			mMediaRecorder = new MediaRecorder();

			// Step 1: Unlock and set camera to MediaRecorder
			mCamera.unlock();
			mMediaRecorder.setCamera(mCamera);
			mMediaRecorder.setOrientationHint(displayMatrix);
			// Step 2: Set sources
			mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

			// Step 3: Pick a CamcorderProfile
			CamcorderProfile camcoder = null;
			// cameraId is a camera index from getFrontCameraId, and 1 selects the front-facing
			// profiles. Smaller sizes are tried first: QVGA, then QCIF, then HIGH.
			if (cameraId == 1) {
				if (CamcorderProfile
						.hasProfile(
								Camera.CameraInfo.CAMERA_FACING_FRONT,
								CamcorderProfile.QUALITY_QVGA)) {

					camcoder = CamcorderProfile.get(
							Camera.CameraInfo.CAMERA_FACING_FRONT,
							CamcorderProfile.QUALITY_QVGA);
				} else if (CamcorderProfile.hasProfile(
						Camera.CameraInfo.CAMERA_FACING_FRONT,
						CamcorderProfile.QUALITY_QCIF)) {

					camcoder = CamcorderProfile
							.get(Camera.CameraInfo.CAMERA_FACING_FRONT,
									CamcorderProfile.QUALITY_QCIF);
				} else if (CamcorderProfile.hasProfile(
						Camera.CameraInfo.CAMERA_FACING_FRONT,
						CamcorderProfile.QUALITY_HIGH)) {

					camcoder = CamcorderProfile
							.get(Camera.CameraInfo.CAMERA_FACING_FRONT,
									CamcorderProfile.QUALITY_HIGH);
				}

			} else {
				if (CamcorderProfile.hasProfile(
						Camera.CameraInfo.CAMERA_FACING_BACK,
						CamcorderProfile.QUALITY_QVGA)) {

					camcoder = CamcorderProfile.get(
							Camera.CameraInfo.CAMERA_FACING_BACK,
							CamcorderProfile.QUALITY_QVGA);
				} else if (CamcorderProfile.hasProfile(
						Camera.CameraInfo.CAMERA_FACING_BACK,
						CamcorderProfile.QUALITY_QCIF)) {

					camcoder = CamcorderProfile.get(
							Camera.CameraInfo.CAMERA_FACING_BACK,
							CamcorderProfile.QUALITY_QCIF);
				} else if (CamcorderProfile.hasProfile(
						Camera.CameraInfo.CAMERA_FACING_BACK,
						CamcorderProfile.QUALITY_HIGH)) {

					camcoder = CamcorderProfile
							.get(Camera.CameraInfo.CAMERA_FACING_BACK,
									CamcorderProfile.QUALITY_HIGH);
				}

			}

			// With none of the three qualities available for the chosen side, the throw lands in
			// the catch below, which closes the screen.
			if (camcoder == null) {
				throw new Exception("camcoder profile not found");
			}

			// These setters must follow setVideoSource and precede prepare(), because
			// MediaRecorder rejects configuration out of that order.
			mMediaRecorder.setOutputFormat(camcoder.fileFormat);
			mMediaRecorder.setVideoEncoder(camcoder.videoCodec);
			mMediaRecorder.setVideoEncodingBitRate(camcoder.videoBitRate);
			mMediaRecorder.setVideoFrameRate(camcoder.videoFrameRate);
			mMediaRecorder.setVideoSize(camcoder.videoFrameWidth,
					camcoder.videoFrameHeight);

			// Step 4: Set output file
			if (videoFile == null) {
				// Returning false here leaves the recorder configured and the camera unlocked;
				// startVideoRecoding's else branch then releases the recorder and relocks the
				// camera.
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
				Log.d(LOGGING_TAG, "IllegalStateException preparing MediaRecorder: "
						+ e.getMessage());
				// Release also relocks the camera, so a failed prepare hands the camera back to
				// this activity.
				releaseMediaRecorder();
				return false;
			} catch (IOException e) {
				Log.d(LOGGING_TAG, "IOException preparing MediaRecorder: " + e.getMessage());
				releaseMediaRecorder();
				return false;
			}
			return true;

		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(),
					R.string.interviewException, Toast.LENGTH_LONG).show();
			finish();
		}
		return false;
	}

	/**
	 * Opens the camera only once; later calls return the open instance. cameraId equal to
	 * CAMERA_FACING_FRONT gives a 270 orientation hint, any other index gives 90.
	 */
	public Camera getCameraInstance() {
		try {
			if (mCamera == null) {
				// The index is fixed on the first open, together with the orientation hint used
				// later by prepareVideoRecorder.
				cameraId = getFrontCameraId();
				if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					displayMatrix = 270;
				} else {
					displayMatrix = 90;
				}
				Log.d(LOGGING_TAG, "displayMatrix = " + displayMatrix);

				// With no camera at all getFrontCameraId gives -1 and opening fails into the
				// catch, which closes the screen.
				mCamera = Camera.open(cameraId); // attempt to get a Camera
												// instance
				mCamera.setDisplayOrientation(90);
			}
		} catch (Exception e) {
			Log.d(LOGGING_TAG, "hello Exception e " + e.getMessage());
			Log.d(LOGGING_TAG, "exception that not asspacted");
			enableSound();
			Toast.makeText(getApplicationContext(),
					R.string.interviewException, Toast.LENGTH_LONG).show();
			finish();

		}
		// returns null if camera is unavailable
		return mCamera;
	}

	/**
	 * Resets and releases the recorder, then relocks the camera that prepareVideoRecorder
	 * unlocked.
	 */
	private void releaseMediaRecorder() {
		if (mMediaRecorder != null) {
			// clear recorder configuration
			mMediaRecorder.reset();
			// release the recorder object
			mMediaRecorder.release();
			// Nulling the field makes repeated calls do nothing, as homeButton and onPause can
			// both reach this after stopVideoRecording.
			mMediaRecorder = null;
			// Lock camera for later use i.e taking it back from MediaRecorder
			if (mCamera != null) {
				mCamera.lock();
			}

		}
	}

	private void releaseCamera() {
		if (mCamera != null) {
			// release the camera for other applications
			mCamera.release();
			// Nulling lets getCameraInstance open the camera again on the next resume.
			mCamera = null;
		}
	}

	/**
	 * Returns null when the response directory in the app's external files directory cannot be
	 * created. The file itself goes in that directory, named from responsFileName.
	 */
	private File getOutputMediaFile() {
		// Ensures the response folder exists; the returned file is not created here, the recorder
		// creates it when it writes.
		File mediaStorageDir = new File(getExternalFilesDir(null),
				"digital_profile_response");

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d(LOGGING_TAG, "failed to create directory");
				return null;
			}
		}

		// Create a media file name
		File mediaFile = new File(
				getExternalFilesDir("digital_profile_response"), responsFileName
						+ ".mp4");

		return mediaFile;
	}

	private int getFrontCameraId() {
		// Stays -1 when the device reports no cameras; with a back camera at 0 and a front camera
		// at 1 the loop stops at 1, and with only camera 0 it returns 0.
		int cameraId = -1;
		// Search for the front facing camera, otherwise the last camera found
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			cameraId = i;
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				break;
			}
		}
		return cameraId;
	}

	private void startVideoRecoding() {
		// Step 5: Start recording
		if (prepareVideoRecorder()) {
			Log.d(LOGGING_TAG, " mMediaRecorder.start();");

			// Camera is available and unlocked, MediaRecorder is prepared,
			// now you can start recording

			audioRecorder.start();
			// Audio starts just before video, only after the video recorder is prepared.
			mMediaRecorder.start();
			Log.d(LOGGING_TAG, " mMediaRecorder.end();");

			isRecording = true;
		} else {
			// prepare didn't work, release the recorder
			releaseMediaRecorder();
		}

	}

	private void stopVideoRecording() {
		if (isRecording) {
			// stop recording and release the recorder
			try {

				// stop() can throw, for example when almost nothing was recorded; it is caught so
				// the release and flag reset below still run.
				mMediaRecorder.stop(); // stop the recording
			} catch (Exception e) {
				Log.d(LOGGING_TAG, " " + e.getMessage());
			}
			releaseMediaRecorder(); // release the MediaRecorder object

			isRecording = false;

		}

	}

	private void resumeButton() {
		// Dismissing the popup and disabling the record button returns the screen to the state
		// before a question is asked.
		resumePopup.dismiss();
		userButton.setEnabled(false);

		try {
			// Reopens the camera if homeButton or onPause released it, then restarts the preview
			// on the layout's surface.
			mCamera = getCameraInstance();
			mCamera.setPreviewDisplay(preview.getHolder());
			mCamera.startPreview();
			audioRecorder.reset();
		} catch (IOException e) {
			Log.d(LOGGING_TAG, "setPreviewDisplay excption = " + e.getMessage());
			e.printStackTrace();
		}

		Log.d(LOGGING_TAG, "saving Data From for Resume Status");

		// When homeButton or a pause cut a question short, its files may already be on disk; they
		// are saved as a response before the same question is asked again.
		if (currentJobInterviewQuestion != null && currentQuestionIndex < jobInterviewQuestions.size()) {
		if (answererFile.exists() && videoFile.exists()) {
			digitalProfileResponse = new DigitalProfileResponse();

			digitalProfileResponse.setQuestionId(jobInterviewQuestions.get(currentQuestionIndex)
					.getOpeningQuestionId());
			digitalProfileResponse.setResponseTime(Utility.getCurrentTime());
			digitalProfileResponse.setAudioResponsePath(answererFile.getAbsolutePath());
			digitalProfileResponse.setVideoResponsePath(videoFile.getAbsolutePath());
			digitalProfileResponse.setStatus(AppConsents.JOB_QUESTION_RESPONSE_CREATED);
			Log.d(LOGGING_TAG, "saving Data From for Resume Status jobAudioQuestionUserResponse = "
					+ digitalProfileResponse);
			digitalProfileResponseDAO.addResponse(digitalProfileResponse);
		}

		}
		// The same index is loaded again, so an aborted question is asked again from its audio
		// clip; a LAST_QUESTION_FLAG result does nothing here.
		int questionResult = setQuestionFile(currentQuestionIndex);
		if (questionResult == NEXT_QUESTION_FLAG) {
			scaleUp();
		} else if (questionResult == MEMORY_LOW_FLAG) {

			homeButton();
			showMsgBox(telroFen.getResources().getString(R.string.lowMemoryMsg),
					telroFen.getResources().getString(R.string.lowMemory), LOW_MEMORY_MSG);

		}
	}

	private void disableSound() {
		Log.d(LOGGING_TAG, "disableSound()");
		AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);

		// Current volumes are saved before zeroing, so enableSound can put each stream back as it
		// was.
		soundValue[0] = audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
		soundValue[1] = audio.getStreamVolume(AudioManager.STREAM_ALARM);
		soundValue[2] = audio.getStreamVolume(AudioManager.STREAM_DTMF);
		soundValue[3] = audio.getStreamVolume(AudioManager.STREAM_RING);
		soundValue[4] = audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL);

		audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
		audio.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
		audio.setStreamVolume(AudioManager.STREAM_DTMF, 0, 0);
		audio.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
		audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 0, 0);
		audio.setStreamMute(AudioManager.STREAM_SYSTEM, true);
		soundSaved = true;
	}

	private void enableSound() {
		Log.d(LOGGING_TAG, "enableSound()");
		if (!soundSaved) {
			return;
		}
		// Restores the five saved volumes and unmutes the system stream; soundSaved is not
		// cleared, so later calls restore the same saved values.
		AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, soundValue[0], 0);
		audio.setStreamVolume(AudioManager.STREAM_ALARM, soundValue[1], 0);
		audio.setStreamVolume(AudioManager.STREAM_RING, soundValue[3], 0);
		audio.setStreamVolume(AudioManager.STREAM_DTMF, soundValue[2], 0);
		audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, soundValue[4], 0);
		audio.setStreamMute(AudioManager.STREAM_SYSTEM, false);
	}

	private void stopMediaRecorderOnPause(PcmAudioRecorder recorder) {
		Log.d(LOGGING_TAG, "Media recorder stopMediaRecorderOnPause");
		Log.d(LOGGING_TAG,
				"Media recorder stopMediaRecorderOnPause "
						+ recorder.getState());
		// Stops only a recorder that is actually recording, so a pause between questions leaves it
		// untouched.
		if (PcmAudioRecorder.State.RECORDING == recorder.getState()) {
			recorder.stop();
		}

		Log.d(LOGGING_TAG, "Media recorder stopped");
	}

}
