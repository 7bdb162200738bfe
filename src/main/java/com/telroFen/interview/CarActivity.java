/*
 * Drives one screen for writing or editing a car: three text fields, a comma-separated list of
 * quality tags and an optional WAV recording. populateData loads the car from CarDAO, or builds a
 * blank one when the intent's CAR_ID is 0, and save writes it back from onPause, newCar and before
 * each review step. Recording and playback share one countdown timer and the audioTimeText label,
 * and each disables the other's button while it runs. A review request runs showReviewDilog, then
 * carDialogPopup, then showInterviewReview, then makeCarRequest, which uploads the car, asks the
 * server for a review and on success marks the car REVIEW_CAR_REQUESTED and locks the fields. Back
 * navigation returns to the screen named by the CAR_OPEN_FLAG extra, after an interstitial ad when
 * one has loaded.
 */
package com.telroFen.interview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.gson.Gson;
import com.telroFen.interview.ad.AdRequestBuilder;
import com.telroFen.interview.backgroundtask.SendReviewCarDataAsycTask;
import com.telroFen.interview.data.Car;
import com.telroFen.interview.data.InterviewTraining;
import com.telroFen.interview.data.MakeCarRequest;
import com.telroFen.interview.data.Quality;
import com.telroFen.interview.data.QualityDAO;
import com.telroFen.interview.data.QualityExample;
import com.telroFen.interview.data.UserPoint;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.CarDAO;
import com.telroFen.interview.db.InterviewTrainingDAO;
import com.telroFen.interview.util.CustomProgressBox;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.Utility;
import com.telroFen.interview.view.ContactsCompletionView;
import com.telroFen.interview.view.QualityTag;
import com.telroFen.interview.voice.PcmAudioRecorder;
import com.tokenautocomplete.FilteredArrayAdapter;
import com.tokenautocomplete.TokenCompleteTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class CarActivity extends RootActivity implements
		TextWatcher, TokenCompleteTextView.TokenListener<QualityTag> {
	private InputMethodManager imm;
	private EditText contextEditText, actionEditText, resultEditText;
	private View recordButton;
	/**
	 * True between a successful startRecording and the next stopRecording; recording() reads it to
	 * decide which of the two to call.
	 */
	private boolean recordingFlag;
	/**
	 * Either the car's stored audio path or a new file in CAR_FOLDER named from the current time
	 * with a .wav suffix; the recorder writes here and the player and duration checks read it.
	 */
	private File audioFile;
	private ImageView playButton;
	/**
	 * Length of the recording in milliseconds, cached by showAudioFileDurrastion and
	 * checkAudioExperience, and used as the length of the playback countdown.
	 */
	private long audioDuration;
	/**
	 * One player reused for every playback through reset(), and released in onDestroy.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();
	private TextView tagHintTextView, audioTimeText, contextTextView,
			actionTextView, resultTextView, qualityTextView,
			rejectMsgTextView;
	private AnimationDrawable animationDrawable;
	private View rejectLayout;
	private View audioView, home;
	private Car car;
	private CarDAO carDAO;
	/**
	 * carID 0 means the car is not stored yet; save replaces it with the stored id after the first
	 * insert. exceptionErrorCode carries a string resource id from the background review task to
	 * its toast.
	 */
	private int carID, exceptionErrorCode;
	private Bundle bundle;
	private TelroFen telroFen;
	/**
	 * The previous* strings are snapshots taken in populateData and are not refreshed after a
	 * save, so every later save compares against the values the car had when the screen opened.
	 */
	private String qualityListJson, previousContext, previousAction,
			previousResult;
	/**
	 * Built in setUpInputView from the known qualities that are not already on this car, and shown
	 * as the tag hint.
	 */
	private String tagTextString = "";
	private String[] qualityList = {};
	private CustomProgressBox customProgressBox;
	private ImageView reviewCar;
	private View parentView;
	/**
	 * Shared singleton recorder; startRecording points it at this screen's file before each
	 * recording.
	 */
	private PcmAudioRecorder audioRecorder = PcmAudioRecorder.getInstance();
	/**
	 * Used by both recording and playback, so a stop call cancels whichever timer was started
	 * last.
	 */
	private CountDownTimer countDownTimer;
	private Dialog carDialogPopup;
	private View carDialogView, carDialogOkButton, carDialogCancelButton;
	private TextView carDialogMsgTextView;
	private RadioButton carDialogAudioRadioButton, carDialogTextRadioButton;
	private UserPoint userPoint;
	private RadioGroup carDialogRadioGroup;
	private PublisherInterstitialAd mInterstitialAd;
	/**
	 * True while no interstitial is ready, which makes home and back call back() directly.
	 * onAdLoaded sets it false; onPause and a failed load set it back to true.
	 */
	private boolean mAdIsLoading = true;
	private Intent intent;
	/**
	 * Milliseconds; the default is replaced from the settings in populateData. It is both the
	 * recording time limit and the longest recording accepted for an audio review.
	 */
	private long maxAudioDuration = 30 * 1000;
	private Resources resources;
	private static final String LOGGING = "CarActivity";
	/**
	 * Whether the example panel is expanded; flipped on each tap in populateExample.
	 */
	private boolean exampleFlag = false;
	/**
	 * First non-blank tag of this car, set in setUpInputView; populateExample uses it to choose
	 * which quality's example to show.
	 */
	private String firstQuality = "";
	/**
	 * Set when a recording starts, so save treats the car as changed even when the text is
	 * unchanged.
	 */
	private boolean audioFileUpdateFlag;
	private ContactsCompletionView newQualityEditText;
	private View scrollLayout;
	private ArrayAdapter<QualityTag> adapter;
	private ArrayList<QualityTag> qualityTagList;

	/**
	 * Binds the views, builds the reusable review-mode dialog and wires the listeners.
	 * populateData must run before setUpInputView because the latter reads the qualityListJson it
	 * sets. populateExample runs about a second later on the UI thread, after setUpInputView has
	 * set firstQuality.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car);
		recordButton = findViewById(R.id.recordView);
		playButton = (ImageView) findViewById(R.id.playView);
		contextEditText = (EditText) findViewById(R.id.contextInputEditText);
		actionEditText = (EditText) findViewById(R.id.actionInputEditText);
		resultEditText = (EditText) findViewById(R.id.resultInputEditText);
		tagHintTextView = (TextView) findViewById(R.id.tagHintTextView);
		audioTimeText = (TextView) findViewById(R.id.audioTimeText);
		audioView = findViewById(R.id.audioView);
		resultTextView = (TextView) findViewById(R.id.resultTextView);
		contextTextView = (TextView) findViewById(R.id.contextTextView);
		actionTextView = (TextView) findViewById(R.id.actionTextView);
		qualityTextView = (TextView) findViewById(R.id.qualityTextView);
		rejectMsgTextView = (TextView) findViewById(R.id.rejectMsg);
		rejectLayout = findViewById(R.id.rejectLayout);
		home = findViewById(R.id.home);
		imm = (InputMethodManager) getSystemService(RootActivity.INPUT_METHOD_SERVICE);
		contextEditText.addTextChangedListener(this);
		actionEditText.addTextChangedListener(this);
		resultEditText.addTextChangedListener(this);
		reviewCar = (ImageView) findViewById(R.id.reviewCar);
		parentView = findViewById(R.id.parentView);
		scrollLayout = findViewById(R.id.scrollLayout);
		newQualityEditText = (ContactsCompletionView) findViewById(R.id.newQualityEditText);

		// The dialog view is inflated once and kept in a translucent Dialog; showReviewDilog only
		// changes its text and radio state before each show.
		carDialogView = getLayoutInflater()
				.inflate(R.layout.make_car_dilog, null);

		carDialogPopup = new Dialog(CarActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		carDialogPopup.setContentView(carDialogView);

		reviewCar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);

				// Status 0 means no review has been asked for, so the review flow starts.
				// Requested shows a waiting message and the three reject states show the reject
				// box. Other statuses, such as confirmed, do nothing on tap.
				if (car.getReviewStatus() == 0) {
					showReviewDilog();
				} else if (car.getReviewStatus() == AppConsents.REVIEW_CAR_REQUESTED) {
					showMsgBox(
							resources.getString(R.string.review_car_coming_soon),
							resources.getString(R.string.waiting));
				} else if (car.getReviewStatus() == AppConsents.REVIEW_CAR_REJECT
						|| car.getReviewStatus() == AppConsents.REVIEW_CAR_REJECT_NOTFICATON_PUSH
						|| car.getReviewStatus() == AppConsents.REVIEW_CAR_REJECT_CONFIRM) {
					showRejectBox();
				}

			}

		});

		carDialogMsgTextView = (TextView) carDialogView
				.findViewById(R.id.msgTextView);
		carDialogAudioRadioButton = (RadioButton) carDialogView
				.findViewById(R.id.audioRadioButton);
		carDialogMsgTextView = (TextView) carDialogView
				.findViewById(R.id.msgTextView);
		carDialogTextRadioButton = (RadioButton) carDialogView
				.findViewById(R.id.textRadioButton);
		carDialogCancelButton = carDialogView.findViewById(R.id.closeButton);
		carDialogOkButton = carDialogView.findViewById(R.id.okButton);
		carDialogRadioGroup = (RadioGroup) carDialogView
				.findViewById(R.id.radioGroup);

		carDialogCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				carDialogPopup.dismiss();
			}
		});

		carDialogOkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// showReviewDilog pre-checks one button when only one mode is valid. The dialog is
				// dismissed after every OK, including when nothing is selected.
				boolean audioCheck = carDialogAudioRadioButton.isChecked();
				boolean textCheck = carDialogTextRadioButton.isChecked();
				Log.d(LOGGING, "textCheck = " + textCheck + " audioCheck = "
						+ audioCheck);
				if (audioCheck) {
					showInterviewReview(AppConsents.ACTION_TYPE_AUDIO);
				} else if (textCheck) {
					showInterviewReview(AppConsents.ACTION_TYPE_TEXT);
				} else {
					Toast.makeText(getApplicationContext(),
							R.string.select_any_review_option,
							Toast.LENGTH_SHORT).show();
				}
				carDialogPopup.dismiss();
			}
		});

		// Initialize view listener
		playButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playing();
			}
		});
		recordButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				recording();
			}
		});

		// Same handling as onBackPressed: show the ad if one is loaded, otherwise navigate back at
		// once.
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!mAdIsLoading) {
					mInterstitialAd.show();
				} else {
					back();
				}
			}
		});

		populateData();
		setUpInputView();

		// show the example after a short delay
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(1000, 1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							populateExample();
						}
					});
				}

			}
		}).start();

	}

	/**
	 * Reads the point values, the audio limit and the resources from the application object, then
	 * the car id and quality tag from the intent extras. When the id is 0 it builds an empty car
	 * seeded with the CAR_QUALITY_TAG extra and the current time; otherwise it loads the stored
	 * car.
	 */
	private void populateData() {
		telroFen = (TelroFen) getApplication();
		userPoint = telroFen.getUserPoint();
		maxAudioDuration = telroFen.getSetting().getCarAudioSize();
		resources = telroFen.getResources();
		intent = getIntent();
		bundle = intent.getExtras();
		carID = bundle.getInt(AppConsents.CAR_ID, carID);
		qualityListJson = bundle.getString(AppConsents.CAR_QUALITY_TAG, "");
		carDAO = new CarDAO(getApplicationContext());
		if (carID == 0) { // new car
			car = new Car();
			car.setQualityJson(qualityListJson);
			car.setUpdateTime(Utility.getCurrentTime());
			car.setAudioPath("");
			car.setAction("");
			car.setContext("");
			car.setResult("");
		} else {
			car = carDAO.getCar(carID);
		}
		// Re-read from the car, so a stored car's own tags take precedence over the intent extra.
		qualityListJson = car.getQualityJson();
		Log.d(LOGGING, "qualityListJson = " + qualityListJson);
		previousContext = car.getContext();
		previousAction = car.getAction();
		previousResult = car.getResult();
		contextEditText.setText(car.getContext());
		actionEditText.setText(car.getAction());
		resultEditText.setText(car.getResult());
		// An empty audio path gets a fresh time-named file that does not exist until a recording
		// is made. A stored path is reused, and its duration is shown at once.
		if ("".equals(car.getAudioPath())) {
			audioFile = new File(
					getExternalFilesDir(AppConsents.CAR_FOLDER) + File.separator
							+ Utility.getCurrentTime() + ".wav");
		} else {
			audioFile = new File(car.getAudioPath());
			showAudioFileDurrastion();
		}
		Log.d(LOGGING, "audioFile path = " + audioFile.getAbsolutePath());
		// Play is enabled only when the file is on disk, so a new car starts with play disabled.
		if (audioFile.exists())
			playButton.setEnabled(true);
		else
			playButton.setEnabled(false);

		showReviewStatus();
	}

	/**
	 * Maps the review status to the review icon. Requested and confirmed states lock the fields.
	 * Rejected states show the reject message but leave the fields editable so the car can be
	 * changed and sent again. Expert cars are always locked, and their icon no longer responds to
	 * taps, whatever their status.
	 */
	private void showReviewStatus() {
		if (car.getReviewStatus() == AppConsents.REVIEW_CAR_REQUESTED) {
			reviewCar.setImageResource(R.drawable.review_interview_panding);
			lockEditText();
		} else if (car.getReviewStatus() == AppConsents.REVIEW_CAR_CONFIRM
				|| car.getReviewStatus() == AppConsents.REVIEW_CAR_CONFIRM_NOTFICATON_PUSH
				|| car.getReviewStatus() == AppConsents.REVIEW_CAR_RECIVIED) {
			reviewCar.setImageResource(R.drawable.review_interview_complete);
			lockEditText();
		} else if (car.getReviewStatus() == AppConsents.REVIEW_CAR_REJECT
				|| car.getReviewStatus() == AppConsents.REVIEW_CAR_REJECT_NOTFICATON_PUSH
				|| car.getReviewStatus() == AppConsents.REVIEW_CAR_REJECT_CONFIRM) {
			reviewCar.setImageResource(R.drawable.review_interview_reject);
			rejectLayout.setVisibility(View.VISIBLE);
			rejectMsgTextView.setText(car.getRejectMsg());
		}

		if (car.getCarType() == AppConsents.CAR_TYPE_EXPERT) {
			reviewCar.setImageResource(R.drawable.review_interview_complete);
			reviewCar.setClickable(false);
			lockEditText();
		}
	}

	private boolean diableMode = false;

	/**
	 * Setting diableMode turns save into a no-op, so a locked car is never written from this
	 * screen. Recording is disabled here, while playback stays available.
	 */
	private void lockEditText() {
		diableMode = true;
		contextEditText.setTextIsSelectable(true);
		contextTextView.setTextColor(resources.getColor(R.color.black50));
		contextEditText.setTextColor(resources.getColor(R.color.black25));
		contextEditText.setCursorVisible(false);

		actionEditText.setTextIsSelectable(true);
		actionEditText.setTextColor(resources.getColor(R.color.black25));
		actionEditText.setCursorVisible(false);
		actionTextView.setTextColor(resources.getColor(R.color.black50));

		resultEditText.setTextIsSelectable(true);
		resultEditText.setTextColor(resources.getColor(R.color.black25));
		resultTextView.setTextColor(resources.getColor(R.color.black50));
		resultEditText.setCursorVisible(false);

		qualityTextView.setTextColor(resources.getColor(R.color.black50));

		recordButton.setClickable(false);
	}

	/**
	 * The message is formatted with the reject-car point value. Retry reopens showReviewDilog,
	 * which saves the car before checking it again.
	 */
	public void showRejectBox() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCanceledOnTouchOutside(false);
		String msg = String.format(
				resources.getString(R.string.reject_car_msg),
				userPoint.getReviewRejectCarPoint());
		alertDialog.setTitle(resources.getString(R.string.reject_car_title));
		alertDialog.setMessage(msg);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
				resources.getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
					}
				});
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
				resources.getString(R.string.retry),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
						showReviewDilog();
					}
				});
		alertDialog.show();
	}

	/**
	 * Does nothing once lockEditText has run. Otherwise the tag text is split on commas and each
	 * non-blank trimmed tag is registered with QualityDAO, while the trimmed raw string is stored
	 * as the car's quality JSON. For example, "Teamwork, Honesty," splits to "Teamwork" and "
	 * Honesty", because split drops the trailing empty entry, and both are added once trimmed.
	 */
	private void save() {
		if (!diableMode) {
			Log.d(LOGGING, "save()= ");
			qualityListJson = newQualityEditText.getTextForAccessibility()
					.toString();
			qualityListJson = qualityListJson.trim();
			qualityList = qualityListJson.split(",");
			if (qualityList.length > 0) {
				QualityDAO qualityDAO = new QualityDAO(getApplicationContext());
				for (String quality : qualityList) {
					quality = quality.trim();
					if(!"".equals(quality))
					qualityDAO.addQuality(quality);
				}
			}
			Log.d(LOGGING, "qualityListJson = " + qualityListJson);
			Log.d(LOGGING,
					"getTextForAccessibility()= "
							+ newQualityEditText.getTextForAccessibility());
			car.setQualityJson(qualityListJson);
			car.setContext(contextEditText.getText().toString().trim());
			car.setAction(actionEditText.getText().toString().trim());
			car.setResult(resultEditText.getText().toString().trim());

			// Any text change since load, or any recording started on this screen, gives the car a
			// new update time and resets it to CAR_STATUS_NOT_SENT.
			if (!previousContext.equals(car.getContext())
					|| !previousAction.equals(car.getAction())
					|| !previousResult.equals(car.getResult())
					|| audioFileUpdateFlag) {
				car.setUpdateTime(Utility.getCurrentTime());
				car.setCarStatus(AppConsents.CAR_STATUS_NOT_SENT);
			}

			// The path is stored only once the file exists, so a time-named file that was never
			// recorded is not saved.
			if (audioFile.exists()) {
				car.setAudioPath(audioFile.getAbsolutePath());
			}

			// A new car is inserted only if some text field or the audio path is non-empty; an
			// all-blank car is not stored and carID stays 0. After the insert, the car is reloaded
			// by its update time to get the id the database assigned.
			if (carID == 0) {
				if (!"".equals(car.getContext()) || !"".equals(car.getAction())
						|| !"".equals(car.getResult())
						|| !"".equals(car.getAudioPath())) {
					carDAO.addCar(car);
					car = carDAO.getCarWithStartTime(car.getUpdateTime());
					carID = car.getCarId();
					// A car made for a quality (CAR_QUALITY_TAG) becomes that quality's car.
					String qualityTag = bundle.getString(AppConsents.CAR_QUALITY_TAG);
					if (qualityTag != null) {
						QualityDAO qualityDAO = new QualityDAO(getApplicationContext());
						qualityDAO.updateQualityCar(qualityTag, carID, qualityDAO.getQuality(qualityTag).getUserQualityFlag());
					}
				}
			} else {
				carDAO.update(car);
			}

			// carID is still 0 only when no car was stored.
			if (carID != 0)
				updateTrainingStatus();

		}
	}

	/**
	 * Marks the make-car training step complete the first time a stored car is saved; when the
	 * step is already complete nothing is written.
	 */
	private void updateTrainingStatus() {
		InterviewTrainingDAO interviewTrainingDAO = new InterviewTrainingDAO(
				getApplicationContext());
		InterviewTraining interviewTraining = interviewTrainingDAO
				.getInterviewTraning(AppConsents.INTERVIEW_TRAINING_MAKE_CAR);
		if (interviewTraining.getStatus() == AppConsents.INTERVIEW_TRAINING_NOT_COMPLETE) {
			interviewTraining.setStatus(AppConsents.INTERVIEW_TRAINING_COMPLETE);
			interviewTraining.setResult("");
			interviewTrainingDAO.updateInterviewTraining(interviewTraining);
		}

	}

	/**
	 * The temporary PCM path is the output path with .wav replaced by .pcm, so ".../1234.wav"
	 * records through ".../1234.pcm". If prepare or start throws, the exception is only logged and
	 * none of the flags, buttons or the timer change.
	 */
	private void startRecording() {
		Log.d(LOGGING, "startRecording ()");
		Log.d(LOGGING, "Path is " + audioFile.getAbsolutePath());
		audioRecorder.setOutputFile(audioFile.getAbsolutePath());
		String tempFile = audioFile.getAbsolutePath().replace(".wav", ".pcm");
		audioRecorder.setTempFile(tempFile);
		audioRecorder.setOutputFile(audioFile.getAbsolutePath());
		try {
			audioRecorder.prepare();
			audioRecorder.start();
			recordButton.setBackgroundResource(R.drawable.recording_animastion);
			animationDrawable = (AnimationDrawable) recordButton
					.getBackground();
			animationDrawable.start();
			recordingFlag = true;
			audioFileUpdateFlag = true;
			playButton.setEnabled(false);
			audioView.setVisibility(View.VISIBLE);

			// Counts down from maxAudioDuration in one-second ticks, showing the remaining time,
			// and stops the recording when the limit is reached.
			countDownTimer = new CountDownTimer(maxAudioDuration, 1000) {

				public void onTick(long millisUntilFinished) {
					Log.d(LOGGING, "onTick = " + millisUntilFinished);
					audioTimeText.setText(makeTimeText(millisUntilFinished));
				}

				public void onFinish() {
					stopRecording();
					showAudioFileDurrastion();
				}
			}.start();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void recording() {
		if (recordingFlag) {
			stopRecording();
		} else {
			startRecording();
		}
	}

	/**
	 * onPause calls this even when nothing is recording; the stop helper, button background, play
	 * button and duration label are then reset all the same.
	 */
	private void stopRecording() {
		Log.d(LOGGING, "stopRecording ()");
		Log.d(LOGGING, "recorder File=" + audioFile.getAbsolutePath());
		Utility.stopMediaRecoder(audioRecorder);
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
		recordingFlag = false;
		recordButton.setBackgroundResource(R.drawable.shear_background);
		playButton.setEnabled(true);
		if (countDownTimer != null)
			countDownTimer.cancel();
		showAudioFileDurrastion();
	}

	/**
	 * Toggles playback. reset() clears the previous data source so the same player can be reused,
	 * and prepare() is the blocking form. The countdown runs for the cached audioDuration and
	 * calls stopPlaying when it ends; the completion listener restores the buttons when the audio
	 * ends first. On an IOException the buttons are restored and nothing plays.
	 */
	private void playing() {
		if (!mediaPlayer.isPlaying()) {
			playButton.setImageResource(R.drawable.pause);
			recordButton.setEnabled(false);
			try {
				mediaPlayer.reset();
				mediaPlayer.setDataSource(audioFile.getAbsolutePath());
				mediaPlayer.prepare();
				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mediaPlayer) {
						mediaPlayer.start();
					}
				});

				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mediaPlayer) {
						recordButton.setEnabled(true);
						playButton.setImageResource(R.drawable.play_button);
					}
				});

				countDownTimer = new CountDownTimer(audioDuration, 1000) {
					public void onTick(long millisUntilFinished) {
						audioTimeText
								.setText(makeTimeText(millisUntilFinished));
					}

					public void onFinish() {
						stopPlaying();
					}
				}.start();
			} catch (IOException e) {
				e.printStackTrace();
				recordButton.setEnabled(true);
				playButton.setImageResource(R.drawable.play_button);
			}
		} else {
			stopPlaying();
		}

	}

	/**
	 * Acts only while the player is playing; otherwise it does nothing, and the completion
	 * listener has already restored the buttons.
	 */
	private void stopPlaying() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			playButton.setImageResource(R.drawable.play_button);
			recordButton.setEnabled(true);
			if (countDownTimer != null)
				countDownTimer.cancel();
			showAudioFileDurrastion();
		}
	}

	/**
	 * With an ad loaded, the ad is shown and its onAdClosed calls back(), so navigation happens
	 * after the ad closes.
	 */
	@Override
	public void onBackPressed() {
		if (!mAdIsLoading) {
			mInterstitialAd.show();
		} else {
			back();
		}
	}

	/**
	 * Reuses the incoming intent with all its extras and only retargets its class according to
	 * CAR_OPEN_FLAG. A missing or unrecognised flag goes to the list screen on the car tab.
	 */
	private void back() {
		String backFlag = bundle.getString(AppConsents.CAR_OPEN_FLAG);
		if (AppConsents.CAR_LIST_FLAG.equals(backFlag)) {
			intent.setClass(this.getApplicationContext(), ListActivity.class);
			intent.putExtra(AppConsents.CURRENT_TAB, AppConsents.CAR_TAB);
		} else if (AppConsents.CAR_SYSTEM_QUESTION_FLAG.equals(backFlag)) {
			intent.setClass(this.getApplicationContext(),
					QuestionPractiseActivity.class);
		} else if (AppConsents.CAR_USER_QUESTION_FLAG.equals(backFlag)) {
			intent.setClass(this.getApplicationContext(),
					UserQuestionPractiseActivity.class);
		} else if (AppConsents.CAR_TRAINING_FLAG.equals(backFlag)) {
			intent.setClass(this.getApplicationContext(),
					TrainingMakeCarActivity.class);
		} else {
			intent.setClass(this.getApplicationContext(), ListActivity.class);
			intent.putExtra(AppConsents.CURRENT_TAB, AppConsents.CAR_TAB);
		}

		startActivity(intent);

	}

	/**
	 * The banner reloads on every resume. The interstitial is created only once this screen's
	 * visit count exceeds MAX_SCREEN_VIEW_COUNT, and it is requested only when AdRequestBuilder
	 * allows it for the settings' ad flag. Below that count, the count is passed back to
	 * updateScreenCount instead.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AdView mAdView = (AdView) findViewById(R.id.addView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		if (telroFen.getScreenVisitCount(CarActivity.class.getName()) > AppConsents.MAX_SCREEN_VIEW_COUNT) {
			mInterstitialAd = new PublisherInterstitialAd(this);
			mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
			mInterstitialAd.setAdListener(new AdListener() {

				@Override
				public void onAdClosed() {
					back();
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
			if (adRequestBuilder.getLoadFlag(telroFen.getSetting()
					.getAdLoadingFlag())) {
				PublisherAdRequest publisherAdRequest = adRequestBuilder
						.getInterstitialAdRequest();
				mInterstitialAd.loadAd(publisherAdRequest);
			}
		}else{
			telroFen.updateScreenCount(CarActivity.class.getName(), telroFen.getScreenVisitCount(CarActivity.class.getName()));
		}
	}

	/**
	 * Recording and playback are stopped before save so the recording is closed and
	 * audioFile.exists reflects it when save stores the path. Clearing the ad flag sends back
	 * presses straight to back() until onResume loads a new ad.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		stopRecording();
		stopPlaying();
		save();
		mAdIsLoading = true;
	}

	@Override
	public void onDestroy() {
		mediaPlayer.release();
		super.onDestroy();
	}

	/**
	 * These listener methods are registered on the three fields but empty; the text is read only
	 * when save runs.
	 */
	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i2,
			int i3) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void onTokenAdded(QualityTag token) {
	}

	@Override
	public void onTokenRemoved(QualityTag token) {
	}

	/**
	 * Loads every known quality into a suggestion adapter that keeps tags by case-insensitive
	 * prefix, and makes the token view split on commas and suggest from the first character. The
	 * car's own tags are added as tokens and removed from the known list, and the rest are joined
	 * into the hint. For example, with known A, B and C and a car tagged "B", the token is B and
	 * the hint reads "( A, C etc. )". Nothing is set up when getAllQuality returns null.
	 */
	private void setUpInputView() {
		QualityDAO qualityDAO = new QualityDAO(
				getApplicationContext());
		ArrayList<String> qualitys = qualityDAO.getAllQuality();
		if(qualitys!=null){
		qualityTagList = new ArrayList<QualityTag>();
		if (qualitys != null) {
			for (String quality : qualitys) {
				Log.d(LOGGING, "qulitys = " + quality);
				qualityTagList.add(new QualityTag(quality));
			}
		}
		adapter = new FilteredArrayAdapter<QualityTag>(this,
				R.layout.tag_layout, qualityTagList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled row when one is given and inflates tag_layout only when none
				// is.
				if (convertView == null) {
					LayoutInflater l = (LayoutInflater) getContext()
							.getSystemService(
									Context.LAYOUT_INFLATER_SERVICE);
					convertView = l.inflate(R.layout.tag_layout, parent, false);
				}
				QualityTag p = getItem(position);
				((TextView) convertView.findViewById(R.id.name)).setText(p
						.getTag());
				return convertView;
			}

			@Override
			protected boolean keepObject(QualityTag tag, String mask) {
				// Case-insensitive prefix match, so the mask "te" keeps "Teamwork" but not "Late".
				mask = mask.toLowerCase();
				return tag.getTag().toLowerCase().startsWith(mask);
			}

		};
		newQualityEditText.setAdapter(adapter);
		newQualityEditText.setTokenListener(this);
		newQualityEditText
				.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
		newQualityEditText.setSplitChar(',');
		newQualityEditText.setThreshold(0);
		newQualityEditText.allowCollapse(false);

		if (qualityListJson != null && !"".equals(qualityListJson)) {
			Log.d(LOGGING, "qualityListJson = " + qualityListJson);
			qualityList = qualityListJson.split(",");
			boolean flag = false;
			for (String quality : qualityList) {
				quality = quality.trim();
				if (!"".equals(quality)) {
					// Only the first non-blank tag becomes firstQuality; later tags are still
					// added as tokens.
					if (!flag) {
						firstQuality = quality;
						flag = true;
					}
					Log.d(LOGGING, "newQualityEditText.addObject = " + quality);
					newQualityEditText.addObject(new QualityTag(quality));
				}
				qualitys.remove(quality);
			}
		}
		for (String tag : qualitys) {
			if(tagTextString.equals("")){
				tagTextString  = tag;
			}else{
				tagTextString = tagTextString+", "+tag;
			}
			
		}

		tagHintTextView.setText("( " + tagTextString + " etc. )");
		}

	}

	/**
	 * Saves the current car, then opens a fresh screen with CAR_ID 0. The new intent carries no
	 * CAR_OPEN_FLAG or CAR_QUALITY_TAG, so that screen starts with no tags and returns to the
	 * list's car tab.
	 */
	public void newCar(View view) {
		save();
		Intent intent = new Intent(getApplicationContext(), CarActivity.class);
		intent.putExtra(AppConsents.CAR_ID, 0);
		startActivity(intent);
	}

	private void setUpDate() {

	}

	/**
	 * Converts milliseconds to "m:s" by integer division, with no zero padding and no minutes part
	 * under a minute. For example, 75000 gives "1:15", 65000 gives "1:5" and 9999 gives "9".
	 */
	private String makeTimeText(long millisUntilFinished) {
		long sec = millisUntilFinished / 1000;
		Log.d(LOGGING, "makeTimeText  sec = " + sec);
		long mint = sec / 60;
		Log.d(LOGGING, "makeTimeText  mint = " + mint);
		long remainSec = sec % 60;
		Log.d(LOGGING, "makeTimeText  remainSec = " + remainSec);
		String timeTxt = "";
		if (mint > 0)
			timeTxt = mint + ":";
		timeTxt += remainSec;
		return timeTxt;
	}

	/**
	 * Updates the label and shows the audio row only when the file exists and the measured
	 * duration is above zero; it also caches audioDuration for the playback countdown.
	 */
	private void showAudioFileDurrastion() {
		if (audioFile.exists()) {
			Uri uri = Uri.parse(audioFile.getAbsolutePath());
			audioDuration = Utility.getAudioDuration(this, uri);
			if (audioDuration > 0) {
				audioTimeText.setText(makeTimeText(audioDuration));
				audioView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Takes the message first and the title second.
	 */
	public void showMsgBox(String msg, String tittle) {
		// Showing Alert Message
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setTitle(tittle);
		alertDialog.setMessage(msg);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
				resources.getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
					}
				});

		alertDialog.show();
	}

	/**
	 * Formats the given string resource with a point value under the notice title; makeCarRequest
	 * also uses it for the review delay notice.
	 */
	public void lessReferCountMsg(int msgResoruce, int reviewPoint) {
		String msg = String
				.format(resources.getString(msgResoruce), reviewPoint);
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setTitle(resources.getString(R.string.notice));
		alertDialog.setMessage(msg);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
				resources.getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
					}
				});

		alertDialog.show();
	}

	/**
	 * Reads the values save stored in the car, not the live fields, so callers save first. All
	 * three parts must be non-empty.
	 */
	public boolean checkTextExperience() {
		boolean check = !"".equals(car.getContext())
				& !"".equals(car.getAction()) & !"".equals(car.getResult());
		return check;
	}

	/**
	 * False when the file is missing or longer than maxAudioDuration. For example, with a 30000 ms
	 * limit a 31000 ms recording fails and a 30000 ms one passes. Also caches audioDuration.
	 */
	public boolean checkAudioExperience() {
		boolean check = audioFile.exists();
		if (check) {
			Uri uri = Uri.parse(audioFile.getAbsolutePath());
			audioDuration = Utility.getAudioDuration(this, uri);
			if (maxAudioDuration >= audioDuration) {
				check = true;
			} else {
				check = false;
			}
			Log.d(LOGGING, " maxAudioDuration = " + maxAudioDuration
					+ " audioDuration = " + audioDuration);
			Log.d(LOGGING, "result = " + check);
		}
		return check;
	}

	/**
	 * Available credit is the referral total minus the amount consumed, and it must be at least
	 * the cost of the chosen review type. For example, a total of 10 with 7 consumed leaves 3, so
	 * an audio review costing 5 shows the shortage message. Only then is the content checked; an
	 * audio failure tells a missing file apart from an overlong one.
	 */
	public void showInterviewReview(int reviewType) {
		save();
		int referCount = userPoint.getReferralCodeTotal()
				- userPoint.getReferralCodeConsume();
		Log.d(LOGGING, " showInterviewReview = " + referCount);
		if (reviewType == AppConsents.ACTION_TYPE_AUDIO) {
			if (referCount < userPoint.getReviewAudioCarPoint()) {
				lessReferCountMsg(R.string.less_refer_count_msg,
						userPoint.getReviewAudioCarPoint());
			} else {
				if (!checkAudioExperience()) {
					if (!audioFile.exists()) {
						showMsgBox(resources.getString(R.string.audio_not_exist),
								resources.getString(R.string.error));
					} else {
						showMsgBox(
								String.format(
										resources
												.getString(R.string.audio_too_big),
										makeTimeText(maxAudioDuration)),
								resources.getString(R.string.error));
					}

				} else {
					makeCarRequest(reviewType);
				}
			}
		} else {
			if (referCount < userPoint.getReviewCarPoint()) {
				lessReferCountMsg(R.string.less_refer_count_msg,
						userPoint.getReviewCarPoint());
			} else {
				if (!checkTextExperience()) {
					showMsgBox(resources.getString(R.string.fill_all),
							resources.getString(R.string.error));
				} else {
					makeCarRequest(reviewType);
				}

			}
		}
	}

	/**
	 * Shows a confirmation whose message carries the cost of the chosen type, and prepares the
	 * upload task described below.
	 */
	private void makeCarRequest(final int reviewType) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setTitle(resources.getString(R.string.review));
		String msg;
		if (reviewType == AppConsents.ACTION_TYPE_AUDIO) {
			msg = String.format(
					resources.getString(R.string.review_car_msg),
					userPoint.getReviewAudioCarPoint());
		} else {
			msg = String.format(
					resources.getString(R.string.review_car_msg),
					userPoint.getReviewCarPoint());
		}

		alertDialog.setMessage(msg);
		Log.d(LOGGING, "show the popup");
		int status = NetworkChangeReceiver
				.getConnectivityStatus(getApplicationContext());

		// The task is bound to the car id at construction; save has already run, so a newly stored
		// car has its id by now.
		final SendReviewCarDataAsycTask sendReviewCarDataAsycTask = new SendReviewCarDataAsycTask(
				telroFen, car.getCarId());
		// The upload starts as soon as the confirmation is built, before the user answers, if a
		// network is connected; otherwise it starts when OK is tapped. It may already be running
		// or finished when OK is tapped, and Cancel does not stop it.
		if (status != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
			Log.d(LOGGING, "back groud upload start");
			sendReviewCarDataAsycTask
					.execute(new Integer[] { 0 });
		}

		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
				resources.getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
						Log.d(LOGGING, "ok Button Click");
						int status = NetworkChangeReceiver
								.getConnectivityStatus(getApplicationContext());
						if (status != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
							// An AsyncTask can execute only once, so the upload is started here
							// only if the earlier branch did not already start it.
							if (sendReviewCarDataAsycTask.getStatus() == AsyncTask.Status.PENDING) {
								sendReviewCarDataAsycTask.execute(0);
							}
							customProgressBox = CustomProgressBox.show(
									CarActivity.this, R.string.waiting,
									R.string.waiting);
							customProgressBox.show();
							// Polls the upload once a second until it has FINISHED. An upload
							// result of 0 leads to a MakeCarRequest with the cost of the chosen
							// type, and the server's status becomes the result. Any other upload
							// result, or an exception, leaves the result at 0 and records the
							// error code for the toast.
							new AsyncTask<Integer, Integer, Integer>() {

								@Override
								protected Integer doInBackground(
										Integer... arg0) {
									int status = 0;

									try {
										// wait until the upload task has finished
										while (true) {
											if (sendReviewCarDataAsycTask
													.getStatus() != AsyncTask.Status.FINISHED) {
												Thread.sleep(1000);
											} else {
												break;
											}
										}
										// now the value is ready
										int sendReviewCarStatus = sendReviewCarDataAsycTask
												.getResult();
										if (sendReviewCarStatus == 0) {
											MakeCarRequest makeCarRequest = new MakeCarRequest();
											makeCarRequest.setCarId(car
													.getCarId());
											makeCarRequest
													.setActionType(reviewType);
											if (reviewType == AppConsents.ACTION_TYPE_AUDIO) {
												makeCarRequest
														.setConsumePoint(userPoint
																.getReviewAudioCarPoint());
											} else {
												makeCarRequest
														.setConsumePoint(userPoint
																.getReviewCarPoint());
											}

											status = Utility
													.makeRequestForReviewCar(
															makeCarRequest,
															telroFen);
										} else {
											exceptionErrorCode = sendReviewCarStatus;
										}
									} catch (Exception e) {
										exceptionErrorCode = Utility
												.exceptionErrorMsg(e);
									}

									return status;
								}

								@Override
								protected void onPostExecute(Integer result) {
									// Result 0 shows exceptionErrorCode as a string resource
									// toast. Result 1 reloads the car, marks it
									// REVIEW_CAR_REQUESTED, stores it, shows the delay notice and
									// refreshes the icon, which also locks the fields. Result -1
									// shows a retry toast; any other value only closes the
									// progress box.
									if (result == 0) {
										Toast.makeText(getApplicationContext(),
												exceptionErrorCode,
												Toast.LENGTH_SHORT).show();
									} else if (result == 1) {
										car = carDAO.getCar(car.getCarId());
										car.setReviewStatus(AppConsents.REVIEW_CAR_REQUESTED);
										carDAO.update(car);
										lessReferCountMsg(
												R.string.review_car_delay,
												userPoint.getReviewCarTime());
										showReviewStatus();
									} else if (result == -1) {
										Toast.makeText(getApplicationContext(),
												R.string.retry,
												Toast.LENGTH_SHORT).show();
									}
									customProgressBox.dismiss();
									super.onPostExecute(result);
								}
							}.execute(new Integer[] { 0 });
						} else {
							Toast.makeText(getApplicationContext(),
									R.string.internet_not_connected,
									Toast.LENGTH_SHORT).show();
						}
					}
				});

		// Setting CANCEL to Cancel/No button
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
				resources.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alertDialog.show();
	}

	/**
	 * Looks for examples in firstQuality's stored examples JSON, parsed with Gson into a Quality.
	 * When none are found, it falls back to the "Hard Working" quality. Only the first example is
	 * shown. Tapping the panel switches between a three-line summary with the detail layout hidden
	 * and the full text with the detail layout visible.
	 */
	private void populateExample() {
		QualityDAO qualityDAO = new QualityDAO(getApplicationContext());
		final TextView qualityTextView;
		final TextView exampleTextView = (TextView) findViewById(R.id.carExampleTextView);

		View exampleLayout = findViewById(R.id.exampleLayout);
		final LinearLayout carlayout = (LinearLayout) findViewById(R.id.carLayout);

		exampleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (exampleFlag) {
					exampleTextView.setMaxLines(3);
					carlayout.setVisibility(View.GONE);
				} else {
					exampleTextView.setMaxLines(100);
					carlayout.setVisibility(View.VISIBLE);
				}
				exampleFlag = !exampleFlag;
			}
		});

		TextView contextExampleTextView = (TextView) findViewById(R.id.carContextTextView);
		TextView actionExampleTextView = (TextView) findViewById(R.id.carActionTextView);
		TextView resultExampleTextView = (TextView) findViewById(R.id.carResultTextView);
		qualityTextView = (TextView) findViewById(R.id.carQualityTextView);
		ArrayList<QualityExample> examples = null;

		Quality quality = null;
		String examplesString = "";
		if (firstQuality != null && !"".equals(firstQuality)) {
			quality = qualityDAO.getQuality(firstQuality);
			if (quality != null) {
				examplesString = quality.getExamplesJson();
				boolean checkString = examplesString != null;
				checkString = !"".equals(examplesString) & checkString;
				if (checkString) {
					Gson gson = new Gson();
					// The quality variable is replaced by the parsed object, so the quality text
					// shown below comes from the parsed JSON rather than the database row.
					quality = gson.fromJson(examplesString, Quality.class);
					Log.d(LOGGING, "quality = " + quality);
					if (quality != null)
						examples = quality.getExamples();
				}
			}

		}

		// fall back to the default quality's examples
		if (examples == null || examples.size() == 0) {
			examplesString = qualityDAO.getQuality("Hard Working")
					.getExamplesJson();
			Gson gson = new Gson();
			quality = gson.fromJson(examplesString, Quality.class);
			Log.d(LOGGING, "quality = " + quality);
			examples = quality.getExamples();
		}
		QualityExample qualityExample = examples.get(0);
		String carExample = resources.getString(R.string.carExample)
				+ qualityExample.getExperience();
		setTextWithSpan(exampleTextView, carExample,
				resources.getString(R.string.carExample));
		String context = resources.getString(R.string.context)
				+ qualityExample.getContext();
		setTextWithSpan(contextExampleTextView, context,
				resources.getString(R.string.context));
		String action = resources.getString(R.string.action)
				+ qualityExample.getAction();
		setTextWithSpan(actionExampleTextView, action,
				resources.getString(R.string.action));
		String result = resources.getString(R.string.carResult)
				+ qualityExample.getResult();
		setTextWithSpan(resultExampleTextView, result,
				resources.getString(R.string.carResult));
		// The quality label is bolded like the other labels, with two spaces between it and the
		// value.
		String qualityText = resources.getString(R.string.quality) + "  "
				+ quality.getQualityText();
		setTextWithSpan(qualityTextView, qualityText,
				resources.getString(R.string.quality));

	}

	/**
	 * Bolds the first occurrence of target in text. The callers always build text as target plus a
	 * value, so the bold runs from index 0 to the target's length. target must appear in text,
	 * because indexOf would otherwise return -1 and the span range would be invalid.
	 */
	void setTextWithSpan(TextView textView, String text, String target) {
		StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
		SpannableStringBuilder span = new SpannableStringBuilder(text);
		int start = 0;
		start = text.indexOf(target);
		span.setSpan(boldSpan, start, start + target.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		textView.setText(span);
	}

	/**
	 * Saves first so both checks read the current values. When neither mode is valid an error is
	 * shown. When both are valid the radio group is shown so the user can choose. When only one is
	 * valid, that button is pre-checked and the group is hidden, so OK goes straight to that mode.
	 * An overlong recording counts as no valid audio here.
	 */
	public void showReviewDilog() {
		Log.d(LOGGING, "showReviewDilog");
		save();
		boolean textCheck;
		boolean audioCheck;

		textCheck = checkTextExperience();
		audioCheck = checkAudioExperience();

		if (!textCheck && !audioCheck) {
			showMsgBox(resources.getString(R.string.insufficient_review_data),
					resources.getString(R.string.error));
		} else {
			if (textCheck && audioCheck) {
				carDialogRadioGroup.setVisibility(View.VISIBLE);
				carDialogPopup.show();
				carDialogMsgTextView.setText(R.string.selectReviewMode);
			} else {
				if (audioCheck) {
					carDialogMsgTextView.setText(R.string.audioReviewMode);
					carDialogAudioRadioButton.setChecked(true);
					carDialogRadioGroup.setVisibility(View.GONE);
					carDialogPopup.show();
				} else if (textCheck) {
					carDialogMsgTextView.setText(R.string.textReviewMode);
					carDialogTextRadioButton.setChecked(true);
					carDialogRadioGroup.setVisibility(View.GONE);
					carDialogPopup.show();
				}
			}

		}
	}

}
