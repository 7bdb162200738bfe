/*
 * Lets a user draft, record and save an answer to one interview question, either as a whole answer
 * or split into sections. onCreate loads the question by the ID in the launching intent, makes
 * sure a "current" draft row exists for the main answer and for each section, then fills the text
 * box. The field currentSectionIndex picks the target: -1 means the whole answer, otherwise an
 * index into the question's section list and the parallel currentUserAnswerSectionList. "System"
 * saves copy typed text into the in-memory drafts, saveCurrentData writes those drafts to the
 * database, and "user" saves also add a completed history row when the text differs from the last
 * one. Side panels are fragments swapped into one container that report back through the
 * QuestionPractiseListener callbacks, and selected car records are shown inline, their selection
 * synced to the question on leaving.
 */
package com.telroFen.interview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.telroFen.interview.adapter.AreaToCoverAdeptor;
import com.telroFen.interview.adapter.PurposeListAdeptor;
import com.telroFen.interview.data.Car;
import com.telroFen.interview.data.HelpData;
import com.telroFen.interview.data.InterviewTraining;
import com.telroFen.interview.data.Purpose;
import com.telroFen.interview.data.Question;
import com.telroFen.interview.data.SectionAnswer;
import com.telroFen.interview.data.UserAnswer;
import com.telroFen.interview.data.UserAnswerSection;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.CarDAO;
import com.telroFen.interview.db.HelpDAO;
import com.telroFen.interview.db.InterviewTrainingDAO;
import com.telroFen.interview.db.QuestionCarDAO;
import com.telroFen.interview.db.QuestionDAO;
import com.telroFen.interview.db.UserAnswerDAO;
import com.telroFen.interview.db.UserAnswerSectionDAO;
import com.telroFen.interview.util.HelpView;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.Utility;
import com.telroFen.interview.view.ContactsCompletionView;
import com.telroFen.interview.view.HistoryItem;
import com.telroFen.interview.view.PracticeExperienceListFragment;
import com.telroFen.interview.view.PracticeHistoryListFragment;
import com.telroFen.interview.view.PracticeSampleListFragment;
import com.telroFen.interview.view.PractiseCarListFragment;
import com.telroFen.interview.view.QualityTag;
import com.telroFen.interview.view.QuestionPractiseListener;
import com.telroFen.interview.voice.PcmAudioRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Screen for one question, receiving the permission result from the runtime permission request and
 * the callbacks of the side-panel fragments it opens.
 */
public class QuestionPractiseActivity extends RootFragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback,
        QuestionPractiseListener {
    private static final String LOGGING_TAG = "QuestionPractiseActivity";
    private static final String HELP_TAG_VIEW = "QuestionPractiseActivity_HELP_TAG_VIEW";
    /**
     * -1 selects the main answer; 0 or more selects a section and indexes both
     * question.getSectionAnswerList() and currentUserAnswerSectionList, which are built in the
     * same order.
     */
    int currentSectionIndex = -1;
    private TextView inputTag;
    private EditText userInput;
    /**
     * One draft per section, in section order; replaced in populateForInsalization only when the
     * question has sections, so for a question without sections it stays empty and the save and
     * join loops do nothing.
     */
    private ArrayList<UserAnswerSection> currentUserAnswerSectionList = new ArrayList<>();
    private ListView purposeListView, areaToCoverListView;
    private View save, back, historyButton, sampleButton, recordButton, questionHelpView, experienceButton, carButton, topView, play, recordingPanel, practiseButton, editButton;
    private TextView questionDescriptionView, questionObjectiveTextView, editButtonTextView;
    private ArrayList<SectionAnswer> areaToCoverList = new ArrayList<>();
    private ArrayList<Purpose> purposeList = new ArrayList<>();
    private PurposeListAdeptor purposeListAdeptor;
    private AreaToCoverAdeptor areaToCoverListAdeptor;
    private UserAnswerDAO userAnswerDAO;
    private UserAnswerSectionDAO userAnswerSectionDAO;
    private ArrayList<HistoryItem> historyList = new ArrayList<>();
    private DrawerLayout drawerLayout;
    private FrameLayout fregmentLayout;
    private LayoutInflater layoutInflater;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private PracticeExperienceListFragment practiceExperienceListFragment;
    private PractiseCarListFragment practiseCarListFragment;
    private PracticeSampleListFragment practiceSampleListFragment;
    private PracticeHistoryListFragment practiceHistoryListFragment;
    private Resources resources;
    /**
     * Set only when startRecording succeeds and cleared by stopRecording; recorder() reads it to
     * decide whether a tap starts or stops.
     */
    private boolean recording = false;
    private PcmAudioRecorder audioRecorder = PcmAudioRecorder.getInstance();
    /**
     * Replaced with a new time-stamped .wav path on every populateUserData call, so each recording
     * gets its own file; startRecording derives its .pcm temp path from it.
     */
    private File recorderFile;
    private LinearLayout attechCarLayout;
    private View parentView;
    /**
     * One player shared by the answer play button and the play buttons of attached cars; reset in
     * onPause and released in onDestroy.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private InputMethodManager imm;
    private AnimationDrawable animationDrawable;
    private TelroFen telroFen;
    private Question question;
    /**
     * The last fragment put into fragmentLayout; it decides add versus replace and is the one
     * close() removes. It is not cleared by close().
     */
    private Fragment currentFragment;
    /**
     * Cars loaded for this question; their status flags are edited in memory by the panel and the
     * remove dialog and written back only by saveCar.
     */
    private ArrayList<Car> carList;
    /**
     * Set by a long press on an attached car just before the remove dialog opens, so the dialog's
     * OK button knows which car to clear.
     */
    private Car selectedCar;
    private QuestionCarDAO questionCarDAO;
    private HelpDAO helpDAO;
    private QuestionDAO questionDAO;
    private UserAnswer currentUserAnswer;
    private HelpView helpView;
    /**
     * Stays 0 when the intent has no QUESTION_ID extra, because populateFromDB passes it as the
     * default.
     */
    private int questionID = 0;
    /**
     * Steps of the help tour; stays null until populateViewHelp runs and is left empty when the
     * tour is not due.
     */
    private ArrayList<HelpData> viewHelpList = null;
    /**
     * Stored record for this screen's tour; its help count is the number of finished tours and is
     * compared with HELP_VIEW_COUNT.
     */
    private HelpData viewHelpData;
    /**
     * Index of the next tour step; showViewHelp reads and then increments it.
     */
    private int viewHelpCount = 0;
    private HelpData currentHelpData;
    /**
     * When true, a tap on the help overlay hides it and clears the flag instead of moving to the
     * next tour step.
     */
    private boolean longPressFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        telroFen = (TelroFen) getApplication();
        resources = telroFen.getAppResources();
        setContentView(R.layout.activity_main);
        fragmentManager = getSupportFragmentManager();
        parentView = findViewById(R.id.drawer_layout);
        // Asks for the needed runtime permissions against the root view; the answer comes back in
        // onRequestPermissionsResult.
        PermissionUtil.checkPermissions(QuestionPractiseActivity.this, parentView);
        questionDescriptionView = (TextView) findViewById(R.id.questionDescription);
        fregmentLayout = (FrameLayout) findViewById(R.id.fragmentLayout);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        helpView = (HelpView) findViewById(R.id.helpView);
        historyButton = findViewById(R.id.history);
        sampleButton = findViewById(R.id.sampleButton);
        editButtonTextView = (TextView) findViewById(R.id.editButtonTextView);
        play = findViewById(R.id.play);
        attechCarLayout = (LinearLayout) findViewById(R.id.carListLayout);
        recordButton = findViewById(R.id.recorderStartStopButton);
        questionHelpView = findViewById(R.id.questionHelp);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setScrimColor(resources.getColor(R.color.transparant));
        recordingPanel = findViewById(R.id.recordPanel);
        carButton = findViewById(R.id.car);
        experienceButton = findViewById(R.id.experience);
        inputTag = (TextView) findViewById(R.id.inputTag);
        userInput = (EditText) findViewById(R.id.userInputEditText);
        purposeListView = (ListView) findViewById(R.id.purpoeList);
        areaToCoverListView = (ListView) findViewById(R.id.areaToCoverList);
        // When the section list has no items the ListView hides itself and shows the question
        // description in its place.
        areaToCoverListView.setEmptyView(questionDescriptionView);
        questionDescriptionView.setMovementMethod(new ScrollingMovementMethod());
        questionObjectiveTextView = (TextView) findViewById(R.id.questionObjective);
        save = findViewById(R.id.save);
        topView = findViewById(R.id.topView);
        practiseButton = findViewById(R.id.practiseButton);
        editButton = findViewById(R.id.editView);
        questionHelpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay only becomes visible after showViewHelp has set currentHelpData, so
                // a tap here always has a current step to check.
                if (longPressFlag) {
                    helpView.setVisibility(View.GONE);
                    longPressFlag = false;
                } else if (currentHelpData.getScreenName().equals(HELP_TAG_VIEW)) {
                    showViewHelp();
                }
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays whatever file recorderFile names now; after a fresh populateUserData that
                // may be a path that has not been recorded yet.
                play(recorderFile.getAbsolutePath());
            }
        });
        practiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                practiseButton();
            }
        });
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recorder();
            }
        });
        // Opening the drawer hides the keyboard; closing it, including the close done in
        // populateUserData, returns the screen to edit mode, which also stops any recording.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                viewButtonClick(null);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                editButton();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyButton();
            }
        });
        sampleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sampleButton();
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editButton();
            }
        });
        // The empty listener makes the top bar clickable, so taps on it are handled there instead
        // of falling through.
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        helpDAO = new HelpDAO(getApplicationContext());
        // Order matters: populateFromDB loads question, which everything after reads;
        // populateForInsalization builds the DAOs and drafts that populateUserData and showAns
        // use; populateViewHelp needs the button fields found above.
        populateFromDB();
        populateForInsalization();
        populateUserData();
        showAns();
        populateViewHelp();
        showViewHelp();
        // Adapters are built only now because populateForInsalization replaced purposeList and
        // areaToCoverList with the question's own lists; adapters built earlier would hold the
        // empty starting lists.
        purposeListAdeptor = new PurposeListAdeptor(getApplicationContext(), purposeList);
        areaToCoverListAdeptor = new AreaToCoverAdeptor(getApplicationContext(), areaToCoverList);
        purposeListView.setAdapter(purposeListAdeptor);
        areaToCoverListView.setAdapter(areaToCoverListAdeptor);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores a history entry for the current target, refreshes the label and recording
                // path, then hides save until the text changes again.
                userSave();
                populateUserData();
                save.setVisibility(View.GONE);
            }
        });
        questionObjectiveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the objective switches back to the main answer; systemSave runs first so
                // edits to the section being left are kept in its draft before the text box is
                // refilled.
                systemSave();
                currentSectionIndex = -1;
                populateUserData();
                showAns();
            }
        });
        userInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(LOGGING_TAG, "user Input setOnClickListener ");
                editButton();
                imm.showSoftInput(userInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        areaToCoverListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same switch for a section: keep the current text in the old target's draft, move
                // the index to the tapped row, refill label and text, and return to edit mode.
                systemSave();
                currentSectionIndex = position;
                populateUserData();
                showAns();
                editButton();
            }
        });
        userInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any change, including updateText calls made when switching target or taking a
                // history entry, shows the save button.
                save.setVisibility(View.VISIBLE);
            }
        });
        // The watcher was attached after showAns filled the text, so save starts hidden until the
        // user or a later updateText changes the text.
        save.setVisibility(View.GONE);
    }

    public void experienceButton(View parntView) {
        // A new fragment is made on each tap; add is used only while nothing has been placed yet,
        // otherwise replace swaps out whatever is in the container.
        fragmentTransaction = fragmentManager.beginTransaction();
        practiceExperienceListFragment = new PracticeExperienceListFragment();
        practiceExperienceListFragment.setQuestionPractiseListener(this);
        if (currentFragment == null) {
            fragmentTransaction.add(R.id.fragmentLayout, practiceExperienceListFragment);
        } else {
            fragmentTransaction.replace(R.id.fragmentLayout, practiceExperienceListFragment);
        }
        currentFragment = practiceExperienceListFragment;
        fragmentTransaction.commit();
    }

    public void carButton(View parntView) {
        fragmentTransaction = fragmentManager.beginTransaction();
        practiseCarListFragment = new PractiseCarListFragment();
        practiseCarListFragment.setQuestionPractiseListener(this);
        // The fragment gets the same list object, so status changes made through longClickCar are
        // on the cars this activity later saves.
        practiseCarListFragment.setCarsList(carList);
        if (currentFragment == null) {
            fragmentTransaction.add(R.id.fragmentLayout, practiseCarListFragment);
        } else {
            fragmentTransaction.replace(R.id.fragmentLayout, practiseCarListFragment);
        }
        currentFragment = practiseCarListFragment;
        fragmentTransaction.commit();
    }

    /**
     * Enters record mode: typing is locked, keyboard hidden, recording panel shown, and play stays
     * hidden until a recording is stopped.
     */
    private void practiseButton() {
        userInput.setEnabled(false);
        imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
        editButton.setVisibility(View.VISIBLE);
        editButtonTextView.setText(R.string.edit);
        recordingPanel.setVisibility(View.VISIBLE);
        play.setVisibility(View.GONE);
        practiseButton.setVisibility(View.GONE);
    }

    /**
     * Leaves record mode, the inverse of practiseButton; stopRecording is called even when nothing
     * is recording, which also shows play inside the now hidden panel.
     */
    private void editButton() {
        userInput.setEnabled(true);
        practiseButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.GONE);
        editButtonTextView.setText(R.string.record);
        recordingPanel.setVisibility(View.GONE);
        imm.showSoftInput(userInput, InputMethodManager.SHOW_IMPLICIT);
        stopRecording();
    }

    private void back() {
        /* save user data when the user presses back */
        systemSave();
        saveCurrentData();
        Intent intent = new Intent(getApplicationContext(), ListActivity.class);
        intent.putExtra(AppConsents.CURRENT_TAB, AppConsents.HR_QUESTION_TAB);
        startActivity(intent);
        // Runs after startActivity has been requested; startActivity only queues the new screen,
        // so the car links are still written before anything else happens here.
        saveCar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and frees the player; after this it must not be used again.
        mediaPlayer.release();
        stopRecording();
        /*save current data*/
        saveCurrentData();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves the menu empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void populateUserData() {
        play.setVisibility(View.GONE);
        // If the drawer was open, closing it fires onDrawerClosed and so switches back to edit
        // mode.
        drawerLayout.closeDrawers();
        // The history list is rebuilt only for the main answer; for a section it is left empty.
        historyList.clear();
        if (currentSectionIndex == -1) {
            // A new recording path is made on each call from the current time, so earlier
            // recordings keep their files.
            recorderFile = new File(getExternalFilesDir("userAnswer") + File.separator + Utility.getCurrentTime() + ".wav");
            ArrayList<UserAnswer> userAnswerHistory = userAnswerDAO.getUserAnswerHistory(question.getQuestionId());
            if (userAnswerHistory != null) {
                for (UserAnswer tem : userAnswerHistory) {
                    // Each stored answer becomes one item whose title is its save time written as
                    // text.
                    historyList.add(new HistoryItem("" + tem.getSaveTime(), tem.getUserAnswerText(), tem.getStatus(), tem.getSaveTime()));
                }
            }
            // The label shows the first question statement when one exists; otherwise the previous
            // label text is kept.
            if (question.getQuestionStatementList() != null && question.getQuestionStatementList().get(0) != null) {
                inputTag.setText(question.getQuestionStatementList().get(0).getQuestionStatementText());
            }
        } else {
            /*User answer with section user answer populate for user input and history*/
            recorderFile = new File(getExternalFilesDir("userAnswer") + File.separator + Utility.getCurrentTime() + ".wav");
            ArrayList<SectionAnswer> sectionAnswerList = question.getSectionAnswerList();
            if (sectionAnswerList != null) {
                // currentSectionIndex must be a valid position in the section list here; it comes
                // from a tapped row of that same list.
                SectionAnswer temSectionAnswer = sectionAnswerList.get(currentSectionIndex);
                inputTag.setText(temSectionAnswer.getSectionAnswerText());
            }
        }
    }

    public void populateForInsalization() {
        layoutInflater = getLayoutInflater();
        userAnswerDAO = new UserAnswerDAO(getApplicationContext());
        userAnswerSectionDAO = new UserAnswerSectionDAO(getApplicationContext());
        questionCarDAO = new QuestionCarDAO(getApplicationContext());
        questionDescriptionView.setText(question.getQuestionDescription());
        purposeList = question.getPurposeList();
        areaToCoverList = question.getSectionAnswerList();
        questionObjectiveTextView.setText(question.getObjective());
        // Finds this question's current draft; when none is stored, one is inserted with ID 0 and
        // empty text and read back, so later update calls act on the stored row.
        currentUserAnswer = userAnswerDAO.getCurrentUserAnswer(question.getQuestionId());
        if (currentUserAnswer == null) {
            Log.d(LOGGING_TAG, "currentUserAnswer is null");
            currentUserAnswer = new UserAnswer(0, question.getQuestionId(), "", Utility.getCurrentTime(), AppConsents.INTERVIEW_CURRENT, null);
            userAnswerDAO.addUserAnswer(currentUserAnswer);
            currentUserAnswer = userAnswerDAO.getCurrentUserAnswer(question.getQuestionId());
        }
        Log.d(LOGGING_TAG, "currentUserAnswer = " + currentUserAnswer.toString());
        // For each section the same pattern is used: fetch its current draft, or insert an empty
        // one and read it back, then place it at the same index as the section.
        int len = question.getSectionAnswerList().size();
        if (len > 0) {
            currentUserAnswerSectionList = new ArrayList<>(question.getSectionAnswerList().size());
            UserAnswerSection currentUserAnswerSection = null;
            ArrayList<SectionAnswer> sectionAnswerList = question.getSectionAnswerList();
            for (int i = 0; i < len; i++) {
                SectionAnswer temSectionAnswer = sectionAnswerList.get(i);
                currentUserAnswerSection = userAnswerSectionDAO.getCurrentUserAnswerSection(question.getQuestionId(), temSectionAnswer.getSectionAnswerId());
                if (currentUserAnswerSection == null) {
                    Log.d(LOGGING_TAG, "currentUserAnswerSection is null = ");
                    currentUserAnswerSection = new UserAnswerSection(0, question.getQuestionId(), temSectionAnswer.getSectionAnswerId(), "", Utility.getCurrentTime(), AppConsents.INTERVIEW_CURRENT, null);
                    userAnswerSectionDAO.addUserSectionAnswer(currentUserAnswerSection);
                    currentUserAnswerSection = userAnswerSectionDAO.getCurrentUserAnswerSection(question.getQuestionId(), temSectionAnswer.getSectionAnswerId());
                }
                Log.d(LOGGING_TAG, "currentUserAnswerSection = " + currentUserAnswerSection.toString());
                currentUserAnswerSectionList.add(i, currentUserAnswerSection);
            }
        }
        // Cars are loaded for this question and drawn right away; layoutInflater was set at the
        // top of this method, which populateAttachCarList needs.
        carList = new CarDAO(getApplicationContext()).getAllCarWithSystemQuestionId(questionID);
        populateAttachCarList();
    }

    private void populateFregments() {
    }

    public void populateFromDB() {
        // getExtras() must be non-null, so the activity has to be started with extras; a missing
        // QUESTION_ID falls back to 0.
        questionID = getIntent().getExtras().getInt(AppConsents.QUESTION_ID, questionID);
        questionDAO = new QuestionDAO(getApplicationContext());
        question = questionDAO.getQuestionObject(questionID);
        Log.d(LOGGING_TAG, question.toString());
    }

    /**
     * Copies the text box into the current target's in-memory draft without writing it to the
     * database; blank text, such as "   " trimming to "", leaves the draft and the training status
     * unchanged.
     */
    private void systemSave() {
        Log.d(LOGGING_TAG, "systemSave ()");
        String checkEmpty = "";
        checkEmpty += userInput.getText().toString();
        if (!checkEmpty.trim().equals("")) {
            if (currentSectionIndex == -1) {
                systemMainSave();
            } else {
                systemSectionSave();
            }
            updateTrainingStatus();
        }
        Log.d(LOGGING_TAG, "systemSave () end");
    }

    private void updateTrainingStatus() {
        // Marks the make-answer training step complete the first time any non-blank answer is
        // kept; once complete it is not written again.
        InterviewTrainingDAO interviewTrainingDAO = new InterviewTrainingDAO(getApplicationContext());
        InterviewTraining interviewTraning = interviewTrainingDAO.getInterviewTraning(AppConsents.INTERVIEW_TRAINING_MAKE_ANSWERE);
        if (interviewTraning.getStatus() == AppConsents.INTERVIEW_TRAINING_NOT_COMPLETE) {
            interviewTraning.setStatus(AppConsents.INTERVIEW_TRAINING_COMPLETE);
            interviewTraning.setResult("");
            interviewTrainingDAO.updateInterviewTraining(interviewTraning);
        }
    }

    private void userSave() {
        // Explicit save for the current target; unlike systemSave it also adds a history row and
        // shows a message.
        if (currentSectionIndex == -1) {
            userMainSave();
        } else {
            userSectionSave();
        }
    }

    private void recorder() {
        Log.d(LOGGING_TAG, "recorder()" + recording);
        // A tap starts recording when idle and stops it otherwise; play is hidden (space kept)
        // only if the start really succeeded.
        if (!recording) {
            Log.d(LOGGING_TAG, "startRecording()");
            startRecording();
            if (recording) {
                play.setVisibility(View.INVISIBLE);
            }
        } else {
            Log.d(LOGGING_TAG, "stopRecording()()");
            stopRecording();
        }
    }

    private void startRecording() {
        Log.d(LOGGING_TAG, "startRecording ()");
        Log.d(LOGGING_TAG, "Path is " + recorderFile.getAbsolutePath());
        // The temp file path is the output path with ".wav" replaced, for example "a/123.wav"
        // becomes "a/123.pcm"; String.replace changes every ".wav" in the path.
        audioRecorder.setOutputFile(recorderFile.getAbsolutePath());
        String raw = recorderFile.getAbsolutePath();
        String pcm = raw.replace(".wav", ".pcm");
        audioRecorder.setTempFile(pcm);
        audioRecorder.setOutputFile(recorderFile.getAbsolutePath());
        // On any failure the toast is shown and recording stays false, so the next tap tries to
        // start again.
        try {
            audioRecorder.prepare();
            audioRecorder.start();
            recording = true;
            recordButton.setBackgroundResource(R.drawable.recording_animastion);
            animationDrawable = (AnimationDrawable) recordButton.getBackground();
            animationDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), R.string.recording_not_started, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called from edit mode, onPause and onDestroy whether or not recording is on; it always
     * restores the normal button background and shows play.
     */
    public void stopRecording() {
        Log.d(LOGGING_TAG, "stopRecording ()");
        Log.d(LOGGING_TAG, "recorder File=" + recorderFile.getAbsolutePath());
        //stop recording
        Utility.stopMediaRecoder(audioRecorder);
        if (animationDrawable != null)
            animationDrawable.stop();
        recordButton.setBackgroundResource(R.drawable.home_screen_button_background);
        recording = false;
        play.setVisibility(View.VISIBLE);
    }

    private void play(String audioPath) {
        // A tap while playing stops playback; otherwise the file is loaded and played, with the
        // record button disabled until completion, a stop, or a load error.
        if (!mediaPlayer.isPlaying()) {
            recordButton.setEnabled(false);
            try {
                // reset is needed before setDataSource because the same player is reused for every
                // file.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioPath);
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaplayer) {
                        mediaPlayer.start();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        recordButton.setEnabled(true);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                recordButton.setEnabled(true);
            }
        } else {
            mediaPlayer.stop();
            recordButton.setEnabled(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void viewButtonClick(View view) {
        // Only hides the keyboard; the view argument is not read.
        imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
    }

    private void appendText(String newText) {
        // Existing non-blank text gets a blank line before the new text, so "A" plus "B" gives
        // "A\n\nB"; into empty text "B" stays "B".
        if (!userInput.getText().toString().trim().equals("")) {
            userInput.append("\n\n" + newText);
        } else {
            userInput.append(newText);
        }
        int position = userInput.length();
        // Moves the cursor to the end so typing continues after the inserted text.
        Selection.setSelection(userInput.getText(), position);
    }

    private void updateText(String text) {
        userInput.setText(text);
        int position = userInput.length();
        Selection.setSelection(userInput.getText(), position);
    }

    private void saveCurrentData() {
        Log.d(LOGGING_TAG, "saveCurrentData()");
        // Writes the main draft and every section draft, in list order, each with its current
        // text, status and save time.
        userAnswerDAO.update(currentUserAnswer);
        Log.d(LOGGING_TAG, " currentUserAnswer =" + currentUserAnswer.toString());
        for (UserAnswerSection userSectionAnswer : currentUserAnswerSectionList) {
            Log.d(LOGGING_TAG, "userAnswerSection =" + userSectionAnswer.toString());
            userAnswerSectionDAO.update(userSectionAnswer);
        }
    }

    private void systemSectionSave() {
        Log.d(LOGGING_TAG, "systemSectionSave ()=");
        String inputText = userInput.getText().toString().trim();
        // Trimmed input is compared with the stored draft; only a real change sets status to
        // current and refreshes the save time, which showMainAns later compares.
        UserAnswerSection userAnswerSection = currentUserAnswerSectionList.get(currentSectionIndex);
        Log.d(LOGGING_TAG, "userAnswerSection = " + userAnswerSection.toString());

        if (!userAnswerSection.getUserAnswerSectionText().equals(inputText)) {
            userAnswerSection.setStatus(AppConsents.INTERVIEW_CURRENT);
            userAnswerSection.setUserAnswerSectionText(inputText);
            userAnswerSection.setSaveTime(Utility.getCurrentTime());
        }
    }

    private void userSectionSave() {
        Log.d(LOGGING_TAG, "userSectionSave()");
        String inputText = userInput.getText().toString().trim();
        Log.d(LOGGING_TAG, "inputText = " + inputText);
        // Blank input only shows a hint toast; nothing is stored.
        if (!inputText.equals("")) {
            UserAnswerSection currentUserAnswerSection = currentUserAnswerSectionList.get(currentSectionIndex);
            Log.d(LOGGING_TAG, "currentUserAnswerSection = " + currentUserAnswerSection.toString());
            if (!currentUserAnswerSection.getUserAnswerSectionText().equals(inputText)) {
                currentUserAnswerSection.setStatus(AppConsents.INTERVIEW_CURRENT);
                currentUserAnswerSection.setUserAnswerSectionText(inputText);
                currentUserAnswerSection.setSaveTime(Utility.getCurrentTime());
            }
            Log.d(LOGGING_TAG, "userAnswerSection = " + currentUserAnswerSection.toString());
            String lastAnswer = "";
           /* last user saved answer*/
            UserAnswerSection lastUserAnswer = userAnswerSectionDAO.getLastUserAnswerSectionHistory(question.getQuestionId(), currentUserAnswerSection.getSectionAnswerId());
            if (lastUserAnswer != null) {
                lastAnswer = lastUserAnswer.getUserAnswerSectionText();
                Log.d(LOGGING_TAG, "lastUserAnswer = " + lastUserAnswer.toString());
            }
            Log.d(LOGGING_TAG, "last ans" + lastAnswer);
            if (!lastAnswer.equals(currentUserAnswerSection.getUserAnswerSectionText())) {
                // The history row copies text, time, question and section from the draft and is
                // marked complete; the draft object itself stays the current one.
                UserAnswerSection finalUserAnswerSection = new UserAnswerSection();
                finalUserAnswerSection.setSaveTime(currentUserAnswerSection.getSaveTime());
                finalUserAnswerSection.setStatus(AppConsents.INTERVIEW_COMPLETE);
                finalUserAnswerSection.setUserAnswerSectionText(currentUserAnswerSection.getUserAnswerSectionText());
                finalUserAnswerSection.setQuestionId(currentUserAnswerSection.getQuestionId());
                finalUserAnswerSection.setSectionAnswerId(currentUserAnswerSection.getSectionAnswerId());
                Log.d(LOGGING_TAG, finalUserAnswerSection.toString());
                userAnswerSectionDAO.addUserSectionAnswer(finalUserAnswerSection);
                Toast.makeText(getApplicationContext(), R.string.save_msg_1, Toast.LENGTH_SHORT).show();
            } else {
                // Text equals the last saved entry, for example last "Hi" and input "Hi", so only
                // a message is shown.
                Toast.makeText(getApplicationContext(), R.string.editPastSave, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.someText, Toast.LENGTH_SHORT).show();
        }
    }

    private void systemMainSave() {
        Log.d(LOGGING_TAG, "systemMainSave()");
        // No blank check here because systemSave has already skipped blank text before calling.
        String inputText = userInput.getText().toString().trim();
        Log.d(LOGGING_TAG, "input text =" + inputText);
        if (!currentUserAnswer.getUserAnswerText().equals(inputText)) {
            currentUserAnswer.setStatus(AppConsents.INTERVIEW_CURRENT);
            currentUserAnswer.setUserAnswerText(inputText);
            currentUserAnswer.setSaveTime(Utility.getCurrentTime());
        }
        Log.d(LOGGING_TAG, "currentUserAnswer = " + currentUserAnswer.toString());
        Log.d(LOGGING_TAG, "systemMainSave()");
    }

    private void userMainSave() {
        Log.d(LOGGING_TAG, "userMainSave()");
        String inputText = userInput.getText().toString().trim();
        Log.d(LOGGING_TAG, "input text =" + inputText);
        // Same flow as userSectionSave for the main answer: refresh the draft, compare with the
        // last history entry, and add a completed row only if they differ.
        if (!inputText.equals("")) {
            if (!currentUserAnswer.getUserAnswerText().equals(inputText)) {
                currentUserAnswer.setStatus(AppConsents.INTERVIEW_CURRENT);
                currentUserAnswer.setUserAnswerText(inputText);
                currentUserAnswer.setSaveTime(Utility.getCurrentTime());
            }
            Log.d(LOGGING_TAG, "currentUserAnswer = " + currentUserAnswer.toString());
            String lastAnswer = "";
            UserAnswer lastUserAnswer = userAnswerDAO.getLastUserAnswerHistory(question.getQuestionId());
            if (lastUserAnswer != null) {
                lastAnswer = lastUserAnswer.getUserAnswerText();
                Log.d(LOGGING_TAG, "lastUserAnswer = " + lastUserAnswer.toString());
            }
            Log.d(LOGGING_TAG, "lastAns = " + lastAnswer);
            if (!lastAnswer.equals(currentUserAnswer.getUserAnswerText())) {
                UserAnswer finalUserAnswer = new UserAnswer();
                finalUserAnswer.setQuestionId(currentUserAnswer.getQuestionId());
                finalUserAnswer.setSaveTime(currentUserAnswer.getSaveTime());
                finalUserAnswer.setStatus(AppConsents.INTERVIEW_COMPLETE);
                finalUserAnswer.setUserAnswerText(currentUserAnswer.getUserAnswerText());
                Log.d(LOGGING_TAG, "finalUserAnswer = " + finalUserAnswer.toString());
                userAnswerDAO.addUserAnswer(finalUserAnswer);
                Toast.makeText(getApplicationContext(), R.string.editSave, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), R.string.editPastSave, Toast.LENGTH_SHORT).show();
            }
            Log.d(LOGGING_TAG, "userMainSave()");
        } else {
            Toast.makeText(getApplicationContext(), R.string.someText, Toast.LENGTH_SHORT).show();
        }
    }

    private void showMainAns() {
        Log.d(LOGGING_TAG, "showMainAns()");
        // The main draft is shown unless any section draft was saved later; then the sections
        // joined together are shown instead.
        boolean mainAnswerIsNewest = true;
        long parentTime = currentUserAnswer.getSaveTime();
        Log.d(LOGGING_TAG, "parentTime" + parentTime);
        for (UserAnswerSection userSectionAnswer : currentUserAnswerSectionList) {
            Log.d(LOGGING_TAG, "parentTime userAnswerSection " + userSectionAnswer.getSaveTime());
            // Example: main saved at 100 and sections at 90 and 120; 120 is later than 100, so the
            // loop stops and makeText is used.
            if (parentTime < userSectionAnswer.getSaveTime()) {
                mainAnswerIsNewest = false;
                break;
            }
        }
        if (!mainAnswerIsNewest) {
            updateText(makeText());
        } else {
            updateText(currentUserAnswer.getUserAnswerText());
        }
    }

    public String makeText() {
        Log.d(LOGGING_TAG, "makeText()");
        // Joins section texts in section order with no separator, so "A" and "B" give "AB"; with
        // no sections the result is "".
        String result = "";
        for (UserAnswerSection userSectionAnswer : currentUserAnswerSectionList) {
            result += userSectionAnswer.getUserAnswerSectionText();
        }
        Log.d(LOGGING_TAG, "result  = " + result);
        return result;
    }

    private void showAns() {
        // Fills the text box for the current target; callers set currentSectionIndex first.
        if (currentSectionIndex == -1) {
            showMainAns();
        } else {
            showUserSection();
        }
    }

    private void showUserSection() {
        // The index must be valid for currentUserAnswerSectionList, which matches the section list
        // in order and size.
        UserAnswerSection userAns = currentUserAnswerSectionList.get(currentSectionIndex);
        updateText(userAns.getUserAnswerSectionText());
        Log.d(LOGGING_TAG, "showUserSection() end");
    }

    private void sampleButton() {
        Log.d(LOGGING_TAG, "sampleButton()");
        fragmentTransaction = fragmentManager.beginTransaction();
        practiceSampleListFragment = new PracticeSampleListFragment();
        practiceSampleListFragment.setQuestionPractiseListener(this);
        practiceSampleListFragment.setQuestion(question);
        // The fragment gets the current target, -1 for the main answer, so it can show samples for
        // that section or the whole question.
        practiceSampleListFragment.setCurrentIndex(currentSectionIndex);
        if (currentFragment == null) {
            fragmentTransaction.add(R.id.fragmentLayout, practiceSampleListFragment, "practiceSampleListFragment");
        } else {
            fragmentTransaction.replace(R.id.fragmentLayout, practiceSampleListFragment);
        }
        currentFragment = practiceSampleListFragment;
        fragmentTransaction.commit();
    }

    private void historyButton() {
        fragmentTransaction = fragmentManager.beginTransaction();
        practiceHistoryListFragment = new PracticeHistoryListFragment();
        practiceHistoryListFragment.setQuestion(question);
        // Same pattern as the samples panel, passing the current target so history for that
        // section or the main answer can be shown.
        practiceHistoryListFragment.setCurrentIndex(currentSectionIndex);
        practiceHistoryListFragment.setQuestionPractiseListener(this);
        if (currentFragment == null) {
            fragmentTransaction.add(R.id.fragmentLayout, practiceHistoryListFragment, "practiceHistoryListFragment");
        } else {
            fragmentTransaction.replace(R.id.fragmentLayout, practiceHistoryListFragment);
        }
        currentFragment = practiceHistoryListFragment;
        fragmentTransaction.commit();
    }

    private void populateViewHelp() {
        Log.d(LOGGING_TAG, "populateViewHelp()");
        // The stored record for this screen is created with a count of 0 the first time the screen
        // opens.
        viewHelpData = helpDAO.getHelp(HELP_TAG_VIEW);
        if (viewHelpData == null) {
            viewHelpData = new HelpData(HELP_TAG_VIEW, 0, null, "");
            helpDAO.addHelp(viewHelpData);
        }
        viewHelpList = new ArrayList<>();
        // The tour is built only while fewer than HELP_VIEW_COUNT tours have finished; its six
        // steps point at buttons already found in onCreate.
        if (viewHelpData.getHelpCount() < AppConsents.HELP_VIEW_COUNT) {
            viewHelpList.add(new HelpData(HELP_TAG_VIEW, 0, historyButton, resources.getString(R.string.history_description)));
            viewHelpList.add(new HelpData(HELP_TAG_VIEW, 0, sampleButton, resources.getString(R.string.hints_description)));
            viewHelpList.add(new HelpData(HELP_TAG_VIEW, 0, practiseButton, resources.getString(R.string.practise)));
            viewHelpList.add(new HelpData(HELP_TAG_VIEW, 0, carButton, resources.getString(R.string.car)));
            viewHelpList.add(new HelpData(HELP_TAG_VIEW, 0, experienceButton, resources.getString(R.string.experience)));
            viewHelpList.add(new HelpData(HELP_TAG_VIEW, 0, findViewById(R.id.icon), resources.getString(R.string.help)));
        }
    }

    private void showViewHelp() {
        Log.d(LOGGING_TAG, "showViewHelp()");
        // Each call hides the overlay and then shows the next step, if any; a step whose view is
        // null leaves the overlay hidden.
        helpView.setVisibility(View.GONE);
        if (viewHelpList != null) {
            if (viewHelpList.size() > viewHelpCount) {
                currentHelpData = viewHelpList.get(viewHelpCount);
                viewHelpCount++;
                if (currentHelpData.getView() != null) {
                    helpView.setIntroductionView(currentHelpData.getView());
                    helpView.setIntroductionText(currentHelpData.getHelpString());
                    helpView.invalidate();
                    helpView.setVisibility(View.VISIBLE);
                }
            } else {
                helpView.setVisibility(View.GONE);
                viewHelpData.setHelpCount(viewHelpData.getHelpCount() + 1);
                helpDAO.updateHelpCount(viewHelpData);
            }
        }
    }

    @Override
    protected void onPause() {
        // reset stops any playback before the screen goes to the background; recording is stopped
        // too.
        mediaPlayer.reset();
        stopRecording();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled; an empty result or any denied permission shows a message
        // and opens the home screen.
        if (requestCode == 1) {
            if (grantResults.length <= 0 || !PermissionUtil.verifyPermissions(grantResults)) {
                Log.i(LOGGING_TAG, "permission NOT granted.");
                Snackbar.make(parentView, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT).show();
                startActivity(new Intent(getApplicationContext(), HomeScreenActivity.class));
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void close() {
        Log.d(LOGGING_TAG, "close() ");
        // Removes the panel shown last; the panel callbacks that call this only come from
        // fragments this activity placed, so currentFragment is set.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(currentFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void clickCar(Car car) {
        Log.d(LOGGING_TAG, "clickCar = " + car);
        // A plain tap only tells the user that a long press is needed to use the car.
        Toast.makeText(this, R.string.longPressUseCar, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void longClickCar(Car car) {
        Log.d(LOGGING_TAG, "longClickCar = " + car);
        // Toggles the car between selected and unselected in memory; the link to the question is
        // written only later by saveCar.
        if (car.getCarStatus() == AppConsents.CAR_SELECTED_STATUS) {
            car.setCarStatus(AppConsents.CAR_UNSELECTED_STATUS);
        } else {
            car.setCarStatus(AppConsents.CAR_SELECTED_STATUS);
        }
        // The attached list is redrawn to match the new status before the panel closes.
        populateAttachCarList();
        close();
    }

    @Override
    public void clickText(String text) {
        Log.d(LOGGING_TAG, "clickText() = " + text);
        // The chosen text is added after what is already typed rather than replacing it.
        appendText(text);
        close();
    }

    @Override
    public void addHistoryText(String text) {
        // A history entry replaces the whole text box; the watcher then shows the save button.
        updateText(text);
        close();
    }

    private void populateAttachCarList() {
        Log.d(LOGGING_TAG, "populateAttachCarList");
        // The list is rebuilt from scratch on every call and shows only cars whose status is
        // selected.
        attechCarLayout.removeAllViews();
        if (carList != null)
            for (Car car : carList) {
                if (car.getCarStatus() == AppConsents.CAR_SELECTED_STATUS) {
                    View viewCarItem = layoutInflater.inflate(R.layout.car_attachment_item, attechCarLayout, false);
                    TextView contextEditText = (TextView) viewCarItem.findViewById(R.id.contextTextView);
                    TextView actionEditText = (TextView) viewCarItem.findViewById(R.id.actionTextView);
                    TextView resultEditText = (TextView) viewCarItem.findViewById(R.id.resultTextView);
                    ContactsCompletionView qualityEditText = (ContactsCompletionView) viewCarItem.findViewById(R.id.qualityEditText);
                    qualityEditText.allowCollapse(false);
                    View actionLayout = viewCarItem.findViewById(R.id.actionLayout);
                    View resultLayout = viewCarItem.findViewById(R.id.resultLayout);
                    View contextLayout = viewCarItem.findViewById(R.id.contextLayout);
                    viewCarItem.findViewById(R.id.deleteCarButton).setVisibility(View.GONE);
                    View playAction = viewCarItem.findViewById(R.id.playCarButton);
                    // Each part (context, action, result) is hidden when its text is empty and
                    // shown with that text otherwise.
                    if ("".equals(car.getContext())) {
                        contextLayout.setVisibility(View.GONE);
                    } else {
                        contextLayout.setVisibility(View.VISIBLE);
                        contextEditText.setText(car.getContext());
                    }
                    if ("".equals(car.getAction())) {
                        actionLayout.setVisibility(View.GONE);
                    } else {
                        actionLayout.setVisibility(View.VISIBLE);
                        actionEditText.setText(car.getAction());
                    }
                    if ("".equals(car.getResult())) {
                        resultLayout.setVisibility(View.GONE);
                    } else {
                        resultLayout.setVisibility(View.VISIBLE);
                        resultEditText.setText(car.getResult());
                    }
                    // Despite its name the value is read as a comma-separated list; for "team, ,
                    // lead" the trimmed blank part is skipped and two tags are added.
                    String qualityListJson = car.getQualityJson();
                    qualityEditText.clear();
                    QualityTag quality;
                    if (qualityListJson != null && !"".equals(qualityListJson)) {
                        Log.d(LOGGING_TAG, "qualityListJson = " + qualityListJson);
                        String[] qualityString = qualityListJson.split(",");
                        if (qualityString.length > 0) {
                            qualityEditText.setVisibility(View.VISIBLE);
                            for (String tempQuality : qualityString) {
                                tempQuality = tempQuality.trim();
                                if (!"".equals(tempQuality)) {
                                    quality = new QualityTag(tempQuality);
                                    Log.d(LOGGING_TAG, "newQualityEditText.addObject = " + tempQuality);
                                    qualityEditText.addObject(quality);
                                }
                            }
                        } else {
                            qualityEditText.setVisibility(View.GONE);
                        }
                    } else {
                        qualityEditText.setVisibility(View.GONE);
                    }
                    if ("".equals(car.getAudioPath())) {
                        playAction.setVisibility(View.GONE);
                    } else {
                        // The audio path is stored on the button so the shared listener can play
                        // the right file.
                        playAction.setTag(car.getAudioPath());
                        playAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String audioRecordPath = (String) (v.getTag());
                                play(audioRecordPath);
                            }
                        });
                        playAction.setVisibility(View.VISIBLE);
                    }
                    attechCarLayout.addView(viewCarItem);
                    // The car is stored on the row so the click handlers can find it without
                    // holding a loop variable.
                    viewCarItem.setTag(car);
                    viewCarItem.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // A long press remembers the car and asks whether to remove it from
                            // this question.
                            Car car = (Car) v.getTag();
                            selectedCar = car;
                            showMsgBox();
                            return true;
                        }
                    });
                    viewCarItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Car carItem = (Car) v.getTag();
                            // Before opening the car screen the drafts and car links are saved, in
                            // the same order as back(), so nothing typed here is lost.
                            systemSave();
                            saveCurrentData();
                            saveCar();
                            Intent i = new Intent(getApplicationContext(), CarActivity.class);
                            i.putExtra(AppConsents.QUESTION_ID, questionID);
                            i.putExtra(AppConsents.CAR_OPEN_FLAG, AppConsents.CAR_SYSTEM_QUESTION_FLAG);
                            i.putExtra(AppConsents.CAR_ID, carItem.getCarId());
                            startActivity(i);
                        }
                    });
                }
            }
    }

    public void showMsgBox() {
        final AlertDialog alertDialog = new AlertDialog.Builder(QuestionPractiseActivity.this).create();
        // The dialog closes only through its buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(R.string.remove);
        alertDialog.setMessage(resources.getString(R.string.carRemoveMsg));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // OK clears the selection in memory and redraws; the change reaches the database
                // only through saveCar.
                selectedCar.setCarStatus(AppConsents.CAR_UNSELECTED_STATUS);
                alertDialog.dismiss();
                populateAttachCarList();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            // Cancel does nothing extra; the dialog closes itself when a button is pressed.
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    private void saveCar() {
        if (carList != null) {
            boolean sync = false;
            // Selected cars get a link to this question if they do not have one yet; each
            // unselected car has its link deleted, whether one existed or not.
            for (Car car : carList) {
                if (car.getCarStatus() == AppConsents.CAR_SELECTED_STATUS) {
                    //if car is selected so add car to system question
                    if (!questionCarDAO.getSystemQuestion(questionID, car.getCarId())) {
                        questionCarDAO.addSystemQuestionCar(questionID, car.getCarId());
                    }
                } else {
                    questionCarDAO.deleteSystemCar(questionID, car.getCarId());
                    sync = true;
                }
            }
            // The not-sent mark is set only when at least one car was unselected, so additions
            // alone do not set it.
            if (sync) {
                questionCarDAO.update(AppConsents.CAR_STATUS_NOT_SENT);
            }
        }
    }
}
