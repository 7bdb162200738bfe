/*
 * Lets the user work on the answer to one stored user question: type the answer as text, record
 * and play back a spoken answer, and attach or detach cars shown in fragments. onCreate binds the
 * views and calls populateFromDB, which loads the question and its cars by the id in the launching
 * intent. Every later save depends on the userQuestion it sets. The screen switches between a text
 * editing mode (edit) and a recording mode (practiseButton). Leaving through the home button or
 * back goes through the interstitial ad when one has loaded, and always ends in home(), which
 * saves the answer text and the car links before opening ListActivity. The recording flag, the
 * shared MediaPlayer, carList and mAdIsLoading are shared by the click handlers and the lifecycle
 * methods.
 */
package com.telroFen.interview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.telroFen.interview.ad.AdRequestBuilder;
import com.telroFen.interview.adapter.HistoryListAdeptor;
import com.telroFen.interview.data.Car;
import com.telroFen.interview.data.UserQuestion;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.CarDAO;
import com.telroFen.interview.db.QuestionCarDAO;
import com.telroFen.interview.db.UserQuestionDAO;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.Utility;
import com.telroFen.interview.view.ContactsCompletionView;
import com.telroFen.interview.view.PracticeExperienceListFragment;
import com.telroFen.interview.view.PractiseCarListFragment;
import com.telroFen.interview.view.QualityTag;
import com.telroFen.interview.view.QuestionPractiseListener;
import com.telroFen.interview.voice.PcmAudioRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class UserQuestionPractiseActivity extends RootFragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback, QuestionPractiseListener {

    private static final String LOGGING_TAG = "UserQuestionPractiseActivity";

    private TextView inputTag, editButtonTextView;
    private EditText userInput;
    private View view, editButton, practiseButton, parentView, recordButton, play, save, home;
    private TelroFen telroFen;
    private Resources resources;
    private AnimationDrawable animationDrawable;
    /**
     * True only between a successful start in startRecording and the next stopRecording.
     * recorder() reads it to decide whether a tap starts or stops recording.
     */
    private boolean recording = false;
    private LinearLayout attechCarLayout;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * A shared instance from getInstance rather than one owned by this activity.
     */
    private PcmAudioRecorder audioRecorder = PcmAudioRecorder.getInstance();
    /**
     * Created with the activity, reset in onPause and released in onDestroy. Both the answer file
     * and car audio play through this one player.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private PractiseCarListFragment practiseCarListFragment;
    private PracticeExperienceListFragment practiceExperienceListFragment;
    /**
     * The path is built once in onCreate from the current time. Every recording made during one
     * life of this activity writes to the same file, so a new recording replaces the previous one.
     */
    private File recorderFile;
    private UserQuestionDAO userQuestionDAO;
    private QuestionCarDAO questionCarDAO;
    /**
     * Set by a long press on an attached car item and read by the OK button of the removal dialog
     * in showMsgBox.
     */
    private Car selectedCar;
    private LayoutInflater layoutInflater;
    private View recordPanel;
    private InputMethodManager imm;
    /**
     * Null until a car or experience list fragment is first shown. It decides between add and
     * replace, and close() removes it.
     */
    private Fragment currentFragment;

    private HistoryListAdeptor historyListAdeptor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before any findViewById call below.
        setContentView(R.layout.activity_user_question_practise);
        fragmentManager = getSupportFragmentManager();
        parentView = findViewById(R.id.parentView);
        //check for permission
        PermissionUtil.checkPermissions(UserQuestionPractiseActivity.this, parentView);

        telroFen = (TelroFen) getApplication();
        resources = telroFen.getResources();

        //initiate view elements
        play = findViewById(R.id.play);
        editButtonTextView = findViewById(R.id.editButtonTextView);
        recordButton = findViewById(R.id.recorderStartStopButton);
        imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        recordPanel = findViewById(R.id.recordPanel);
        editButton = findViewById(R.id.editButton);
        inputTag = findViewById(R.id.inputTag);
        view = findViewById(R.id.view);
        userInput = findViewById(R.id.userInputEditText);
        practiseButton = findViewById(R.id.practiseButton);
        attechCarLayout = findViewById(R.id.carListLayout);
        save = findViewById(R.id.saveButton);
        home = findViewById(R.id.home);
        // Both DAOs get the application context, so they do not hold a reference to this activity.
        userQuestionDAO = new UserQuestionDAO(getApplicationContext());
        questionCarDAO = new QuestionCarDAO(getApplicationContext());

        //Creating file for audio file saving
        recorderFile = new File(getExternalFilesDir("userAnswer") + File.separator + Utility.getCurrentTime() + ".wav");

        // Listener for play button
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(recorderFile.getAbsolutePath());
            }
        });

        //Listener for edit button
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit();
            }
        });

        //Listener for save button
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        //Listener for recorder button
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recorder();
            }
        });

        //Listener for home button
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mAdIsLoading is false only after onAdLoaded. In that case the ad is shown and
                // onAdClosed later calls home(). Otherwise the user leaves at once.
                if (!mAdIsLoading) {
                    mInterstitialAd.show();
                } else {
                    home();
                }
            }
        });

        //Listener for practise button
        practiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                practiseButton();
            }
        });


        // The TextWatcher is registered after this call. Loading the stored answer into userInput
        // therefore does not count as an edit, and save starts hidden until the user types.
        populateFromDB();

        userInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit();
            }
        });

        userInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change shows save, even one that returns the text to the stored answer.
                // save() itself writes only when the trimmed text differs.
                save.setVisibility(View.VISIBLE);
            }
        });
        save.setVisibility(View.GONE);
    }

    /**
     * Switches to recording mode: the text is locked, the keyboard is hidden, and the record panel
     * and edit button appear. Play stays hidden until a recording is stopped in recorder().
     */
    private void practiseButton() {
        userInput.setEnabled(false);
        imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
        recordPanel.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.VISIBLE);
        editButtonTextView.setText(R.string.edit);
        practiseButton.setVisibility(View.GONE);
        play.setVisibility(View.GONE);
    }

    /**
     * Saves the text answer first. back() then saves the car links and opens the list.
     */
    private void home() {
        save();
        back();
    }

    private void back() {
        saveCar();
        Intent intent = new Intent(getApplicationContext(), ListActivity.class);
        // Opens ListActivity on the HR question tab.
        intent.putExtra(AppConsents.CURRENT_TAB, AppConsents.HR_QUESTION_TAB);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The back key follows the same ad-then-home path as the home button.
        imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
        if (!mAdIsLoading) {
            mInterstitialAd.show();
        } else {
            home();
        }
    }

    /**
     * Stops any recording, then compares the trimmed input with the stored answer. For example, a
     * stored "Hello" and an input of "Hello  " trim to the same text, so nothing is written. Only
     * when they differ is the answer replaced, marked not sent, written through the DAO and
     * confirmed with a toast.
     */
    private void save() {
        stopRecording();
        save.setVisibility(View.GONE);
        String userText = userInput.getText().toString().trim();
        Log.d(LOGGING_TAG, "userText =" + userText);
        String previousText = userQuestion.getQuestionAnswer();
        Log.d(LOGGING_TAG, "previousText = " + previousText);
        if (!previousText.equals(userText)) {
            userQuestion.setQuestionAnswer(userText);
            userQuestion.setStatus(AppConsents.USER_QUESTION_NOT_SENT_STATUS);
            userQuestionDAO.update(userQuestion);
            Toast.makeText(getApplicationContext(), R.string.save, Toast.LENGTH_SHORT).show();
            Log.d(LOGGING_TAG, "userText is save =" + userText);
        }
    }

    /**
     * Does the reverse of practiseButton: it stops recording, hides the record panel, shows the
     * practise button and unlocks the text for typing.
     */
    private void edit() {
        stopRecording();
        editButton.setVisibility(View.GONE);
        practiseButton.setVisibility(View.VISIBLE);
        editButtonTextView.setText(R.string.record);
        recordPanel.setVisibility(View.GONE);
        userInput.setEnabled(true);
        imm.showSoftInput(userInput, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Called from save, edit, recorder, onPause and onDestroy whether or not a recording is
     * running. In every case it stops the animation if one was started, restores the static button
     * background and clears the flag.
     */
    public void stopRecording() {
        Log.d(LOGGING_TAG, "stopRecording ()");
        Log.d(LOGGING_TAG, "recorder File=" + recorderFile.getAbsolutePath());
        Utility.stopMediaRecoder(audioRecorder);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        recordButton.setBackgroundResource(R.drawable.home_screen_button_background);
        recording = false;
    }


    /**
     * Builds a new car list fragment on each call and passes it carList along with this activity
     * as the listener, so taps and long presses come back to clickCar and longClickCar.
     */
    public void carButton(View v) {
        fragmentTransaction = fragmentManager.beginTransaction();
        practiseCarListFragment = new PractiseCarListFragment();
        practiseCarListFragment.setQuestionPractiseListener(UserQuestionPractiseActivity.this);
        practiseCarListFragment.setCarsList(carList);
        // The first fragment is added to the empty container. Later ones use replace, which also
        // works after close() has emptied the container, because currentFragment stays non-null.
        if (currentFragment == null) {
            fragmentTransaction.add(R.id.fragmentLayout, practiseCarListFragment);
        } else {
            fragmentTransaction.replace(R.id.fragmentLayout, practiseCarListFragment);
        }
        currentFragment = practiseCarListFragment;
        fragmentTransaction.commit();
    }

    /**
     * Same add-or-replace flow as carButton, but for the experience list, which gets no car list.
     */
    public void experienceButton(View v) {
        fragmentTransaction = fragmentManager.beginTransaction();
        practiceExperienceListFragment = new PracticeExperienceListFragment();
        practiceExperienceListFragment.setQuestionPractiseListener(UserQuestionPractiseActivity.this);
        if (currentFragment == null) {
            fragmentTransaction.add(R.id.fragmentLayout, practiceExperienceListFragment);
        } else {
            fragmentTransaction.replace(R.id.fragmentLayout, practiceExperienceListFragment);
        }
        currentFragment = practiceExperienceListFragment;
        fragmentTransaction.commit();
    }


    /**
     * Reads USER_QUESTION_ID from the intent extras, falling back to the current field value (0
     * before the first call). It loads that question, fills the statement and answer views and
     * loads the cars linked to the id.
     */
    public void populateFromDB() {
        Bundle extra = getIntent().getExtras();
        layoutInflater = getLayoutInflater();
        userQuestionId = extra.getInt(AppConsents.USER_QUESTION_ID, userQuestionId);
        Log.d(LOGGING_TAG, "USER_QUESTION_ID = " + userQuestionId);
        userQuestion = userQuestionDAO.getUserQuestion(userQuestionId);
        inputTag.setText(userQuestion.getQuestionStatement());
        userInput.setText(userQuestion.getQuestionAnswer());
        carList = new CarDAO(getApplicationContext()).getAllCarWithUserQuestionId(userQuestionId);
        // A null result becomes an empty list, so the loops in populateAttachCarList and saveCar
        // need no null checks.
        if (carList == null) {
            carList = new ArrayList<>();
        }
        populateAttachCarList();

    }

    private ArrayList<Car> carList;
    private int userQuestionId;
    private UserQuestion userQuestion;

    private void startRecording() {
        Log.d(LOGGING_TAG, "startRecording ()");
        Log.d(LOGGING_TAG, "recorder File=" + recorderFile.getAbsolutePath());
        String path = recorderFile.getAbsolutePath();
        // Swaps the extension to name the raw temp file. For example, ".../userAnswer/X.wav"
        // becomes ".../userAnswer/X.pcm", while the .wav path stays the final output.
        String tempAudioPath = path.replace(".wav", ".pcm");

        audioRecorder.setTempFile(tempAudioPath);
        audioRecorder.setOutputFile(recorderFile.getAbsolutePath());
        // The animation starts only if prepare() and start() both succeed. Failures are logged
        // and shown in a toast, and recording stays false.
        try {
            audioRecorder.prepare();
            audioRecorder.start();
            recording = true;
            // The animated background replaces the static one, and getBackground returns it so it
            // can be started and later stopped in stopRecording.
            recordButton.setBackgroundResource(R.drawable.recording_animastion);
            animationDrawable = (AnimationDrawable) recordButton.getBackground();
            animationDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), R.string.recording_not_started, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles recording. Play is hidden only if startRecording actually set recording to true.
     * After a stop it is shown, so the new file can be played.
     */
    private void recorder() {
        Log.d(LOGGING_TAG, "recorder()" + recording);
        if (!recording) {
            Log.d(LOGGING_TAG, "startRecording()");
            startRecording();
            if (recording) {
                play.setVisibility(View.INVISIBLE);
            }
        } else {
            Log.d(LOGGING_TAG, "stopRecording()()");
            stopRecording();
            play.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The same player is used for the answer file and for car audio. A tap while it is playing
     * stops it. Otherwise it is reset before a new source is set, because a stopped or finished
     * player cannot take a new data source. The record button stays disabled until playback
     * completes, loading fails or the playback is stopped here.
     */
    private void play(String recorderPath) {
        if (!mediaPlayer.isPlaying()) {
            recordButton.setEnabled(false);
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(recorderPath);
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                    }
                });
                // Re-enables the record button that play() disabled once playback finishes.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        recordButton.setEnabled(true);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                recordButton.setEnabled(true);
            }
        } else {
            // A tap while audio is playing stops it.
            mediaPlayer.stop();
            recordButton.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released here and must not be used afterwards. stopRecording still runs,
        // to stop the recorder and reset the button.
        mediaPlayer.release();
        stopRecording();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any playback stops when the screen is left. Setting mAdIsLoading to true keeps the old
        // ad from being shown; onResume builds and loads a fresh one.
        mediaPlayer.reset();
        stopRecording();
        imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
        mAdIsLoading = true;
    }

    private PublisherInterstitialAd mInterstitialAd;
    private boolean mAdIsLoading = true;

    @Override
    protected void onResume() {
        super.onResume();

        // A new interstitial is created on each resume. The ad is loaded only when the settings
        // flag passes getLoadFlag. Until onAdLoaded fires, mAdIsLoading stays true and exits skip
        // the ad.
        mInterstitialAd = new PublisherInterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                mAdIsLoading = false;
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                home();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load keeps the flag true, so the home button and back leave without an
                // ad.
                mAdIsLoading = true;
            }
        });
        AdRequestBuilder adRequestBuilder = AdRequestBuilder.getInstance();
        if (adRequestBuilder.getLoadFlag(telroFen.getSetting().getAdLoadingFlag())) {
            PublisherAdRequest publisherAdRequest = adRequestBuilder.getInterstitialAdRequest();
            mInterstitialAd.loadAd(publisherAdRequest);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled. An empty result or any denied permission shows a
        // snackbar and opens the training home screen. For other codes even super is not called.
        if (requestCode == 1) {
            if (grantResults.length <= 0 || !PermissionUtil.verifyPermissions(grantResults)) {
                Log.i(LOGGING_TAG, "permission NOT granted.");
                Snackbar.make(parentView, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT).show();
                startActivity(new Intent(getApplicationContext(), InterviewTrainingHomeActivity.class));
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * History text events from the fragments are ignored on this screen.
     */
    @Override
    public void addHistoryText(String text) {

    }

    /**
     * Text clicks from the fragments are ignored on this screen.
     */
    @Override
    public void clickText(String text) {

    }

    /**
     * Removes whatever fragment was shown last. currentFragment keeps its reference, so the next
     * list opened uses replace.
     */
    @Override
    public void close() {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(currentFragment);
        fragmentTransaction.commit();
    }

    /**
     * A short tap only tells the user that a long press is needed to use the car.
     */
    @Override
    public void clickCar(Car car) {
        Log.d(LOGGING_TAG, "clickCar = " + car);
        Toast.makeText(UserQuestionPractiseActivity.this, R.string.longPressUseCar, Toast.LENGTH_SHORT).show();
    }

    /**
     * Flips the car between selected and unselected in memory only, refreshes the attached list
     * and closes the fragment. The database is updated later, in saveCar.
     */
    @Override
    public void longClickCar(Car car) {
        Log.d(LOGGING_TAG, "longClickCar = " + car);
        if (car.getCarStatus() == AppConsents.CAR_SELECTED_STATUS) {
            car.setCarStatus(AppConsents.CAR_UNSELECTED_STATUS);
        } else {
            car.setCarStatus(AppConsents.CAR_SELECTED_STATUS);
        }
        populateAttachCarList();
        close();
    }

    /**
     * Rebuilds the attached list from scratch, with one item for each car in carList whose status
     * is selected. Context, action, result and audio are each hidden when they equal the empty
     * string. A null value is not equal to "", so it takes the visible branch.
     */
    private void populateAttachCarList() {
        Log.d(LOGGING_TAG, "populateAttachCarList");
        attechCarLayout.removeAllViews();
        for (Car car : carList) {
            if (car.getCarStatus() == AppConsents.CAR_SELECTED_STATUS) {
                View carItemView = layoutInflater.inflate(R.layout.car_attachment_item, attechCarLayout, false);
                TextView contextTextView = carItemView.findViewById(R.id.contextTextView);
                TextView actionTextView = carItemView.findViewById(R.id.actionTextView);
                TextView resultTextView = carItemView.findViewById(R.id.resultTextView);
                ContactsCompletionView qualityTagView = carItemView.findViewById(R.id.qualityEditText);
                qualityTagView.allowCollapse(true);
                View actionLayout = carItemView.findViewById(R.id.actionLayout);
                View resultLayout = carItemView.findViewById(R.id.resultLayout);
                View contextLayout = carItemView.findViewById(R.id.contextLayout);
                View deleteCarButton = carItemView.findViewById(R.id.deleteCarButton);
                // Removal from this list happens through the long-press dialog instead.
                deleteCarButton.setVisibility(View.GONE);
                View playCarButton = carItemView.findViewById(R.id.playCarButton);
                if ("".equals(car.getContext())) {
                    contextLayout.setVisibility(View.GONE);
                } else {
                    contextLayout.setVisibility(View.VISIBLE);
                    contextTextView.setText(car.getContext());
                }
                if ("".equals(car.getAction())) {
                    actionLayout.setVisibility(View.GONE);
                } else {
                    actionLayout.setVisibility(View.VISIBLE);
                    actionTextView.setText(car.getAction());
                }

                if ("".equals(car.getResult())) {
                    resultLayout.setVisibility(View.GONE);
                } else {
                    resultLayout.setVisibility(View.VISIBLE);
                    resultTextView.setText(car.getResult());
                }
                String qualityListJson = car.getQualityJson();
                qualityTagView.clear();
                if (qualityListJson != null && !"".equals(qualityListJson)) {
                    Log.d(LOGGING_TAG, "qualityListJson = " + qualityListJson);
                    // For example, "Leadership, Teamwork," splits into two parts, because split
                    // drops trailing empty strings, and they trim to two tags. A string of only
                    // commas gives a zero-length array and hides the view. " , " gives two blank
                    // parts, so the view is shown with no tags.
                    String[] qualityList = qualityListJson.split(",");
                    if (qualityList.length > 0) {
                        qualityTagView.setVisibility(View.VISIBLE);
                        for (String quality : qualityList) {
                            quality = quality.trim();
                            if (!"".equals(quality)) {
                                Log.d(LOGGING_TAG, "newQualityEditText.addObject = " + quality);
                                qualityTagView.addObject(new QualityTag(quality));
                            }
                        }
                    } else {
                        qualityTagView.setVisibility(View.GONE);
                    }
                } else {
                    qualityTagView.setVisibility(View.GONE);
                }

                if ("".equals(car.getAudioPath())) {
                    playCarButton.setVisibility(View.GONE);
                } else {
                    // The audio path is kept in the view's tag, so the shared listener reads the
                    // path of whichever item was tapped and plays it through the same player as
                    // the answer.
                    playCarButton.setTag(car.getAudioPath());
                    playCarButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String path = (String) v.getTag();
                            play(path);
                        }
                    });
                    playCarButton.setVisibility(View.VISIBLE);
                }

                attechCarLayout.addView(carItemView);
                // The Car is kept as the item's tag, so both click handlers below can find which
                // car was touched.
                carItemView.setTag(car);
                carItemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Car car = (Car) v.getTag();
                        selectedCar = car;
                        showMsgBox();
                        return true;
                    }
                });
                carItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Car car = (Car) v.getTag();
                        // The answer and car links are saved before CarActivity opens, so it reads
                        // the current state. It gets the question id, the car id and a flag saying
                        // the car was opened from a user question.
                        save();
                        saveCar();
                        Intent intent = new Intent(getApplicationContext(), CarActivity.class);
                        intent.putExtra(AppConsents.CAR_OPEN_FLAG, AppConsents.CAR_USER_QUESTION_FLAG);
                        intent.putExtra(AppConsents.USER_QUESTION_ID, userQuestionId);
                        intent.putExtra(AppConsents.CAR_ID, car.getCarId());
                        startActivity(intent);

                    }
                });
            }
        }
    }

    /**
     * Asks before detaching selectedCar. OK marks it unselected in memory and rebuilds the list,
     * Cancel does nothing, and a touch outside does not dismiss the dialog.
     */
    public void showMsgBox() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(R.string.delete);
        alertDialog.setMessage(resources.getString(R.string.carRemoveMsg));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedCar.setCarStatus(AppConsents.CAR_UNSELECTED_STATUS);
                        alertDialog.dismiss();
                        populateAttachCarList();
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.show();
    }

    /**
     * Brings the stored links in line with carList. A selected car gets a link only if none exists
     * yet. Every unselected car has its link deleted and sets changeFlag, even if no link existed.
     * For example, with A selected and linked, B selected and unlinked and C unselected, B is
     * added, C is deleted and update runs once. Additions alone do not trigger update.
     */
    private void saveCar() {
        boolean changeFlag = false;
        for (Car car : carList) {
            if (car.getCarStatus() == AppConsents.CAR_SELECTED_STATUS) {
                if (!questionCarDAO.getUserQuestion(userQuestionId, car.getCarId())) {
                    questionCarDAO.addUserQuestionCar(userQuestionId, car.getCarId());
                }
            } else {
                questionCarDAO.deleteUserCar(userQuestionId, car.getCarId());
                changeFlag = true;
            }
        }
        if (changeFlag) {
            questionCarDAO.update(AppConsents.CAR_STATUS_NOT_SENT);
        }
    }

}
