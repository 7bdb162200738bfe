/*
 * Builds a scrollable questionnaire for one job opening, records the candidate's answers and then
 * moves on to the next interview stage. onCreate loads the stored opening by the job id passed in
 * the intent and parses its full JSON into an Opening. It then creates one empty response object
 * per question and calls setLayout, which inflates a card for each question type into
 * questionListLayout. Option, true/false and multiple-answer cards hold CheckBoxes tagged
 * "questionId optionCount index", and text cards hold an EditText whose view id is the question
 * id; evaluateAnswers later finds the same views by those keys. Change listeners stamp the
 * response time on the shared response objects, and the next button saves all responses before
 * opening either the written test or the audio stage.
 */
package com.telroFen.interview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.telroFen.interview.data.JobInfoQuestion;
import com.telroFen.interview.data.JobQuestionUserResponse;
import com.telroFen.interview.data.Opening;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.JobQuestionUserResponseDAO;
import com.telroFen.interview.db.OpeningDAO;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.Utility;

import java.util.ArrayList;

public class OpeningTextQuestionActivity extends RootActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Container that every question card is appended to; it is looked up in onCreate only when
     * there are questions, and the add methods rely on it being set before they run.
     */
    private LinearLayout questionListLayout;
    private LayoutInflater layoutInflater;
    int radioButtonCount = -1;
    /**
     * One-based number printed before each card; setLayout resets it to 1 and raises it once per
     * question, so a question whose type matches no builder still uses up a number.
     */
    int questionIndex = 1;
    private String LOGGING_TAG = OpeningTextQuestionActivity.class.getSimpleName();
    /**
     * Questions parsed from the opening JSON; index i here pairs with index i in
     * questionAnswererArrayList, and the loops in both setLayout and evaluateAnswers depend on
     * that pairing.
     */
    private ArrayList<JobInfoQuestion> questionArrayList = new ArrayList<>();
    private TelroFen telroFen;
    /**
     * One response per question, created by populateResponse before the layout is built; listeners
     * write the response time into these objects and evaluateAnswers adds the answer text,
     * question id and opening id before saving them.
     */
    private ArrayList<JobQuestionUserResponse> questionAnswererArrayList = new ArrayList<JobQuestionUserResponse>();
    private View parentView;
    private InputMethodManager imm;
    /**
     * Job id from the launching intent; it stays 0 if the extra is absent, because the current
     * value is passed to getInt as the default.
     */
    private int jobId=0;
   private OpeningDAO openingDAO;
    private View ok;
    private Opening opening;
    /**
     * Written test JSON of the stored opening row; a non-empty value sends the user to
     * WrittenTestActivity after this screen instead of the audio stage.
     */
    String aptitudeJson = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_question);
        parentView = findViewById(R.id.parentView);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // get inflater from context
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The permission outcome arrives later in onRequestPermissionsResult, which opens the home
        // screen if request code 1 is refused.
        PermissionUtil.checkPermissions(this,parentView);
        jobId = getIntent().getExtras().getInt(AppConsents.JOB_ID,jobId);
        Log.d(LOGGING_TAG,"Job Id = "+jobId);
        openingDAO = new OpeningDAO(getApplicationContext());
        opening= openingDAO.getOpening(jobId);
        // Taken from the row returned by the DAO, before opening is replaced by the object parsed
        // from that row's opening JSON.
        aptitudeJson = opening!=null ? opening.getWrittenTestJson() : aptitudeJson;
        Log.d(LOGGING_TAG,"opening ="+opening);
        if(opening!=null) {
            // The stored row carries the whole opening as a JSON string; Gson turns it into an
            // Opening whose question list drives the screen, and this parsed object's opening id
            // is used when saving answers and updating status.
            opening = new Gson().fromJson(opening.getOpeningJson(), Opening.class);
            Log.d(LOGGING_TAG, "full object opening = " + opening);
            questionArrayList = opening.getQuestions();
            // With no opening, a null list or zero questions, the next button gets no listener, no
            // cards are built and no ad loads, so only the bare layout shows.
            if (questionArrayList != null && questionArrayList.size() > 0) {
                // Must run before setLayout, which reads questionAnswererArrayList.get(i) for
                // every question index.
                populateResponse();
                questionListLayout = (LinearLayout) findViewById(R.id.questionListLayout);
                ok = findViewById(R.id.next);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Responses for every question are handed to the DAO first, so both
                        // branches below move on only after that.
                        evaluateAnswers();
                        Log.d(LOGGING_TAG,"aptitudeJson = "+aptitudeJson);
                        // A null or empty written test JSON marks the aptitude stage complete and
                        // goes to the audio question instructions; any other value marks the info
                        // interview complete and opens the written test for the same job id.
                        if(aptitudeJson!=null && !"".equals(aptitudeJson)){
                        openingDAO.updateStatus(opening.getOpeningId(), AppConsents.OPENING_INFO_INTERVIEW_COMPLETE);
                        Intent intent =new Intent(getApplicationContext(),WrittenTestActivity.class);
                        intent.putExtra(AppConsents.JOB_ID,jobId);
                        startActivity(intent);
                        }else {
                            openingDAO.updateStatus(opening.getOpeningId(), AppConsents.OPENING_APTITUDE_QUESTION_COMPLETE);
                            Intent intent1 =new Intent(getApplicationContext(),OpeningAudioQuestionInstructionActivity.class);
                            intent1.putExtra(AppConsents.JOB_ID,jobId);
                            startActivity(intent1);
                        }
                        Log.d(LOGGING_TAG,"questionAnswererArrayList = "+questionAnswererArrayList.toString());
                    }
                });
                // Cards are built only after questionListLayout has been looked up, since each add
                // method appends into it.
                setLayout();
                // The banner ad loads only on the path where questions exist.
                AdView mAdView = (AdView) findViewById(R.id.addView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }

    }
    /**
     * Adds one fresh response per question so responses can be reached by the same index as
     * questions; three questions give three entries, 0 to 2.
     */
    private void populateResponse(){
        for(int i=0;i < questionArrayList.size();i++){
            questionAnswererArrayList.add(new JobQuestionUserResponse());
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Walks questions and responses in step, copies the question and opening ids into each
     * response, reads the answer from the view built for that question and passes the response to
     * JobQuestionUserResponseDAO.add, so one record per question is added each time the next
     * button is pressed.
     */
    private void evaluateAnswers(){
        JobQuestionUserResponseDAO jobQuestionUserResponseDAO = new JobQuestionUserResponseDAO(getApplicationContext());
        for(int i=0;i<questionArrayList.size();i++){
            JobInfoQuestion jobInfoQuestion = questionArrayList.get(i);
            JobQuestionUserResponse jobQuestionUserResponse = questionAnswererArrayList.get(i);
            jobQuestionUserResponse.setQuestionId(jobInfoQuestion.getQuestionId());
            jobQuestionUserResponse.setOpeningId(opening.getOpeningId());
            Log.d(LOGGING_TAG,"question = "+jobInfoQuestion.toString());
            String question_type = jobInfoQuestion.getQuestionType();
            if(question_type.equals(AppConsents.JOB_QUESTION_TEXT_TYPE)){
                // addParaQuestion gave the EditText the question id as its view id, so the lookup
                // here uses that id.
                EditText editText = (EditText)findViewById((jobInfoQuestion.getQuestionId()));
                String text = editText.getText().toString();
                Log.d(LOGGING_TAG,"EditText = "+text);
                jobQuestionUserResponse.setUserResponse(text);

            }else if(question_type.equals(AppConsents.JOB_QUESTION_MULTIPLE_ANSWER_TYPE)){

                CheckBox checkBox;
                String radioText ="";
                int questionId = jobInfoQuestion.getQuestionId();
                ArrayList<String> optionList = jobInfoQuestion.getOptionList();
                int totalOption = optionList.size();
                // Each checked option's text is put in front of what is already collected,
                // followed by a comma; with options A, B, C and both A and C checked, radioText
                // becomes "A," and then "C,A,".
                for (int i1=0;i1<totalOption;i1++) {

                    // Rebuilds the tag given to the CheckBox when it was created; a question with
                    // id 7 and three options gives "7 3 0", "7 3 1" and "7 3 2".
                    String tagValue = questionId+" "+optionList.size()+" "+i1;
                    checkBox = (CheckBox) parentView.findViewWithTag(tagValue);
                    if (checkBox.isChecked()) {
                        radioText=checkBox.getText().toString()+","+radioText;
                    }

                }
                Log.d(LOGGING_TAG,"radioText = "+radioText);
                jobQuestionUserResponse.setUserResponse(radioText);
            }else {
                CheckBox checkBox;
                String radioText ="";
                int questionId = jobInfoQuestion.getQuestionId();
                ArrayList<String> optionList = jobInfoQuestion.getOptionList();
                int totalOption = optionList.size();
                for (int i1=0;i1<totalOption;i1++) {

                    String tagValue = questionId+" "+optionList.size()+" "+i1;
                    checkBox = (CheckBox) parentView.findViewWithTag(tagValue);
                    if (checkBox.isChecked()) {
                         radioText = checkBox.getText().toString();
                        break;
                    }

                }
                Log.d(LOGGING_TAG,"radioText = "+radioText);
                jobQuestionUserResponse.setUserResponse(radioText);
            }
            // The response is handed to the DAO for every question, whatever its type.
            jobQuestionUserResponseDAO.add(jobQuestionUserResponse);
        }
    }
    /**
     * Builds a single-choice card: it inflates question_mcq_type, numbers it with questionIndex,
     * gives its answer table the question id and lays the options out two per row as tagged
     * CheckBoxes, whose listener stamps the response time and passes the change to
     * clickRadioGroup.
     */
    private void addOptionQuestion(JobInfoQuestion jobInfoQuestion,final JobQuestionUserResponse jobQuestionUserResponse){
        Log.d(LOGGING_TAG,"addOptionQuestion = ");
        Log.d(LOGGING_TAG,"question = "+jobInfoQuestion.toString());
        ArrayList<String> optionList = jobInfoQuestion.getOptionList();
        // inflate layout into view
        View child = layoutInflater.inflate(R.layout.question_mcq_type, questionListLayout, false);
        // Tapping the card background hides the soft keyboard, which a text question elsewhere in
        // the list may have opened.
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
            }
        });
        questionListLayout.addView(child);
        TextView textView = (TextView) child.findViewById(R.id.questionText);
        TextView questionCount = (TextView) child.findViewById(R.id.questionCount);
        questionCount.setText(questionIndex+". ");
        TableLayout answerTableLayout = (TableLayout) child.findViewById(R.id.questionAnswererLayout);
        answerTableLayout.setId(jobInfoQuestion.getQuestionId());
        textView.setText(jobInfoQuestion.getQuestionText());
        int totalOption = optionList.size();
        Log.d(LOGGING_TAG,"total count = "+totalOption);
        // Rows are the option count halved and rounded up; five options give 2, and the remainder
        // of 1 raises that to 3 rows.
        int totalRowCount = totalOption/2;
        if(totalOption % 2 >0){
            totalRowCount =totalRowCount+1;
        }
        // Running option index across rows; it starts at -1 and is raised before use, so the first
        // CheckBox gets index 0. With five options it reaches 5 in the last row's second slot,
        // fails the bound check and leaves that cell empty.
        int optionCount =-1;
        for (int i = 0; i < totalRowCount; i++) {
            TableRow[] tableRows  = new TableRow[totalRowCount];
            tableRows[i] = new TableRow(this);
            TableRow.LayoutParams lp=new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10,10,10,10);
            tableRows[i].setGravity(Gravity.CENTER_HORIZONTAL);
            tableRows[i].setLayoutParams(lp);

            for (int j = 0; j < 2; j++) {
                optionCount = optionCount+1;
                if(optionCount < totalOption) {
                    CheckBox checkBox = new CheckBox(getApplicationContext());
                    // The "questionId optionCount index" tag is the key that clickRadioGroup
                    // splits and evaluateAnswers rebuilds to find all options of one question.
                    String tagValue = jobInfoQuestion.getQuestionId()+" "+optionList.size()+" "+optionCount;
                    Log.d(LOGGING_TAG,"tagValue = "+tagValue);
                    // Zero width with a weight of 0.5 splits each row evenly between its two
                    // options.
                    TableRow.LayoutParams lp1 = new TableRow.LayoutParams(0,
                            TableRow.LayoutParams.WRAP_CONTENT);
                    lp1.weight =.5f;
                    lp1.setMargins(10,10,10,10);
                    checkBox.setLayoutParams(lp1);
                    checkBox.setTag(tagValue);
                    checkBox.setPadding(20, 10, 20, 10);
                    checkBox.setGravity(Gravity.CENTER_VERTICAL);
                    checkBox.setText(optionList.get(optionCount));
                    checkBox.setTextColor(Color.BLACK);
                    checkBox.setButtonDrawable(R.drawable.radio_button_icon);
                    checkBox.setTextSize(15f);

                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            Log.d(LOGGING_TAG,"last time = "+jobQuestionUserResponse.getUserResponseTime());
                            // Every change, check or uncheck, overwrites the response time with
                            // the current time, including changes made when clickRadioGroup clears
                            // the other options of this question.
                            jobQuestionUserResponse.setUserResponseTime(Utility.getCurrentTime());
                            Log.d(LOGGING_TAG,"after update time = "+jobQuestionUserResponse.getUserResponseTime());

                            clickRadioGroup(buttonView,isChecked);
                        }
                    });
                    tableRows[i].addView(checkBox);


                }


            }
            answerTableLayout.addView(tableRows[i]);
        }


    }

    /**
     * Builds a true/false card in the same layout as single-choice, adding the TRUE and FALSE
     * values to the end of the list returned by getOptionList before laying the options out.
     */
    private void addTrueFlase(JobInfoQuestion jobInfoQuestion,final JobQuestionUserResponse jobQuestionUserResponse){
        Log.d(LOGGING_TAG,"addOptionQuestion = ");
        Log.d(LOGGING_TAG,"question = "+jobInfoQuestion.toString());
        // inflate layout into view
        View child = layoutInflater.inflate(R.layout.question_mcq_type, questionListLayout, false);
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
            }
        });
        questionListLayout.addView(child);
        TextView textView = (TextView) child.findViewById(R.id.questionText);
        TextView questionCount = (TextView) child.findViewById(R.id.questionCount);
        questionCount.setText(questionIndex+". ");
        TableLayout answerTableLayout = (TableLayout) child.findViewById(R.id.questionAnswererLayout);
        answerTableLayout.setId(jobInfoQuestion.getQuestionId());
        textView.setText(jobInfoQuestion.getQuestionText());
        ArrayList<String> optionList = jobInfoQuestion.getOptionList();
        optionList.add(AppConsents.TRUE);
        optionList.add(AppConsents.FALSE);
        int totalOption = optionList.size();
        Log.d(LOGGING_TAG,"total count = "+totalOption);
        // Rows are the option count halved without rounding up; with just the two added values
        // this gives one row holding both.
        int totalRowCount = totalOption/2;
        int optionCount =-1;
        for (int i = 0; i < totalRowCount; i++) {
            TableRow[] tableRows  = new TableRow[totalRowCount];
            tableRows[i] = new TableRow(this);
            TableRow.LayoutParams lp=new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10,10,10,10);
            tableRows[i].setGravity(Gravity.CENTER_HORIZONTAL);
            tableRows[i].setLayoutParams(lp);

            for (int j = 0; j < 2; j++) {
                optionCount = optionCount+1;
                if(optionCount < totalOption) {
                    CheckBox checkBox = new CheckBox(getApplicationContext());
                    String tagValue = jobInfoQuestion.getQuestionId()+" "+optionList.size()+" "+optionCount;
                    Log.d(LOGGING_TAG,"tagValue = "+tagValue);
                    checkBox.setTag(tagValue);
                    TableRow.LayoutParams lp1 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);
                    lp1.setMargins(10,10,10,10);
                    lp1.weight =.5f;
                    checkBox.setLayoutParams(lp1);
                    checkBox.setPadding(20, 10, 20, 10);
                    checkBox.setGravity(Gravity.CENTER_VERTICAL);
                    checkBox.setTextSize(15f);
                    checkBox.setText(optionList.get(optionCount));
                    checkBox.setTextColor(Color.BLACK);
                    checkBox.setButtonDrawable(R.drawable.radio_button_icon);
                    // Same listener as single-choice: the time is stamped, then clickRadioGroup
                    // keeps only one box of the question checked.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            Log.d(LOGGING_TAG,"last time = "+jobQuestionUserResponse.getUserResponseTime());
                            jobQuestionUserResponse.setUserResponseTime(Utility.getCurrentTime());
                            Log.d(LOGGING_TAG,"after update time = "+jobQuestionUserResponse.getUserResponseTime());
                            clickRadioGroup(buttonView,isChecked);
                        }
                    });
                    tableRows[i].addView(checkBox);


                }


            }
            answerTableLayout.addView(tableRows[i]);
        }


    }

    /**
     * Builds a multiple-answer card from question_multiple_answer_type with the same tag format
     * and two-per-row layout, but its listener only stamps the response time and never calls
     * clickRadioGroup, so any number of options can stay checked.
     */
    private void addMultipleAnswere(JobInfoQuestion jobInfoQuestion, final JobQuestionUserResponse jobQuestionUserResponse){
        Log.d(LOGGING_TAG,"addOptionQuestion = ");
        Log.d(LOGGING_TAG,"question = "+jobInfoQuestion.toString());
        ArrayList<String> optionList = jobInfoQuestion.getOptionList();
        // inflate layout into view
        View child = layoutInflater.inflate(R.layout.question_multiple_answer_type, questionListLayout, false);
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
            }
        });
        questionListLayout.addView(child);
        TextView textView = (TextView) child.findViewById(R.id.questionText);
        TextView questionCount = (TextView) child.findViewById(R.id.questionCount);
        questionCount.setText(questionIndex+". ");
        TableLayout answerTableLayout = (TableLayout) child.findViewById(R.id.questionAnswererLayout);
        answerTableLayout.setId(jobInfoQuestion.getQuestionId());
        textView.setText(jobInfoQuestion.getQuestionText());
        int totalOption = optionList.size();
        Log.d(LOGGING_TAG,"total count = "+totalOption);
        int totalRowCount = totalOption/2;
        if(totalOption % 2 >0){
            totalRowCount =totalRowCount+1;
        }
        int optionCount =-1;
        for (int i = 0; i < totalRowCount; i++) {
            TableRow[] tableRows  = new TableRow[totalRowCount];
            tableRows[i] = new TableRow(this);
            TableRow.LayoutParams lp=new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10,10,10,10);
            tableRows[i].setGravity(Gravity.CENTER_HORIZONTAL);
            tableRows[i].setLayoutParams(lp);

            for (int j = 0; j < 2; j++) {
                optionCount = optionCount+1;
                if(optionCount < totalOption) {
                    CheckBox checkBox = new CheckBox(getApplicationContext());
                    String tagValue = jobInfoQuestion.getQuestionId()+" "+optionList.size()+" "+optionCount;
                    Log.d(LOGGING_TAG,"tagValue = "+tagValue);
                    TableRow.LayoutParams lp1 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);
                    lp1.setMargins(10,10,10,10);
                    lp1.weight =.5f;
                    checkBox.setLayoutParams(lp1);
                    checkBox.setPadding(10, 10, 10, 10);
                    checkBox.setTextSize(15f);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            Log.d(LOGGING_TAG,"last time = "+jobQuestionUserResponse.getUserResponseTime());
                            jobQuestionUserResponse.setUserResponseTime(Utility.getCurrentTime());
                            Log.d(LOGGING_TAG,"after update time = "+jobQuestionUserResponse.getUserResponseTime());



                        }
                    });
                    checkBox.setGravity(Gravity.CENTER_VERTICAL);
                    checkBox.setTag(tagValue);
                    checkBox.setButtonDrawable(R.drawable.radio_button_icon);
                    checkBox.setText(optionList.get(optionCount));
                    checkBox.setTextColor(Color.BLACK);
                    tableRows[i].addView(checkBox);


                }


            }
            answerTableLayout.addView(tableRows[i]);
        }


    }

    /**
     * Builds a free-text card: the EditText takes the question id as its view id so
     * evaluateAnswers can find it, and the card is appended to the list only after its views are
     * set up.
     */
    private void addParaQuestion(JobInfoQuestion jobInfoQuestion, final JobQuestionUserResponse jobQuestionUserResponse){
        Log.d(LOGGING_TAG,"addPeraQuestion = ");
        // inflate layout into view
        View child = layoutInflater.inflate(R.layout.question_para_type, questionListLayout, false);
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
            }
        });

        TextView textView = (TextView) child.findViewById(R.id.questionText);
        TextView questionCount = (TextView) child.findViewById(R.id.questionCount);
        questionCount.setText(questionIndex+". ");
        EditText editText = (EditText) child.findViewById(R.id.questionAnswerer);
        editText.setId(jobInfoQuestion.getQuestionId());
        textView.setText(jobInfoQuestion.getQuestionText());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(LOGGING_TAG,"last time = "+jobQuestionUserResponse.getUserResponseTime());
                jobQuestionUserResponse.setUserResponseTime(Utility.getCurrentTime());
                Log.d(LOGGING_TAG,"after update time = "+jobQuestionUserResponse.getUserResponseTime());
            }
        });
        questionListLayout.addView(child);
    }

    /**
     * Passes each question, with the response at the same index, to the builder for its type; a
     * type that matches none of the four constants gets no card but still raises questionIndex.
     */
    private void setLayout() {
        questionIndex = 1;
        for(int i=0;i<questionArrayList.size();i++){
            JobInfoQuestion jobInfoQuestion  = questionArrayList.get(i);
            JobQuestionUserResponse jobQuestionUserResponse  = questionAnswererArrayList.get(i);
            String question_type = jobInfoQuestion.getQuestionType();
            Log.d(LOGGING_TAG,"questionType = "+question_type);
            if(question_type.equals(AppConsents.JOB_QUESTION_TEXT_TYPE)){
                addParaQuestion(jobInfoQuestion,jobQuestionUserResponse);

            }else if(question_type.equals(AppConsents.JOB_QUESTION_OPTION_TYPE)){
                addOptionQuestion(jobInfoQuestion,jobQuestionUserResponse);
            }else if(question_type.equals(AppConsents.JOB_QUESTION_MULTIPLE_ANSWER_TYPE)){
                addMultipleAnswere(jobInfoQuestion,jobQuestionUserResponse);
            }else if (question_type.equals(AppConsents.JOB_QUESTION_TRUE_FALSE_TYPE)){
                addTrueFlase(jobInfoQuestion,jobQuestionUserResponse);
            }
            questionIndex++;
        }
    }

    // Makes the option checkboxes of one question behave like a radio group.
    public void clickRadioGroup(CompoundButton buttonView, boolean b){

        // The tag was set as "questionId optionCount index" when the CheckBox was built, for
        // example "12 4 1" for the second of four options of question 12.
        String s = (String)buttonView.getTag();

        String[] parts = s.split(" ");
        if(parts.length > 0) {
            // parts[1] and parts[2] are read on the basis of the three-part tag format used by
            // every builder that calls this method.
            int questionId = Integer.parseInt(parts[0]);
            int optionCount = Integer.parseInt(parts[1]);
            int optionIndex = Integer.parseInt(parts[2]);
            Log.d(LOGGING_TAG, " " + "questionId = " + questionId + " optionIndex = " + optionIndex + " optionCount = " + optionCount);
            Log.d(LOGGING_TAG,"clickRadioGroup b = "+b);
            // On a check, each option of the question, the tapped one included, is found by its
            // rebuilt tag and unchecked, and then the tapped one is checked again; without that
            // last step the tapped box would stay cleared.
            if (b) {
                CheckBox checkBox;
                for (int i=0;i<optionCount;i++){
                    String tagValue = questionId+" "+optionCount+" "+i;
                    checkBox = (CheckBox) parentView.findViewWithTag(tagValue);
                    checkBox.setChecked(false);
                }

                buttonView.setChecked(true);

            } else {
                // An uncheck only confirms the cleared state; no other option is touched.
                buttonView.setChecked(false);

            }
        }
    }




    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Back opens the home screen instead of the previous screen, and this method does not call
     * finish.
     */
    @Override
    public void onBackPressed() {
       home();
    }
    /**
     * Starts HomeScreenActivity from the application context with a plain intent that carries no
     * flags or extras.
     */
    private void home(){
        Intent myIntent = new Intent(getApplicationContext(), HomeScreenActivity.class);
        startActivity(myIntent);
    }

    /**
     * Handles request code 1 only; an empty result array, or any refusal as judged by
     * PermissionUtil.verifyPermissions, shows a short snackbar and opens the home screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 1) {
            if (grantResults.length <= 0
                    || !PermissionUtil.verifyPermissions(grantResults)) {
                Log.i(LOGGING_TAG, "permission NOT granted.");
                Snackbar.make(parentView, R.string.permissions_not_granted,
                        Snackbar.LENGTH_SHORT).show();
                Intent myIntent = new Intent(getApplicationContext(),HomeScreenActivity.class);
                startActivity(myIntent);
            }
            // The base class is notified only for request code 1; any other code returns without
            // reaching it.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


}
