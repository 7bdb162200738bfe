/*
 * Runs a timed written test for one job opening, walking the candidate through tests, then
 * sections, then questions, and storing one scored response for each submitted question. The test
 * structure comes from JSON on the opening record, which Gson parses into a list of tests. Three
 * indices start at -1, and showTest, showSection and showQuestion each increment their own index,
 * swap the fragment in the shared container and choose which of three buttons is visible. The
 * buttons set the order of calls: start test opens the first section screen, start section shows a
 * question and starts the section timer, and submit records the answer and advances. After the
 * last question of the last test, the opening is marked complete and the next activity is
 * launched.
 */
package com.telroFen.interview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.telroFen.interview.data.AptitudeQuestion;
import com.telroFen.interview.data.AptitudeSection;
import com.telroFen.interview.data.JobAptitudeQuestionUserResponse;
import com.telroFen.interview.data.Opening;
import com.telroFen.interview.data.Test;
import com.telroFen.interview.data.WrittenTest;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.JobAptitudeQuestionUserResponseDAO;
import com.telroFen.interview.db.OpeningDAO;
import com.telroFen.interview.questionViews.FillBlank_QuestionFragment;
import com.telroFen.interview.questionViews.MA_QuestionFragment;
import com.telroFen.interview.questionViews.MCQ_QuestionFragment;
import com.telroFen.interview.questionViews.QuestionFagment;
import com.telroFen.interview.questionViews.SectionFragment;
import com.telroFen.interview.questionViews.TestFragment;
import com.telroFen.interview.questionViews.Text_QuestionFragment;
import com.telroFen.interview.questionViews.TrueFalse_QuestionFragment;
import com.telroFen.interview.util.Utility;

import java.util.ArrayList;

public class WrittenTestActivity extends RootFragmentActivity {

    private static final String LOGGING_TAG = "WrittenTestActivity";
    /**
     * These are positions in the test list, in the current test's sections and in the current
     * section's questions. -1 means nothing has been shown yet at that level, and each show method
     * increments its index before reading, so the first read is index 0.
     */
    private int currntQuestionIndex = -1;
    private int currntSectionIndex = -1;
    private int currntTestIndex = -1;
    /**
     * This is the fragment of the question on screen. setAnswere reads the user's answer from it,
     * so showQuestion must have set it before any submit.
     */
    private QuestionFagment currentFagment;
    private View startSectionView;
    private View startTestView;
    private View submitQuestionView;
    private ArrayList<AptitudeQuestion> currentQuestionList;
    private JobAptitudeQuestionUserResponseDAO jobAptitudeQuestionUserResponseDAO;
    private ArrayList<JobAptitudeQuestionUserResponse> jobAptitudeQuestionUserResponses;
    /**
     * Set when a question is shown; setAnswere subtracts it from the current time to get the time
     * spent on that question.
     */
    private long startQuestionTimeStemp;
    private TextView headerTextView;
    private WrittenTest writtenTest;
    private int jobId;
    private OpeningDAO openingDAO;
    private Opening opening;
    private AptitudeQuestion currentQuestion;
    private AptitudeSection currentSection;
    private Test currentTest;
    private ArrayList<AptitudeSection> currentAptitudeSections;
    private ArrayList<Test> testList;
    private FrameLayout frameLayout;
    private TextView timerTextView;
    private CountDownTimer countDownTimer;
    /**
     * The section timer's onFinish sets this and showSection clears it. evaluate reads it to end
     * the section early.
     */
    private boolean timeCompleteFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aptitude_test);

        headerTextView = (TextView) findViewById(R.id.headerTextView);

        timerTextView = (TextView) findViewById(R.id.countDownTimeTextView);


        submitQuestionView = findViewById(R.id.submitQuestionView);
        startSectionView = findViewById(R.id.startSectionView);
        startTestView = findViewById(R.id.startTestView);
        startTestView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startTestButton();
            }
        });
        startSectionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startSectionButton();
            }
        });
        submitQuestionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitQuestion();
            }
        });
        // Must run before showTest, which reads the testList filled here.
        populateData();
        // populateData() finishes the activity when there is no test to show
        if (!isFinishing()) {
            showTest();
        }
    }

    private void populateData() {
        // The field's current value, 0 at this point, is the fallback when the extra is missing.
        // getExtras() itself returns null when the intent has no extras.
        jobId = this.getIntent().getExtras().getInt(AppConsents.JOB_ID, jobId);

        Log.d(LOGGING_TAG, "Job Id = " + jobId);

        openingDAO = new OpeningDAO(this.getApplicationContext());
        opening = openingDAO.getOpening(jobId);
        String aptitudeTestJson = opening.getWrittenTestJson();
        Log.d(LOGGING_TAG, "aptitudeTestJson = " + aptitudeTestJson);
        Gson gson = new Gson();
        writtenTest = gson.fromJson(aptitudeTestJson, WrittenTest.class);
        jobAptitudeQuestionUserResponseDAO = new JobAptitudeQuestionUserResponseDAO(this.getApplicationContext());
        jobAptitudeQuestionUserResponses = jobAptitudeQuestionUserResponseDAO.getAllJobAptitudeQuestionUserResponse(jobId);

        // A null parse result and an empty test list both end the activity with a toast, and
        // onCreate then skips showTest, which reads index 0 of the list.
        if (this.writtenTest != null) {
            testList = writtenTest.getWrittenTestList();
            if(testList==null||testList.size()==0){
                Toast.makeText(getApplicationContext(), R.string.noAptitudeTest, Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.noAptitudeTest, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void showSection() {
        // Moves to the next section of currentTest and resets the question index so that the first
        // showQuestion reads question 0. Callers check that another section exists before calling.
        currntSectionIndex++;
        currntQuestionIndex = -1;
        currentAptitudeSections = currentTest.getSectionList();
        currentSection = currentAptitudeSections.get(currntSectionIndex);
        startSectionView.setVisibility(View.VISIBLE);
        startTestView.setVisibility(View.GONE);
        submitQuestionView.setVisibility(View.GONE);
        headerTextView.setText(R.string.empty_string);
        timerTextView.setText(R.string.empty_string);
        // Cleared here so that a timeout from the previous section does not cut short this one.
        timeCompleteFlag = false;

        // Stops the previous section's timer so its onFinish cannot fire later and set the flag
        // during this section.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }

        // The timer is created but not started; startSectionButton starts it when the candidate
        // begins the section. getTotalTime is passed as milliseconds, the unit CountDownTimer
        // takes, and a tick comes each second.
        countDownTimer = new CountDownTimer(currentSection.getTotalTime(), 1000) {


            public void onTick(long millisUntilFinished) {
                long totalMinutes = millisUntilFinished / 60000;
                long totalSecond = millisUntilFinished / 1000;

                Log.d(LOGGING_TAG, "remainingMin = " + totalMinutes);
                Log.d(LOGGING_TAG, "remainingSecounds = " + totalSecond);

                // Under one minute the seconds are shown, for example 45000 ms gives "00:45" and
                // 9000 ms gives "00:9". Otherwise only whole minutes are shown, for example 125000
                // ms gives "2:00".
                if(totalSecond<60){
                    timerTextView.setTextColor(Color.WHITE);
                    timerTextView.setText("00:"+totalSecond);
                }else {
                    timerTextView.setText(totalMinutes + ":00");
                    timerTextView.setTextColor(Color.WHITE);
                }

            }

            public void onFinish() {
                // This only sets the flag; the section ends at the next submit, not at once.
                timerTextView.setText(R.string.complet);
                timeCompleteFlag = true;
            }
        };

        SectionFragment sectionFragment = new SectionFragment();
        // The intro screen gets the section and how many questions it holds.
        sectionFragment.setQuestionCount(currentSection.getQuestionList().size());
        sectionFragment.setAptitudeSection(currentSection);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentLayout, sectionFragment);
        fragmentTransaction.commit();
    }

    private void showTest() {
        // Moves to the next test and resets both lower indices, so the following showSection reads
        // section 0. Only the start-test button stays visible.
        currntTestIndex++;
        currntSectionIndex = -1;
        currntQuestionIndex = -1;
        currentTest = testList.get(currntTestIndex);
        startSectionView.setVisibility(View.GONE);
        startTestView.setVisibility(View.VISIBLE);
        submitQuestionView.setVisibility(View.GONE);
        headerTextView.setText(R.string.empty_string);
        timerTextView.setText(R.string.empty_string);

        TestFragment testFragment = new TestFragment();
        testFragment.setTest(currentTest);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentLayout, testFragment);
        fragmentTransaction.commit();
    }

    private void showQuestion() {
        // For the first question of a section the index goes from -1 to 0. The number passed to
        // each fragment is this index plus one.
        currntQuestionIndex++;
        currentQuestionList = currentSection.getQuestionList();
        startSectionView.setVisibility(View.GONE);
        startTestView.setVisibility(View.GONE);
        submitQuestionView.setVisibility(View.VISIBLE);
        // Start time for the consume time that setAnswere computes.
        startQuestionTimeStemp = Utility.getCurrentTime();
        headerTextView.setText(currentSection.getName());

        currentQuestion = currentQuestionList.get(currntQuestionIndex);
        // Each question type has its own fragment class. Each fragment gets the question and its
        // number, replaces the container's content and becomes currentFagment.
        if (currentQuestion.getQuestionType().equals(AppConsents.JOB_QUESTION_TRUE_FALSE_TYPE)) {
            TrueFalse_QuestionFragment questionFragment = new TrueFalse_QuestionFragment();
            questionFragment.setAptitudeQuestion(currentQuestion);
            questionFragment.setQuestionCount(currntQuestionIndex + 1);
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragmentLayout, questionFragment);
            fragmentTransaction.commit();
            currentFagment = questionFragment;
        } else if (currentQuestion.getQuestionType().equals(AppConsents.JOB_QUESTION_TEXT_TYPE)) {
            Text_QuestionFragment questionFragment = new Text_QuestionFragment();
            questionFragment.setAptitudeQuestion(currentQuestion);
            questionFragment.setQuestionCount(currntQuestionIndex + 1);
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragmentLayout, questionFragment);
            fragmentTransaction.commit();
            currentFagment = questionFragment;
        } else if (currentQuestion.getQuestionType().equals(AppConsents.JOB_QUESTION_MULTIPLE_ANSWER_TYPE)) {
            MA_QuestionFragment questionFragment = new MA_QuestionFragment();
            questionFragment.setAptitudeQuestion(currentQuestion);
            questionFragment.setQuestionCount(currntQuestionIndex + 1);
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragmentLayout, questionFragment);
            fragmentTransaction.commit();
            currentFagment = questionFragment;
        } else if (currentQuestion.getQuestionType().equals(AppConsents.JOB_QUESTION_OPTION_TYPE)) {
            MCQ_QuestionFragment questionFragment = new MCQ_QuestionFragment();
            questionFragment.setAptitudeQuestion(currentQuestion);
            questionFragment.setQuestionCount(currntQuestionIndex + 1);
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragmentLayout, questionFragment);
            fragmentTransaction.commit();
            currentFagment = questionFragment;
        } else if (currentQuestion.getQuestionType().equals(AppConsents.JOB_QUESTION_FILL_BLANK_TYPE)) {
            FillBlank_QuestionFragment questionFragment = new FillBlank_QuestionFragment();
            questionFragment.setAptitudeQuestion(currentQuestion);
            questionFragment.setQuestionCount(currntQuestionIndex + 1);
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragmentLayout, questionFragment);
            fragmentTransaction.commit();
            currentFagment = questionFragment;
        }
    }

    private void evaluate() {
        // The answer is recorded before any index moves, because setAnswere reads currentQuestion,
        // currentSection and currentTest.
        setAnswere();
        Log.d(LOGGING_TAG, "evaluate = ");
        Log.d(LOGGING_TAG, "evaluate = ");
        Log.d(LOGGING_TAG, "currntQuestionIndex = " + currntQuestionIndex);
        Log.d(LOGGING_TAG, "currntSectionIndex = " + currntSectionIndex);
        Log.d(LOGGING_TAG, "currntTestIndex = " + currntTestIndex);
        Log.d(LOGGING_TAG, "currentQuestionList.size() = " + currentQuestionList.size());
        Log.d(LOGGING_TAG, "currentAptitudeSections.size() " + currentAptitudeSections.size());
        Log.d(LOGGING_TAG, "writtenTest.getWrittenTestList().size() " + writtenTest.getWrittenTestList().size());

        // Time is up: skip the remaining questions of this section
        if(timeCompleteFlag){
            // Setting the index to the list size makes the first check below fail, for example
            // with 5 questions 5 > 6 is false. Control then falls through to the next section or
            // test.
            currntQuestionIndex = currentQuestionList.size();
        }

        // Advances at the lowest level that still has items: the next question, else the next
        // section, else the next test. For example, with 3 questions and index 2, 3 > 3 fails, so
        // a section or test follows.
        if (currentQuestionList.size() > currntQuestionIndex + 1) {
            showQuestion();
        } else if (currentAptitudeSections.size() > currntSectionIndex + 1) {
            showSection();
        } else if (testList.size() > currntTestIndex + 1) {
            showTest();
        } else {
            // Reached only after every test is done. The opening is marked complete, and the same
            // intent, still carrying the job id extra, is redirected to the next activity.
            openingDAO.updateStatus(opening.getOpeningId(), AppConsents.OPENING_APTITUDE_QUESTION_COMPLETE);

            Intent intent = this.getIntent();
            intent.setClass(this.getApplicationContext(), OpeningAudioQuestionInstructionActivity.class);
            startActivity(intent);
        }


    }

    private void setAnswere() {
        Log.d(LOGGING_TAG, "setAnswere () ");
        // The answer string comes from the fragment of the question now on screen.
        String answere = currentFagment.evaluateAnswere();
        Log.d(LOGGING_TAG, "answere = " + answere);
        JobAptitudeQuestionUserResponse jobAptitudeQuestionUserResponse = new JobAptitudeQuestionUserResponse();
        jobAptitudeQuestionUserResponse.setAttemptCount(1);
        jobAptitudeQuestionUserResponse.setUserResponse(answere);
        jobAptitudeQuestionUserResponse.setOpeningId(jobId);

        jobAptitudeQuestionUserResponse.setQuestionId(currentQuestion.getQuestionId());
        jobAptitudeQuestionUserResponse.setSectionId(currentSection.getId());
        jobAptitudeQuestionUserResponse.setUserResponseTime(Utility.getCurrentTime());

        // Time from showQuestion to submit, in the units that Utility.getCurrentTime returns.
        long counsumeTime = Utility.getCurrentTime() - startQuestionTimeStemp;
        Log.d(LOGGING_TAG, "counsumeTime = " + counsumeTime);
        jobAptitudeQuestionUserResponse.setConsumeTime(counsumeTime);

        jobAptitudeQuestionUserResponse.setTestId(currentTest.getTestId());
        jobAptitudeQuestionUserResponse.setQuestionText(currentQuestion.getQuestionText());
        jobAptitudeQuestionUserResponse.setSectionName(currentSection.getName());
        jobAptitudeQuestionUserResponse.setQuestionType(currentQuestion.getQuestionType());
        // The test name field is filled from the test's evaluation type.
        jobAptitudeQuestionUserResponse.setTestName(currentTest.getEvaluationType());
        jobAptitudeQuestionUserResponse.setAnswer(currentQuestion.getAnswer());
        String optionString = "";
        ArrayList<String> optionsList = currentQuestion.getOptions();
        if (optionsList != null) {

            // Each option is put in front of the string built so far, followed by the separator.
            // The order therefore reverses and a separator trails: options A, B, C give C, sep, B,
            // sep, A, sep.
            for (String option : optionsList) {
                optionString = option + AppConsents.OPTIONS_SPLIT_CHAR + optionString;
            }
        }
        jobAptitudeQuestionUserResponse.setOptionString(optionString);

        // Wrong is the default, and only the checks below can raise it to right. A null stored
        // answer, text questions and fill-blank questions always stay wrong.
        jobAptitudeQuestionUserResponse.setResult(AppConsents.JOB_QUESTION_RESULT_WRONG);
        jobAptitudeQuestionUserResponse.setScore(AppConsents.JOB_QUESTION_WRONG_SCORE);


        if (currentQuestion.getAnswer() != null) {


            if (currentQuestion.getQuestionType().equals(AppConsents.JOB_QUESTION_TEXT_TYPE)) {
                Log.d(LOGGING_TAG, "not able to prosses");
            } else if (currentQuestion.getQuestionType().equals(AppConsents.JOB_QUESTION_OPTION_TYPE)
                    || currentQuestion.getQuestionType().equals(AppConsents.JOB_QUESTION_TRUE_FALSE_TYPE)) {

                // Case-insensitive whole-string match against the stored answer.
                if (currentQuestion.getAnswer().equalsIgnoreCase(answere)) {
                    jobAptitudeQuestionUserResponse.setResult(AppConsents.JOB_QUESTION_RESULT_RIGHT);
                    jobAptitudeQuestionUserResponse.setScore(AppConsents.JOB_QUESTION_RIGHT_SCORE);
                }

            } else if (currentQuestion.getQuestionType().equals(AppConsents.JOB_QUESTION_MULTIPLE_ANSWER_TYPE)) {

                // The user's choices are split on commas and the stored answer on
                // OPTIONS_SPLIT_CHAR, which String.split treats as a regular expression.
                String[] sArray = answere.split(",");

                String[] ansArray = currentQuestion.getAnswer().split(AppConsents.OPTIONS_SPLIT_CHAR);

                boolean result = false;

                // Right only if every expected answer appears among the user's answers
                if (ansArray.length == sArray.length) {

                    // result is reset for each expected entry. The outer loop stops at the first
                    // entry with no match, which leaves result false.
                    for (String ans : ansArray) {
                        System.out.println("ans = " + ans);
                        for (String a : sArray) {
                            System.out.println("response = " + a);
                            if (ans.equalsIgnoreCase(a)) {
                                result = true;
                                System.out.println("equalsIgnoreCase = ");
                                break;
                            } else {
                                result = false;
                            }
                        }
                        if (result == false) {
                            break;
                        }
                    }
                }
                Log.d(LOGGING_TAG, "result = " + result);
                if (result) {
                    jobAptitudeQuestionUserResponse.setResult(AppConsents.JOB_QUESTION_RESULT_RIGHT);
                    jobAptitudeQuestionUserResponse.setScore(AppConsents.JOB_QUESTION_RIGHT_SCORE);
                }

            } else if (currentQuestion.getQuestionType().equals(AppConsents.JOB_QUESTION_FILL_BLANK_TYPE)) {
                Log.d(LOGGING_TAG, "not able to prosses");
            } else {
                Log.d(LOGGING_TAG, "question type not know");
            }

        }

        // The DAO's monitor is held during the insert, so the insert cannot interleave with other
        // code synchronized on the same DAO object.
        synchronized (jobAptitudeQuestionUserResponseDAO) {
            jobAptitudeQuestionUserResponseDAO.addJobAptitudeQuestionUserResponse(jobAptitudeQuestionUserResponse);
        }
    }

    /**
     * super is not called, so back never leaves the test; the user only sees a toast.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(getApplicationContext(), R.string.notAllowed, Toast.LENGTH_SHORT).show();
    }

    private void submitQuestion() {
        evaluate();
    }

    private void startSectionButton() {
        // The question is shown before the timer starts, so the section's time counts from its
        // first question.
        showQuestion();
        countDownTimer.start();
    }

    private void startTestButton() {
        // Start test leads to the first section's intro screen, not straight to a question.
        showSection();
    }
}
