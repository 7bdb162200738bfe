/*
 * Implements the screen for one interview experience, which holds typed text, an optional recorded
 * WAV clip and comma-separated quality tags. onCreate binds the views, loads the record in
 * populateData and then builds the tag input in setUpInputView; onPause stops recording and
 * playback before save writes the record through ExperienceDAO. Recording and playback share one
 * CountDownTimer and lock each other's button while they run. The makeCar button routes on the
 * stored makeCarStatus, either into the review flow (showReviewDilog, showInterviewReview,
 * makeCarRequest) or into the car list fragment. Once a review is requested or received, editing
 * is locked and save stops writing.
 */
package com.telroFen.interview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.telroFen.interview.ad.AdRequestBuilder;
import com.telroFen.interview.backgroundtask.SendMakeCarDataAsycTask;
import com.telroFen.interview.data.Car;
import com.telroFen.interview.data.Experience;
import com.telroFen.interview.data.MakeCarRequest;
import com.telroFen.interview.data.QualityDAO;
import com.telroFen.interview.data.UserPoint;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.ExperienceCar;
import com.telroFen.interview.db.ExperienceCarDAO;
import com.telroFen.interview.db.ExperienceDAO;
import com.telroFen.interview.util.CustomProgressBox;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.Utility;
import com.telroFen.interview.view.ContactsCompletionView;
import com.telroFen.interview.view.PractiseCarListFragment;
import com.telroFen.interview.view.QualityTag;
import com.telroFen.interview.view.QuestionPractiseListener;
import com.telroFen.interview.voice.PcmAudioRecorder;
import com.tokenautocomplete.FilteredArrayAdapter;
import com.tokenautocomplete.TokenCompleteTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Serves as text watcher and token listener for its own inputs, and as the
 * QuestionPractiseListener of the car list fragment, which calls close() to remove itself.
 */
public class ExperienceActivity extends RootFragmentActivity
        implements TextWatcher , TokenCompleteTextView.TokenListener<QualityTag>, QuestionPractiseListener {
    private static final String LOGGING = "ExperienceActivity";

    /**
     * One player is kept for the life of the activity, reset before each playback and released in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * The shared recorder from getInstance; startRecording points it at audioFile before each
     * start.
     */
    private PcmAudioRecorder audioRecorder = PcmAudioRecorder.getInstance();
    private View recordButton;
    private ImageView playButton;
    private EditText experienceEditText;
    private TextView tagHintTextView;
    private TextView audioTimeText;
    private View audioView;

    private View home;

    private PublisherInterstitialAd mInterstitialAd;
    /**
     * True means no interstitial is ready, so home and back navigate directly; onAdLoaded sets it
     * false, and a load failure or onPause sets it true again.
     */
    private boolean mAdIsLoading = true;

    private ContactsCompletionView newQualityEditText;
    private ArrayAdapter<QualityTag> adapter;
    private ArrayList<QualityTag> qualityTagList;

    private Experience experience;
    private UserPoint userPoint;
    private ExperienceDAO experienceDAO;
    private TelroFen telroFen;

    /**
     * Holds the tag text split on "," in save and setUpInputView; it is loaded from the experience
     * and rewritten from the token view on save.
     */
    private String qualityListJson;
    private String[] qualityList;
    /**
     * Text as it was when loaded; save compares against it to decide whether the experience
     * changed.
     */
    private String perviousText;
    /**
     * Zero marks a new experience that is not yet in the database; save replaces it with the
     * generated id after the first insert.
     */
    private int experienceId;
    /**
     * Set when a recording starts, so save treats the experience as changed even when the text is
     * unchanged.
     */
    private boolean audioFileUpdateFlag;


    /**
     * Either the stored audio path or a new timestamped .wav path; the file may not exist until
     * something is recorded.
     */
    private File audioFile;
    /**
     * Lets the record button toggle between starting and stopping.
     */
    private boolean recordingFlag;
    /**
     * Shared by recording and playback; each start replaces it, and the stop methods cancel
     * whichever one is current.
     */
    private CountDownTimer countDownTimer;
    private AnimationDrawable animationDrawable;

    private Resources resources;
    private String tagTextString = "";
    /**
     * Maximum clip length in milliseconds. The 30000 default is replaced from settings in
     * populateData; it bounds the recording timer and is the limit in checkAudioExperience.
     */
    private long maxAudioDuration = 30000;
    /**
     * Last measured clip length in milliseconds, set by showAudioFileDurrastion and
     * checkAudioExperience and used as the playback countdown.
     */
    private long audioDuration;

    private Dialog carDialogPopup;
    private View carDialogView;
    private TextView carDialogMsgTextView;
    private RadioButton carDialogAudioRadioButton;
    private RadioButton carDialogTextRadioButton;
    private View carDialogCancelButton;
    private View carDialogOkButton;
    private RadioGroup carDialogRadioGroup;

    /**
     * Cars stored for this experience; populateData keeps it non-null, and carButton hands it to
     * the fragment.
     */
    private ArrayList<Car> carList = new ArrayList<>();

    private View parentView;
    private InputMethodManager imm;
    private ImageView makeCar;
    private View rejectLayout;
    private TextView rejectTextView;
    /**
     * String resource id written on the background thread and shown as a toast when the review
     * request returns 0.
     */
    private int exceptionErrorCode;

    private CustomProgressBox customProgressBox;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private PractiseCarListFragment practiseCarListFragment;

    private TextView experienceTextView;
    private TextView qualityTextView;
    /**
     * Set by lockEditText; while true, save writes nothing.
     */
    private boolean diableMode = false;


    /**
     * Views must be bound before populateData, which writes into them. setUpInputView must follow
     * populateData because it reads qualityListJson.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_experience);

        recordButton = findViewById(R.id.recordView);
        playButton = (ImageView) findViewById(R.id.playView);
        experienceEditText = (EditText) findViewById(R.id.experienceEditText);
        tagHintTextView = (TextView) findViewById(R.id.tagHintTextView);
        home = findViewById(R.id.home);
        audioTimeText = (TextView) findViewById(R.id.audioTimeText);
        audioView = findViewById(R.id.audioView);
        newQualityEditText = (ContactsCompletionView) findViewById(R.id.newQualityEditText);
        // The car dialog is inflated once and shown again on each review attempt, so its radio
        // state persists between showings.
        carDialogView = getLayoutInflater().inflate(R.layout.make_car_dilog, null);
        carDialogPopup =  new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        carDialogPopup.setContentView(carDialogView);

        experienceEditText.addTextChangedListener(this);

        makeCar = (ImageView) findViewById(R.id.makeCar);
        rejectLayout = findViewById(R.id.rejectLayout);
        rejectTextView = (TextView) findViewById(R.id.rejectMsg);
        imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        parentView = findViewById(R.id.parentView);
        experienceTextView = (TextView) findViewById(R.id.experienceTextView);
        qualityTextView = (TextView) findViewById(R.id.qualityTextView);

        makeCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so the dialogs or the fragment are not covered.
                imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
                // Status 0 means no review has been asked for yet, so the review dialog opens. A
                // requested review shows a waiting notice, any reject state offers a retry, and
                // every other status opens the car list.
                if(experience.getMakeCarStatus() == 0) {
                    showReviewDilog();
                } else if (experience.getMakeCarStatus() == AppConsents.MAKE_CAR_REQUESTED) {
                    showMsgBox(resources.getString(R.string.make_car_coming_soon), resources.getString(R.string.waiting));
                }else if (experience.getMakeCarStatus() == AppConsents.MAKE_CAR_REJECT
                        || experience.getMakeCarStatus() == AppConsents.MAKE_CAR_REJECT_NOTFICATON_PUSH
                        || experience.getMakeCarStatus() == AppConsents.MAKE_CAR_REJECT_CONFIRM) {
                    showRejectBox();
                } else {
                    carButton();
                }
            }
        });


        carDialogMsgTextView = (TextView) carDialogView.findViewById(R.id.msgTextView);
        carDialogAudioRadioButton = (RadioButton) carDialogView.findViewById(R.id.audioRadioButton);
        carDialogMsgTextView = (TextView) carDialogView.findViewById(R.id.msgTextView);
        carDialogTextRadioButton = (RadioButton) carDialogView.findViewById(R.id.textRadioButton);
        carDialogCancelButton = carDialogView.findViewById(R.id.closeButton);
        carDialogOkButton = carDialogView.findViewById(R.id.okButton);
        carDialogRadioGroup = (RadioGroup) carDialogView.findViewById(R.id.radioGroup);

        carDialogCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carDialogPopup.dismiss();
            }
        });

        carDialogOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When both radios are checked, audio wins; the dialog closes in every case,
                // including the toast case where nothing is selected.
                boolean audioCheck = carDialogAudioRadioButton.isChecked();
                boolean textCheck = carDialogTextRadioButton.isChecked();
                Log.d(LOGGING, "textCheck = " + textCheck + " audioCheck = " + audioCheck);
                if(audioCheck) {
                    showInterviewReview(AppConsents.ACTION_TYPE_AUDIO);
                } else if (textCheck) {
                    showInterviewReview(AppConsents.ACTION_TYPE_TEXT);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.select_any_review_option, Toast.LENGTH_SHORT).show();
                }
                carDialogPopup.dismiss();
            }
        });

        home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The interstitial is shown only once it has loaded; its onAdClosed then calls
                // back(). Otherwise navigation happens at once.
                if (mAdIsLoading != true) {
                    mInterstitialAd.show();
                } else {
                    back();
                }
            }
        });


        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playing();
            }
        });

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recording();
            }
        });
        populateData();
        setUpInputView();
    }


    /**
     * Records to audioFile and starts a countdown that stops recording automatically at
     * maxAudioDuration.
     */
    private void startRecording() {
        Log.d(LOGGING, "startRecording ()");
        Log.d(LOGGING, "Path is " + audioFile.getAbsolutePath());
        audioRecorder.setOutputFile(audioFile.getAbsolutePath());

        // The recorder also needs a raw temp file, named after the output with ".wav" swapped for
        // ".pcm", for example ".../123.wav" becomes ".../123.pcm".
        String tempFilePath = audioFile.getAbsolutePath().replace(".wav",".pcm");
        audioRecorder.setTempFile(tempFilePath);
        audioRecorder.setOutputFile(audioFile.getAbsolutePath());

        // If prepare or start throws, the trace is printed and none of the flags or views below
        // change, so recordingFlag stays false.
        try {
            audioRecorder.prepare();
            audioRecorder.start();
            recordButton.setBackgroundResource(R.drawable.recording_animastion);
            animationDrawable = (AnimationDrawable) recordButton.getBackground();
            animationDrawable.start();
            recordingFlag = true;
            // Marked at start, not at stop, so even a recording stopped immediately counts as a
            // change in save.
            audioFileUpdateFlag = true;
            playButton.setEnabled(false);
            audioView.setVisibility(View.VISIBLE);

            // Ticks every second with the time remaining; with maxAudioDuration 30000 the label
            // counts down from about 30, and onFinish ends the recording at the limit.
            countDownTimer = new CountDownTimer(maxAudioDuration, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.d(LOGGING, "onTick = " + millisUntilFinished);
                    audioTimeText.setText(makeTimeText(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // stopRecording already refreshes the duration label, so the next call only
                    // measures the file a second time.
                    stopRecording();

                    showAudioFileDurrastion();
                }
            };
            countDownTimer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles on recordingFlag, so one button both starts and stops.
     */
    private void recording() {
        if(recordingFlag) {
            stopRecording();
        } else {
            startRecording();
        }
    }

    /**
     * onPause also calls this when no recording ran; the null checks on the animation and the
     * timer cover that case.
     */
    private void stopRecording() {
        Log.d(LOGGING, "stopRecording ()");
        Log.d(LOGGING, "recorder File=" + audioFile.getAbsolutePath());
        Utility.stopMediaRecoder(audioRecorder);

        if(animationDrawable != null) {
            animationDrawable.stop();
        }
        recordingFlag = false;
        recordButton.setBackgroundResource(R.drawable.shear_background);
        // Playback becomes possible again only after recording stops, since startRecording
        // disabled it.
        playButton.setEnabled(true);

        if(countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Reads the new file's length into audioDuration, which the playback countdown uses.
        showAudioFileDurrastion();
    }

    /**
     * Toggles playback. The record button is disabled while playing and re-enabled on completion,
     * on stop or on an IO failure.
     */
    private void playing() {
        if(!mediaPlayer.isPlaying()) {
            playButton.setImageResource(R.drawable.pause);
            recordButton.setEnabled(false);
            try {
                // The player is reset so the same instance can take a new data source on each
                // play.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioFile.getAbsolutePath());
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    public void onPrepared(MediaPlayer mediaplayer) {
                        mediaPlayer.start();
                    }

                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    public void onCompletion(MediaPlayer mp) {

                        recordButton.setEnabled(true);
                        playButton.setImageResource(R.drawable.play_button);
                        showAudioFileDurrastion();
                    }
                });

                // The countdown runs for the last measured audioDuration; when it ends,
                // stopPlaying halts the player if it is still going.
                countDownTimer = new CountDownTimer(audioDuration, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        audioTimeText.setText(makeTimeText(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        stopPlaying();
                    }
                };

                countDownTimer.start();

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
     * Does nothing unless the player is playing, which lets onPause call it unconditionally.
     */
    private void stopPlaying() {
        if(mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            playButton.setImageResource(R.drawable.play_button);
            recordButton.setEnabled(true);
            if(countDownTimer != null) {
                countDownTimer.cancel();
            }
            showAudioFileDurrastion();
        }
    }


    /**
     * Applied while a review is pending or done: it sets diableMode so save skips writes, greys
     * the labels and stops new recordings.
     */
    private void lockEditText() {
        diableMode = true;
        experienceEditText.setTextColor(resources.getColor(R.color.black25));
        experienceEditText.setCursorVisible(false);
        experienceTextView.setTextColor(resources.getColor(R.color.black50));
        experienceEditText.setTextIsSelectable(true);
        recordButton.setClickable(false);

        qualityTextView.setTextColor(resources.getColor(R.color.black50));
        newQualityEditText.setCursorVisible(false);
        newQualityEditText.setClickable(false);
    }

    /**
     * Requires intent extras. A missing "EXPERIENCE_ID" keeps the field's current value, which is
     * 0 on first creation and means a new experience.
     */
    private void populateData() {
        telroFen = (TelroFen) getApplication();
        userPoint = telroFen.getUserPoint();
        maxAudioDuration =  telroFen.getSetting().getExperienceAudioSize();
        resources = telroFen.getResources();

        experienceId = getIntent().getExtras().getInt("EXPERIENCE_ID", experienceId);
        experienceDAO = new ExperienceDAO(getApplicationContext());

        // A new experience starts with empty strings, so the later "".equals and equals checks
        // never meet null.
        if(experienceId == 0) {
            experience = new Experience();
            experience.setQualityJson("");
            experience.setUpdateTime(Utility.getCurrentTime());
            experience.setExperienceText("");
            experience.setAudioPath("");
        } else {
            experience = experienceDAO.getExperience(experienceId);
        }

        qualityListJson = experience.getQualityJson();
        experienceEditText.setText(experience.getExperienceText());
        perviousText = experience.getExperienceText();
        // An empty audio path means no clip yet, so a fresh timestamped name is chosen; the file
        // is created only when recording starts.
        if("".equals(experience.getAudioPath())) {
            audioFile = new File(getExternalFilesDir(AppConsents.EXPERIENCE_FOLDER)
                    + File.separator + Utility.getCurrentTime() + ".wav");
        } else {
            audioFile = new File(experience.getAudioPath());
            showAudioFileDurrastion();
        }
        Log.d(LOGGING, "audioFile path = "+audioFile.getAbsolutePath());
        // Play is enabled only when the clip is actually on disk.
        if(audioFile.exists()){
            playButton.setEnabled(true);
        } else {
            playButton.setEnabled(false);
        }

        // Runs before the cars load and may lock editing for this experience.
        showReviewStatus();
        ExperienceCarDAO experienceCarDAO = new ExperienceCarDAO(telroFen.getApplicationContext());
        ExperienceCar experienceCar = experienceCarDAO.getAllCar(experience.getExperienceId());
        Log.d(LOGGING, "experienceCar = " + experienceCar);
        // When the DAO returns no record, carList keeps its initial empty list.
        if(experienceCar != null) {
            carList = experienceCar.getCarList();
            if( carList == null) {
                carList = new ArrayList<>();
            }
        }
    }

    /**
     * Maps makeCarStatus to the button icon. Requested and the received or confirmed states lock
     * editing; the reject states show the rejection message but stay editable; status 0 changes
     * nothing.
     */
    private void showReviewStatus() {
        if (experience.getMakeCarStatus() == AppConsents.MAKE_CAR_REQUESTED) {
            makeCar.setImageResource(R.drawable.review_interview_panding);
            lockEditText();
        } else if(experience.getMakeCarStatus() == AppConsents.MAKE_CAR_RECIVIED
                || experience.getMakeCarStatus() == AppConsents.MAKE_CAR_CONFIRM
                || experience.getMakeCarStatus() == AppConsents.MAKE_CAR_CONFIRM_NOTFICATON_PUSH) {
            makeCar.setImageResource(R.drawable.review_interview_complete);
            lockEditText();
        } else if(experience.getMakeCarStatus() == AppConsents.MAKE_CAR_REJECT
                || experience.getMakeCarStatus() == AppConsents.MAKE_CAR_REJECT_NOTFICATON_PUSH
                || experience.getMakeCarStatus() == AppConsents.MAKE_CAR_REJECT_CONFIRM) {
            makeCar.setImageResource(R.drawable.review_interview_reject);
            rejectLayout.setVisibility(View.VISIBLE);
            rejectTextView.setText(experience.getRejectMsg());
        }
    }

    /**
     * Skipped entirely while editing is locked, so a pending or finished review cannot be altered
     * from this screen.
     */
    private void save() {
        if (!diableMode) {
            // The token view's text is trimmed and split on commas, and each piece is trimmed
            // again; "Calm, Honest," gives "Calm" and "Honest", and both are stored in QualityDAO.
            qualityListJson = newQualityEditText.getTextForAccessibility().toString();
            qualityListJson = qualityListJson.trim();
            qualityList = qualityListJson.split(",");

            if (qualityList.length > 0) {
                QualityDAO qualityDAO = new QualityDAO(getApplicationContext());
                for (String quality : qualityList) {
                    quality = quality.trim();
                    if (!"".equals(quality)) {
                        qualityDAO.addQuality(quality);
                    }
                }
            }

            experience.setQualityJson(qualityListJson);
            experience.setExperienceText(experienceEditText.getText().toString().trim());

            // The update time is bumped and the status set to not sent only when the text differs
            // from the loaded text or a recording was started.
            if (!perviousText.equals(experience.getExperienceText()) || audioFileUpdateFlag) {
                experience.setUpdateTime(Utility.getCurrentTime());
                experience.setStatus(AppConsents.EXPERIENCE_STATUS_NOT_SENT);
            }

            // The path is stored only if the file exists; otherwise the experience keeps whatever
            // path it had.
            if (audioFile.exists()) {
                experience.setAudioPath(audioFile.getAbsolutePath());
            }

            // A new, empty experience (blank text and no file) is never inserted.
            if (experienceId == 0) {
                //if experience is new and audio and text experience is blank then data will not be save
                if(!"".equals(experience.getExperienceText()) || audioFile.exists()) {
                    experienceDAO.addExperience(experience);
                    // After the insert, the row is fetched again by its update time to learn the
                    // generated id, so later saves update instead of inserting again.
                    experience = experienceDAO.getExperienceWithUpdateTimeTime(experience.getUpdateTime());
                    experienceId = experience.getExperienceId();
                }
            } else {
                experienceDAO.update(experience);
            }
        }
    }

    /**
     * super is not called, so the activity is not finished here; navigation goes through back(),
     * directly or after the interstitial closes.
     */
    @Override
    public void onBackPressed() {
        if (mAdIsLoading != true) {
            mInterstitialAd.show();
        } else {
            back();
        }
    }

    /**
     * Opens the list screen on the experience tab; this activity is not finished.
     */
    private void back() {
        Intent intent = new Intent(getApplicationContext(), ListActivity.class);
        intent.putExtra(AppConsents.CURRENT_TAB, AppConsents.EXPERIENCE_TAB);
        startActivity(intent);
    }

    /**
     * A banner loads on every resume. An interstitial is prepared only after the screen's visit
     * count exceeds MAX_SCREEN_VIEW_COUNT; below that, the current count is passed to
     * updateScreenCount.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AdView mAdView = (AdView) findViewById(R.id.addView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        if(telroFen.getScreenVisitCount(ExperienceActivity.class.getName()) > AppConsents.MAX_SCREEN_VIEW_COUNT){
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
            // The interstitial request is made only when AdRequestBuilder accepts the settings
            // flag; otherwise mAdIsLoading stays true and back navigates without an ad.
            if (adRequestBuilder.getLoadFlag(telroFen.getSetting().getAdLoadingFlag())) {
                PublisherAdRequest adRequest1 = adRequestBuilder.getInterstitialAdRequest();
                mInterstitialAd.loadAd(adRequest1);
            }

        } else {
            telroFen.updateScreenCount(ExperienceActivity.class.getName(), telroFen.getScreenVisitCount(ExperienceActivity.class.getName()));
        }
    }

    /**
     * Recording and playback stop before save, so save sees the final file and the
     * audioFileUpdateFlag.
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
     * Builds the tag input: suggestions come from every stored quality, and the hint text lists
     * the stored qualities this experience does not use yet.
     */
    private void setUpInputView() {
        QualityDAO qualityDAO = new QualityDAO(getApplicationContext());
        ArrayList<String> allQuality = qualityDAO.getAllQuality();

        qualityTagList = new ArrayList<>();

        for (String quality : allQuality) {
            Log.d(LOGGING, "qulitys = " + quality );
            qualityTagList.add(new QualityTag(quality));
        }

        adapter = new FilteredArrayAdapter<QualityTag>(this, R.layout.tag_layout, qualityTagList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(R.layout.tag_layout, parent, false);
                }

                QualityTag t = getItem(position);
                ((TextView)convertView.findViewById(R.id.name)).setText(t.getTag());
                return convertView;
            }

            // Matching ignores case and uses only the prefix, so typing "ca" suggests "Calm" but
            // not "Vocal".
            @Override
            protected boolean keepObject(QualityTag t, String mask) {
                mask = mask.toLowerCase();
                return t.getTag().toLowerCase().startsWith(mask);
            }
        };

        newQualityEditText.setAdapter(adapter);
        newQualityEditText.setTokenListener(this);
        newQualityEditText.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
        newQualityEditText.setSplitChar(',');
        // Threshold 0 shows suggestions before anything is typed, and the comma split char matches
        // the "," that save splits on.
        newQualityEditText.setThreshold(0);
        newQualityEditText.allowCollapse(false);

        // Existing tags are restored as tokens and removed from allQuality, so the hint never
        // repeats a tag already chosen.
        if (qualityListJson!= null && !"".equals(qualityListJson)) {
            Log.d(LOGGING, "qualityListJson = " + qualityListJson );
            qualityList = qualityListJson.split(",");
            for (String quality : qualityList) {
                quality = quality.trim();
                if (!"".equals(quality)) {
                    Log.d(LOGGING, "completionView.addObject = " + quality );
                    newQualityEditText.addObject(new QualityTag(quality));
                }
                allQuality.remove(quality);
            }
        }

        // The remaining tags are joined with ", "; ["Calm", "Honest"] produces "( Calm, Honest
        // etc. )", and with none left the hint reads "(  etc. )".
        for (String quality : allQuality) {
            if (tagTextString.equals("")) {
                tagTextString = quality;
            } else {
                tagTextString = tagTextString + ", " + quality;
            }
        }

        tagHintTextView.setText("( " + tagTextString + " etc. )");
    }


    /**
     * Saves the current entry first, then opens a new screen with id 0, which populateData treats
     * as a new experience.
     */
    public void newExperience(View v) {
        save();
        Intent intent = new Intent(getApplicationContext(), ExperienceActivity.class);
        intent.putExtra("EXPERIENCE_ID", 0);
        startActivity(intent);
    }



    @Override
    public void onTokenAdded(QualityTag token) {

    }

    @Override
    public void onTokenRemoved(QualityTag token) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Converts milliseconds to "m:s" with no zero padding, and leaves out the minutes when they
     * are 0: 65000 gives 65 s, which is 1 min and 5 s, so "1:5"; 30000 gives "30".
     */
    private String makeTimeText(long ms) {
        long sc = ms/1000;
        Log.d(LOGGING, "makeTimeText  sec = " + sc);

        long mint = sc/60;
        Log.d(LOGGING, "makeTimeText  mint = " + mint);

        long remainSec = sc%60;
        Log.d(LOGGING, "makeTimeText  remainSec = " + remainSec);

        String timeText = "";
        if(mint > 0) {
            timeText =mint + ":";
        }
        return timeText + remainSec;
    }


    /**
     * Measures the clip through Utility and shows the label only for a positive length, so a
     * missing or empty file leaves the label as it was.
     */
    private void showAudioFileDurrastion() {
        if(audioFile.exists()) {
            Uri uri = Uri.parse(audioFile.getAbsolutePath());
            audioDuration = Utility.getAudioDuration(this, uri);
            if (audioDuration > 0) {
                audioTimeText.setText(makeTimeText(audioDuration));
                audioView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void clickCar(Car car) {

    }

    @Override
    public void longClickCar(Car car) {

    }

    @Override
    public void clickText(String text) {

    }

    @Override
    public void addHistoryText(String experienceText) {

    }

    /**
     * Assumes carButton ran earlier, since that is where fragmentManager and
     * practiseCarListFragment are set.
     */
    @Override
    public void close() {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(practiseCarListFragment);
        fragmentTransaction.commit();
    }

    /**
     * The first call creates the fragment, registers this activity as its listener and adds it;
     * later calls refresh its car list and replace it in the same container.
     */
    public void carButton() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if(practiseCarListFragment == null) {
            practiseCarListFragment = new PractiseCarListFragment();
            practiseCarListFragment.setQuestionPractiseListener(this);
            practiseCarListFragment.setCarsList(carList);
            fragmentTransaction.add(R.id.fragmentLayout, practiseCarListFragment);
        } else {
            practiseCarListFragment.setCarsList(carList);
            fragmentTransaction.replace(R.id.fragmentLayout, practiseCarListFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Single-button alert that cannot be dismissed by touching outside.
     */
    public void showMsgBox(String msg, String title) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * The message is formatted with the user's reject point value; Retry closes the alert and
     * starts the review flow again through showReviewDilog.
     */
    public void showRejectBox() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);

        String message  = String.format(resources.getString(R.string.reject_experience_msg), userPoint.getMakeCarRejectPoint());

        alertDialog.setTitle(resources.getString(R.string.reject_experience_title));
        alertDialog.setMessage(message);

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, resources.getString(R.string.retry), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                showReviewDilog();
            }
        });
        alertDialog.show();
    }

    /**
     * errorCode is a string resource with one format argument; it is also used for the
     * review-delay notice, with the make-car time as the argument.
     */
    public void lessReferCountMsg(int errorCode, int points) {
        String errorMsg = String.format(resources.getString(errorCode), points);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.setTitle(resources.getString(R.string.notice));
        alertDialog.setMessage(errorMsg);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Reads the experience's saved text, not the field, so it reflects the text only after save
     * has run.
     */
    public boolean checkTextExperience() {
        return !"".equals(experience.getExperienceText());
    }

    /**
     * True only when the file exists and its length is within the limit; with a limit of 30000 and
     * a 31000 ms clip it returns false, and showInterviewReview then reports that the audio is too
     * long.
     */
    public boolean checkAudioExperience() {
        boolean result = false;

        if(audioFile.exists()) {
            Uri uri = Uri.parse(audioFile.getAbsolutePath());
            audioDuration = Utility.getAudioDuration(this, uri);
            result = maxAudioDuration >= audioDuration;
            Log.d(LOGGING, " maxAudioDuration = " + maxAudioDuration+ " audioDuration = " + audioDuration);
            Log.d(LOGGING, "result = " + result);

        }

        return result;
    }

    /**
     * Points available are total minus consumed, for example 10 - 7 = 3. An audio review costing 5
     * then gets the low-referral notice. The checks run in order: points first, then the content,
     * then the request.
     */
    public void showInterviewReview(final int actionType) {
        int availablePoint = userPoint.getReferralCodeTotal() - userPoint.getReferralCodeConsume();
        if (actionType == AppConsents.ACTION_TYPE_AUDIO) {
            if (availablePoint < userPoint.getMakeAudioCarPoint()) {
                lessReferCountMsg(R.string.less_refer_count_msg, userPoint.getMakeAudioCarPoint());

            } else if(!checkAudioExperience()) {
                // A failed audio check means either no file or a clip that is too long; the long
                // case shows the limit formatted by makeTimeText.
                if(!audioFile.exists()) {
                    showMsgBox(resources.getString(R.string.audio_not_exist), resources.getString(R.string.error));
                } else {
                    showMsgBox(String.format(resources.getString(R.string.audio_too_big), makeTimeText(maxAudioDuration)), resources.getString(R.string.error));

                }
            } else {
                makeCarRequest(actionType);
            }
        } else {
            if (availablePoint < userPoint.getMakeCarPoint()) {
                lessReferCountMsg(R.string.less_refer_count_msg, userPoint.getMakeCarPoint());

            } else if(!checkTextExperience()) {
                Toast.makeText(getApplicationContext(), R.string.enter_some_text, Toast.LENGTH_SHORT).show();
            } else {
                makeCarRequest(actionType);
            }
        }
    }

    /**
     * Confirms the cost with the user and, on OK, sends the review request after the experience
     * data has been uploaded.
     */
    private void makeCarRequest(final int actionType) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(resources.getString(R.string.review));

        String message = "";
        if (actionType == AppConsents.ACTION_TYPE_AUDIO) {
            message = String.format(resources.getString(R.string.make_car_msg), userPoint.getMakeAudioCarPoint());
        } else {
            message = String.format(resources.getString(R.string.make_car_msg), userPoint.getMakeCarPoint());
        }

        alertDialog.setMessage(message);

        Log.d(LOGGING, "show the popup");

        // The upload starts as soon as the dialog is built, if a network is present, so it can run
        // while the user reads the confirmation.
        int connectStatus = NetworkChangeReceiver.getConnectivityStatus(getApplicationContext());
        final SendMakeCarDataAsycTask sendMakeCarDataAsycTask = new  SendMakeCarDataAsycTask(telroFen, experience.getExperienceId());
        if (connectStatus != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
            Log.d(LOGGING, "back groud upload start");
            sendMakeCarDataAsycTask.execute(0);
        }

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                Log.d(LOGGING, "ok Button Click");
                int connectStatus = NetworkChangeReceiver.getConnectivityStatus(getApplicationContext());
                if (connectStatus != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
                    // If the device was offline when the dialog opened, the task is still pending
                    // and is started here; an AsyncTask can run only once, hence the status check.
                    if (sendMakeCarDataAsycTask.getStatus() == AsyncTask.Status.PENDING) {
                        sendMakeCarDataAsycTask.execute(0);
                    }
                    customProgressBox = CustomProgressBox.show(ExperienceActivity.this, R.string.waiting, R.string.waiting);
                    customProgressBox.show();

                    final AsyncTask<Integer, Integer, Integer> asyncTask = new AsyncTask<Integer, Integer, Integer>() {

                        // Polls once a second until the upload task finishes. A result of 0 from
                        // it lets the review request go out; any other value is kept as the error
                        // message id.
                        @Override
                        protected Integer doInBackground(Integer... params) {
                            int result = 0;
                            try {
                                // wait for the background upload to finish before requesting the review
                                while(sendMakeCarDataAsycTask.getStatus() != AsyncTask.Status.FINISHED){
                                    Thread.sleep(1000);
                                }

                                int makeCarStatus = sendMakeCarDataAsycTask.getResult();
                                if (makeCarStatus == 0) {
                                    // Uses experienceId, which save set before this flow, with the
                                    // point cost that matches the chosen review type.
                                    MakeCarRequest data = new MakeCarRequest(experienceId, actionType);
                                    if (actionType == AppConsents.ACTION_TYPE_AUDIO) {
                                        data.setConsumePoint(userPoint.getMakeAudioCarPoint());
                                    } else {
                                        data.setConsumePoint(userPoint.getMakeCarPoint());
                                    }
                                    result = Utility.makeRequestForMakeCar(data, telroFen);
                                } else {
                                    exceptionErrorCode = makeCarStatus;
                                }
                            } catch (Exception e) {
                                // Any exception, including an interrupted sleep, is turned into an
                                // error message id, and the result stays 0.
                                exceptionErrorCode = Utility.exceptionErrorMsg(e);
                            }
                            return result;
                        }

                        @Override
                        protected void onPostExecute(Integer result) {
                            // 0 covers both an upload failure and an exception and shows
                            // exceptionErrorCode. 1 records the request, shows the expected delay
                            // and locks the screen through showReviewStatus. -1 asks the user to
                            // retry.
                            if (result == 0) {

                                Toast.makeText(getApplicationContext(), exceptionErrorCode, Toast.LENGTH_SHORT).show();
                            } else if (result == 1 ) {
                                // The experience is reloaded from the DAO before the status
                                // change, so the update writes the stored copy.
                                experience = experienceDAO.getExperience(experienceId);
                                experience.setMakeCarStatus(AppConsents.MAKE_CAR_REQUESTED);
                                experienceDAO.update(experience);
                                lessReferCountMsg(R.string.make_car_delay, userPoint.getMakeCarTime());
                                showReviewStatus();
                            } else if (result == -1) {
                                Toast.makeText(getApplicationContext(), R.string.retry, Toast.LENGTH_SHORT).show();
                            }
                            customProgressBox.dismiss();
                            super.onPostExecute(result);
                        }
                    };
                    // Execute the AsynTask
                    asyncTask.execute(0);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.internet_not_connected, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Cancel only closes the dialog; an upload already started keeps running.
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();

    }



    /**
     * Saves first so both checks see the current text and file. The mode choice is shown only when
     * text and audio both qualify; with one, that radio is preselected and the group is hidden.
     */
    public void showReviewDilog() {
        save();
        boolean textPractise = checkTextExperience();
        boolean audioPractise = checkAudioExperience();

        if(textPractise && audioPractise) {
            carDialogRadioGroup.setVisibility(View.VISIBLE);
            carDialogPopup.show();
            carDialogMsgTextView.setText(R.string.selectExperienceReviewMode);

        } else if (audioPractise){
            carDialogMsgTextView.setText(R.string.audioExperienceReviewMode);
            carDialogAudioRadioButton.setChecked(true);
            carDialogRadioGroup.setVisibility(View.GONE);
            carDialogPopup.show();
        } else if( textPractise) {
            carDialogMsgTextView.setText(R.string.textExperienceReviewMode);
            carDialogTextRadioButton.setChecked(true);
            carDialogRadioGroup.setVisibility(View.GONE);
            carDialogPopup.show();

        } else {
            showMsgBox(resources.getString(R.string.insufficient_experience_review_data), resources.getString(R.string.error));
        }
    }
}
