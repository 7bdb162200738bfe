/*
 * Shows and edits the user's locally stored digital profile and uploads it when the user submits.
 * onCreate reads the profile row, decodes its JSON with Gson, and takes the user id and status
 * from the row's own columns. The status then decides which section and buttons are visible. The
 * job-type popup edits the shared tegString list, which saveProfile writes into the profile. Every
 * button and the back key call saveProfile first, which only writes while the profile is still
 * editable. Submitting checks the fields and recorded responses, may ask for confirmation, and
 * then uploads on an AsyncTask whose result sets the stored status to sent or complete.
 */
package com.telroFen.interview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telroFen.interview.adapter.JobListAdeptor;
import com.telroFen.interview.adapter.JobListListener;
import com.telroFen.interview.data.DigitalProfile;
import com.telroFen.interview.data.DigitalProfileResponse;
import com.telroFen.interview.data.FunctionalAreasList;
import com.telroFen.interview.data.JobListItem;
import com.telroFen.interview.data.Setting;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.DigitalProfileDAO;
import com.telroFen.interview.db.DigitalProfileResponseDAO;
import com.telroFen.interview.util.CustomProgressBox;
import com.telroFen.interview.util.CustomTeg;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.Utility;

import java.util.ArrayList;

/**
 * Implements JobListListener so the job list adapter can report row toggles by position through
 * toggleButtonCheck.
 */
public class DigitalProfileActivity extends RootActivity implements JobListListener {

    private View home;

    private ListView functionalAreasListView ;
    /**
     * One row per functional area from the app Setting, added in insalizationJobType. The adapter
     * is built with this list, and toggleButtonCheck indexes it by the positions the adapter
     * reports.
     */
    private ArrayList<JobListItem> jobListItemArrayList =new ArrayList<JobListItem>();
    private JobListAdeptor jobListAdeptor;
    private Dialog functionalAreasPopup;
    private View functionalAreasPopupView;
    private View functionalAreasPopupOkButton;
    private TextView jobTypeEditText;
    private boolean checkFlag=false;
    private Setting setting;
    /**
     * Job type strings the user has selected, in the order they were picked. saveProfile writes
     * this list into the profile. insalizationJobType may replace it with the profile's saved
     * list.
     */
    private ArrayList<String> tegString =new ArrayList<String>();
    private Gson gson= new Gson();

    private EditText emailIdEditText;

    private EditText nameEditText;

    private EditText collageNameEditText;

    private EditText cityEditText;

    private RadioGroup experienceRadioGroup;

    private RadioButton freshersRadioButton;

    private RadioButton experienceRadioButton;

    /**
     * In-memory profile. Its status value decides the layout in populateDigitalProfileView and
     * whether saveProfile writes anything.
     */
    private DigitalProfile digitalProfile;

    private DigitalProfileDAO digitalProfileDAO;

    private ArrayList<DigitalProfileResponse> digitalProfileResponses;

    private DigitalProfileResponseDAO digitalProfileResponseDAO;

    private TextView jobTypeTextView;

    private TextView experienceTextView;

    private TextView cityTextView;

    private TextView collageNameTextView;

    private TextView emailIdTextView;

    private TextView nameTextView;

    private Button submitButton;

    private View questionSection3;

    private View inputProfileView;

    private View questionSection2;

    private Button startInterviewButton;

    private Button viewInterviewButton;

    private View showProfileView;

    /**
     * Application object; it supplies the Setting with the functional areas and is passed to the
     * upload call.
     */
    private TelroFen telroFen;
    private String LOGGING_TAG="DigitalProfileActivity";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_profile);
        telroFen=(TelroFen)getApplication();
        home=(View) findViewById(R.id.home);
        nameEditText=(EditText) findViewById(R.id.nameEditText);
        emailIdEditText=(EditText) findViewById(R.id.emailIdEditView);
        collageNameEditText=(EditText) findViewById(R.id.collageEditText);
        cityEditText=(EditText) findViewById(R.id.cityEditText);
        jobTypeEditText=(TextView) findViewById(R.id.jobTypeEditText);
        experienceRadioGroup=(RadioGroup) findViewById(R.id.experienceRadioGroup);
        freshersRadioButton=(RadioButton) findViewById(R.id.freshersRadioButton);
        experienceRadioButton=(RadioButton) findViewById(R.id.experienceRadioButton);

        nameTextView=(TextView) findViewById(R.id.nameTextView);
        emailIdTextView=(TextView) findViewById(R.id.emailIdTextView);
        collageNameTextView=(TextView) findViewById(R.id.collageTextView);
        cityTextView=(TextView) findViewById(R.id.cityTextView);
        experienceTextView=(TextView) findViewById(R.id.experienceTextView);
        inputProfileView=(View) findViewById(R.id.digitalProfileInputSection);
        showProfileView=(View) findViewById(R.id.digitalProfileShowSection);

        jobTypeTextView=(TextView) findViewById(R.id.jobTypeTextView);
        startInterviewButton=(Button) findViewById(R.id.startInterviewButton);
        viewInterviewButton=(Button) findViewById(R.id.viewInterviewButton);
        submitButton=(Button) findViewById(R.id.submitInterviewButton);

        // All three buttons, like the back key, go through saveProfile before they navigate or
        // submit, so typed values reach the database first.
        startInterviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startInterview();
            }
        });
        viewInterviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewInterview();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitInterview();
            }
        });


        questionSection2=(View) findViewById(R.id.questionSection2);
        questionSection3=(View) findViewById(R.id.questionSection3);



        // Each listener acts only when its button becomes checked; the other button's unchecking
        // is ignored. Experienced shows questionSection3 and freshers shows questionSection2,
        // never both.
        experienceRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    questionSection2.setVisibility(View.GONE);
                    questionSection3.setVisibility(View.VISIBLE);
                }
            }
        });
        freshersRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    questionSection2.setVisibility(View.VISIBLE);
                    questionSection3.setVisibility(View.GONE);
                }
            }
        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              onBackPressed();
            }
        });
        // The popup view is inflated once and the same Dialog is reused every time the job type
        // field is tapped.
        functionalAreasPopupView = getLayoutInflater().inflate(R.layout.job_type_popup_view,null);
        functionalAreasListView = (ListView) functionalAreasPopupView
                .findViewById(R.id.functionalAreasList);
        functionalAreasPopupOkButton=functionalAreasPopupView.findViewById(R.id.jobOkButton);
        functionalAreasPopup=new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        functionalAreasPopup.setContentView(functionalAreasPopupView);

        jobTypeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                functionalAreasPopup.show();
            }
        });

        // The adapter gets the list while it is still empty; insalizationJobType fills it at the
        // end of onCreate.
        jobListAdeptor = new JobListAdeptor(getApplicationContext(), jobListItemArrayList, this);
        // Closing the popup with OK is the only point where the tag text is rebuilt from
        // tegString; toggles alone only redraw the list.
        functionalAreasPopupOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                functionalAreasPopup.dismiss();
                populateJobSetting();
            }
        });
        functionalAreasListView.setAdapter(jobListAdeptor);
        // Row clicks only log. Selection changes arrive through toggleButtonCheck instead.
        functionalAreasListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView,
                                            final View view, final int position, long l) {
                        Log.d(LOGGING_TAG, " onItemClick ");

                    }
                });
        // The stored row carries the profile as JSON plus separate user id and status columns.
        // After decoding, the column values overwrite whatever the JSON held for those two fields.
        digitalProfileDAO=new DigitalProfileDAO(getApplicationContext());
        DigitalProfile dbDigitalProfile=digitalProfileDAO.getProfile();
        Log.d(LOGGING_TAG,"dbDigitalProfile = "+dbDigitalProfile);

        String dbDigitalProfileJson=dbDigitalProfile.getProfileJson();
        Log.d(LOGGING_TAG,"dbDigitalProfileJson = "+dbDigitalProfileJson);
        digitalProfile=gson.fromJson(dbDigitalProfileJson,DigitalProfile.class);
        digitalProfile.setUserId(dbDigitalProfile.getUserId());
        digitalProfile.setProfileStatus(dbDigitalProfile.getProfileStatus());
        Log.d(LOGGING_TAG,"digitalProfile ="+digitalProfile);
        digitalProfileResponseDAO=new DigitalProfileResponseDAO(getApplicationContext());
        // The saved interview responses are only used here to choose which buttons
        // populateDigitalProfileView shows.
        digitalProfileResponses=digitalProfileResponseDAO.getAllDigitalUserResponse();

        Log.d(LOGGING_TAG,"digitalProfileResponses ="+digitalProfileResponses);
        // This order matters: the widgets are filled from digitalProfile, then the status decides
        // visibility, and only then are job types set up, because that step reads the profile's
        // job list.
        populateDigitalProfileData();
        populateDigitalProfileView();
        insalizationJobType();
    }


    /**
     * Copies the profile into both the edit fields and the read-only text views. Experience is
     * matched against the localized freshers and experienced strings, because saveProfile stores
     * the checked radio button's label text. If the value matches neither, for example an empty
     * string, no button is checked and both sections keep their layout visibility.
     */
    private void populateDigitalProfileData() {
        nameEditText.setText(digitalProfile.getName());
        emailIdEditText.setText(digitalProfile.getEmailId());
        collageNameEditText.setText(digitalProfile.getCollageName());
        cityEditText.setText(digitalProfile.getCity());

        if(digitalProfile.getExperience().equals(getString(R.string.freshers))){
            freshersRadioButton.setChecked(true);
            questionSection2.setVisibility(View.VISIBLE);
            questionSection3.setVisibility(View.GONE);
        }else if(digitalProfile.getExperience().equals(getString(R.string.experienced))){
            experienceRadioButton.setChecked(true);
            questionSection2.setVisibility(View.GONE);
            questionSection3.setVisibility(View.VISIBLE);

        }

        nameTextView.setText(digitalProfile.getName());
        emailIdTextView.setText(digitalProfile.getEmailId());
        collageNameTextView.setText(digitalProfile.getCollageName());
        cityTextView.setText(digitalProfile.getCity());
        experienceTextView.setText(digitalProfile.getExperience());

    }


    /**
     * While the profile is NOT_COMPLETE or EDIT, the input section shows. With no saved responses,
     * only the start button is visible, labelled for creating the profile. Once any response
     * exists, view, update and submit all appear. Any other status shows the read-only section
     * with only the view-profile button, and submit appears only when the status is exactly
     * COMPLETE.
     */
    private void populateDigitalProfileView(){
        Log.d(LOGGING_TAG,"populateDigitalProfile digitalProfile = "+digitalProfile);
        if(digitalProfile.getProfileStatus()==AppConsents.DIGITAL_PROFILE_NOT_COMPLETE||digitalProfile.getProfileStatus()==AppConsents.DIGITAL_PROFILE_EDIT ) {
            inputProfileView.setVisibility(View.VISIBLE);
            showProfileView.setVisibility(View.GONE);
            if(digitalProfileResponses==null|| digitalProfileResponses.size()==0){
                viewInterviewButton.setVisibility(View.GONE);
                startInterviewButton.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.GONE);
                startInterviewButton.setText(R.string.create_digital_profile);
            }else{
                viewInterviewButton.setVisibility(View.VISIBLE);
                startInterviewButton.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
                viewInterviewButton.setText(R.string.view);
                startInterviewButton.setText(R.string.update);
            }
        }
        else {
            inputProfileView.setVisibility(View.GONE);
            showProfileView.setVisibility(View.VISIBLE);
            viewInterviewButton.setVisibility(View.VISIBLE);
            startInterviewButton.setVisibility(View.GONE);
            viewInterviewButton.setText(R.string.view_profile);
            if(digitalProfile.getProfileStatus()==AppConsents.DIGITAL_PROFILE_COMPLETE){
                submitButton.setVisibility(View.VISIBLE);
            }else {
                submitButton.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Writes only while the profile is editable, so a completed or sent profile is never
     * overwritten from the form. Experience becomes an empty string when no radio is checked,
     * because getCheckedRadioButtonId returns -1 and findViewById(-1) returns null. The whole
     * profile is serialised to JSON, stored back on the profile, and then persisted through the
     * DAO.
     */
    private void saveProfile() {
        if(digitalProfile.getProfileStatus()==AppConsents.DIGITAL_PROFILE_NOT_COMPLETE||digitalProfile.getProfileStatus()==AppConsents.DIGITAL_PROFILE_EDIT) {
            digitalProfile.setEmailId(emailIdEditText.getText().toString().trim());
            digitalProfile.setName(nameEditText.getText().toString().trim());
            digitalProfile.setCollageName(collageNameEditText.getText().toString().trim());
            digitalProfile.setCity(cityEditText.getText().toString().trim());
            RadioButton radioSexButton = (RadioButton) findViewById(experienceRadioGroup.getCheckedRadioButtonId());
            digitalProfile.setExperience(radioSexButton != null ? radioSexButton.getText().toString().trim() : "");
            digitalProfile.setJobTypeList(tegString);
            String digitalProfileJson = gson.toJson(digitalProfile);
            Log.d(LOGGING_TAG, "digitalProfileJson = " + digitalProfileJson);
            digitalProfile.setProfileJson(digitalProfileJson);
            digitalProfileDAO.update(digitalProfile);
        }
    }


    /**
     * Saves first so the interview screen sees the current form values in the database.
     */
    private void startInterview() {
        saveProfile();
        Intent intent=new Intent(getApplicationContext(),DigitalVideoInterviewActivity.class);
        startActivity(intent);
    }

    /**
     * Saves first for the same reason before opening the playback screen.
     */
    private void viewInterview() {
        saveProfile();
        Intent intent=new Intent(getApplicationContext(),PlayDigitalInterviewActivity.class);
        startActivity(intent);
    }
    /**
     * Saves the form first, then validates. A profile that is already past editing, such as
     * COMPLETE after a failed upload, is resent directly. An editable profile needs the user to
     * confirm before it is locked and sent.
     */
    private void submitInterview() {
        saveProfile();
        boolean flag=checkProfileData();
        if(flag){
            if(digitalProfile.getProfileStatus()!=AppConsents.DIGITAL_PROFILE_NOT_COMPLETE&&digitalProfile.getProfileStatus()!=AppConsents.DIGITAL_PROFILE_EDIT){
                sendInterview();
            }else {
                showConfirmDigitalProfileMsgBox();
            }
        }
    }
    @Override
    public void toggleButtonCheck(int position) {
        JobListItem jobListItem=jobListItemArrayList.get(position);
        if (jobListItem.isJobFlag()) {
            jobListItem.setJobFlag(false);
                tegString.remove(jobListItem.getJobTypeString());
        } else {
            jobListItem.setJobFlag(true);
                tegString.add(jobListItem.getJobTypeString());
        }
        Log.d(LOGGING_TAG, " onItemClick jobListItemArrayList = " + jobListItemArrayList);
        jobListAdeptor.notifyDataSetChanged();
    }


    /**
     * Renders tegString as tag text into both the editable and the read-only job type views. If
     * CustomTeg returns null for a non-empty list, both views keep their previous text.
     */
    private void populateJobSetting() {
        // An empty selection clears the previously shown tags from the text views.
        if (tegString.size() > 0) {
            CustomTeg customTeg = new CustomTeg(getApplicationContext());
            customTeg.setTextSize(getResources().getDimensionPixelSize(R.dimen.teg_text_size));
            SpannableStringBuilder spannableStringBuilder = customTeg.getStringFromArray(tegString);

            if (spannableStringBuilder != null) {
                jobTypeEditText.setVisibility(View.VISIBLE);
                jobTypeEditText.setText(spannableStringBuilder);
                jobTypeTextView.setText(spannableStringBuilder);
            }

        } else {
            jobTypeEditText.setText("");
            jobTypeTextView.setText("");
        }
        Log.d(LOGGING_TAG, "populateJobSetting = ");
    }

    /**
     * A non-empty saved job list replaces tegString by reference, so later toggles change the
     * profile's own list directly. Gson returns null for null or empty JSON, which leaves the
     * functional area list empty and the popup without rows.
     */
    private void insalizationJobType() {
        Log.d(LOGGING_TAG, "insalizationJobSetting");
        setting=telroFen.getSetting();
        ArrayList<String> jobTypeList=digitalProfile.getJobTypeList();
        if(jobTypeList!=null&&jobTypeList.size()>0){
            tegString=jobTypeList;
        }
        String functionalAreas = setting.getFunctionalAreas();
        Log.d(LOGGING_TAG, " functionalAreas jsone = " + functionalAreas);
        ArrayList<String> functionalAreasArrayList = new ArrayList<String>();
        FunctionalAreasList generalQuestionList = gson.fromJson(functionalAreas, FunctionalAreasList.class);
        if (generalQuestionList != null) {
            Log.d(LOGGING_TAG, " functionalAreasList = " + generalQuestionList);
            functionalAreasArrayList = generalQuestionList.getFunctionalAreasList();
        }
        // Each area becomes a row that is pre-checked when tegString already contains it. For
        // example, with areas Sales and IT and a saved list holding IT, Sales starts unchecked and
        // IT starts checked. A saved string that is not among the areas stays in tegString and
        // still appears in the tag text.
        for (String jobTypeString : functionalAreasArrayList) {
            JobListItem jobListItem=new JobListItem();
            jobListItem.setJobTypeString(jobTypeString);
            boolean jobFlag=false;
            if(tegString.contains(jobTypeString) == true) {
                jobFlag=true;
            }
            jobListItem.setJobFlag(jobFlag);
            jobListItemArrayList.add(jobListItem);
        }
        CustomTeg customTeg = new CustomTeg(getApplicationContext());
        customTeg.setTextSize(getResources().getDimensionPixelSize(R.dimen.teg_text_size));
        SpannableStringBuilder spannableStringBuilder = customTeg.getStringFromArray(tegString);
        if (spannableStringBuilder != null) {
            jobTypeEditText.setText(spannableStringBuilder);
            jobTypeTextView.setText(spannableStringBuilder);
        }
        Log.d(LOGGING_TAG, "jobListItemArrayList = " + jobListItemArrayList);
        Log.d(LOGGING_TAG, "jobListItemArrayList  count = " + jobListItemArrayList.size());
    }
    @Override
    public void onBackPressed() {
        saveProfile();
        Intent intent= new Intent(getApplicationContext(),HomeScreenActivity.class);
        startActivity(intent);
    }
    /**
     * Touching outside the dialog does not close it, so the user must choose. OK marks the profile
     * COMPLETE both in memory and in the database before sending, which makes saveProfile stop
     * writing from then on. Cancel leaves the status editable.
     */
    public void   showConfirmDigitalProfileMsgBox(){
        final AlertDialog dialogBox = new AlertDialog.Builder(
                DigitalProfileActivity.this).create();
        dialogBox.setCanceledOnTouchOutside(false);
        dialogBox.setTitle(R.string.digital_profile);
        dialogBox.setMessage(getString(R.string.digital_profile_confirm_msg));
        dialogBox.setButton(AlertDialog.BUTTON_POSITIVE,
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        digitalProfile.setProfileStatus(AppConsents.DIGITAL_PROFILE_COMPLETE);
                        digitalProfileDAO.updateStatus(AppConsents.DIGITAL_PROFILE_COMPLETE);
                        dialogBox.dismiss();
                        sendInterview();
                    }

                });
        dialogBox.setButton(AlertDialog.BUTTON_NEGATIVE,
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialogBox.dismiss();
                    }

                });


        dialogBox.show();
    }

    /**
     * Does nothing but show a toast when the device reports no connection. Otherwise it shows a
     * progress box and runs the upload off the UI thread with the current profile.
     */
    private void sendInterview() {
        if (NetworkChangeReceiver.getConnectivityStatus(getApplicationContext()) != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
            final CustomProgressBox customProgressBox = CustomProgressBox.show(this, R.string.interview_uploading, R.string.interview_uploading);
            customProgressBox.show();
            new AsyncTask<DigitalProfile, Boolean, Boolean>() {

                @Override
                protected Boolean doInBackground(DigitalProfile... profileInterviews) {
                    DigitalProfile profileInterview = profileInterviews[0];
                    Log.d(LOGGING_TAG, "Asyve opening = " + profileInterview);
                    boolean sendFlag = false;
                    try {
                        // The status is read again from the database rather than from the
                        // in-memory copy, because it may have been set to BACKGROUND_SEND outside
                        // this screen.
                        DigitalProfile tempDigitalProfile= digitalProfileDAO.getProfile();
                        if(tempDigitalProfile.getProfileStatus()==AppConsents.DIGITAL_PROFILE_BACKGROUND_SEND){
                            // wait until the background upload has finished
                            while(true){
                                Thread.sleep(2000);
                                tempDigitalProfile=digitalProfileDAO.getProfile();
                                if(tempDigitalProfile.getProfileStatus()==AppConsents.DIGITAL_PROFILE_BACKGROUND_SEND) {
                                    continue;
                                }else if(tempDigitalProfile.getProfileStatus()==AppConsents.DIGITAL_PROFILE_SENT) {
                                    sendFlag=true;

                                    return sendFlag;
                                }else if(tempDigitalProfile.getProfileStatus()==AppConsents.DIGITAL_PROFILE_COMPLETE) {
                                    sendFlag = Utility.sendDigitalProfile(telroFen);
                                    return sendFlag;
                                }
                            }
                        }
                        // With no background send in progress, the upload runs straight away and
                        // its boolean result becomes the task result.
                        sendFlag=Utility.sendDigitalProfile(telroFen);
                        return sendFlag;
                    } catch (Exception e) {
                        // Any exception, including an interrupted sleep, resets the stored status
                        // to COMPLETE so submit stays available, and returns false.
                        e.printStackTrace();
                        digitalProfileDAO.updateStatus(AppConsents.DIGITAL_PROFILE_COMPLETE);
                    }
                    return sendFlag;
                }

                @Override
                protected void onPostExecute(Boolean success) {
                    super.onPostExecute(success);

                    if (success) {
                        digitalProfile.setProfileStatus(AppConsents.DIGITAL_PROFILE_SENT);
                        digitalProfileDAO.updateStatus(AppConsents.DIGITAL_PROFILE_SENT);
                        Toast.makeText(getApplicationContext(), R.string.digital_profile_successful, Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(getApplicationContext(), R.string.digital_profile_unsuccessful, Toast.LENGTH_SHORT).show();
                        digitalProfile.setProfileStatus(AppConsents.DIGITAL_PROFILE_COMPLETE);
                        digitalProfileDAO.updateStatus(AppConsents.DIGITAL_PROFILE_COMPLETE);

                    }
                    populateDigitalProfileView();
                    customProgressBox.dismiss();
                }
            }.execute(digitalProfile);
        } else {
            Toast.makeText(getApplicationContext(), R.string.internet_not_connected, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Checks every field rather than stopping at the first empty one, so all missing fields are
     * marked at once. Only the email is trimmed before its empty check. The job type check reads
     * the rendered tag text, not tegString.
     */
    private boolean checkProfileData(){
        boolean profileFlag=true;
        String emailId=emailIdEditText.getText().toString().trim();
        String name=nameEditText.getText().toString();
        String collageName=collageNameEditText.getText().toString();
        String city=cityEditText.getText().toString();
        RadioButton radioSexButton = (RadioButton) findViewById(experienceRadioGroup.getCheckedRadioButtonId());
        String experience = radioSexButton != null ? radioSexButton.getText().toString() : "";
        String jobType= jobTypeEditText.getText().toString().trim();

        if("".equals(emailId)){
            profileFlag=false;
            emailIdEditText.setError(getString(R.string.incomplete_field));
        }
        if("".equals(name)){
            profileFlag=false;
            nameEditText.setError(getString(R.string.incomplete_field));
        }
        if("".equals(collageName)){
            profileFlag=false;
            collageNameEditText.setError(getString(R.string.incomplete_field));
        }
        if("".equals(city)){
            profileFlag=false;
            cityEditText.setError(getString(R.string.incomplete_field));
        }
        if("".equals(experience)) {
            profileFlag=false;
            Toast.makeText(getApplicationContext(),R.string.select_experince,Toast.LENGTH_SHORT).show();
            emailIdEditText.setError(getString(R.string.incomplete_field));
        }
        if("".equals(jobType)) {
            profileFlag=false;
            Toast.makeText(getApplicationContext(),R.string.select_job_area,Toast.LENGTH_SHORT).show();

        }
        // Only runs when every field is filled. Freshers need saved responses 1 and 2, and
        // experienced need responses 1 and 3. Each missing response shows its own toast, so up to
        // two may appear.
        if(profileFlag){
            if(experience.equals(getString(R.string.freshers))){
                DigitalProfileResponse digitalProfileResponse=digitalProfileResponseDAO.getDigitalProfileResponse(1);
                if(digitalProfileResponse==null){
                    Toast.makeText(getApplicationContext(),R.string.complete_your_video_interview,Toast.LENGTH_SHORT).show();
                    profileFlag=false;
                }
                DigitalProfileResponse digitalProfileResponse2=digitalProfileResponseDAO.getDigitalProfileResponse(2);
                if(digitalProfileResponse2==null){
                    Toast.makeText(getApplicationContext(),R.string.complete_your_video_interview,Toast.LENGTH_SHORT).show();
                    profileFlag=false;
                }

            }else if(experience.equals(getString(R.string.experienced))){
                DigitalProfileResponse digitalProfileResponse=digitalProfileResponseDAO.getDigitalProfileResponse(1);
                if(digitalProfileResponse==null) {
                    Toast.makeText(getApplicationContext(), R.string.complete_your_video_interview, Toast.LENGTH_SHORT).show();
                    profileFlag=false;
                }
                DigitalProfileResponse digitalProfileResponse2=digitalProfileResponseDAO.getDigitalProfileResponse(3);
                if(digitalProfileResponse2==null){
                    Toast.makeText(getApplicationContext(),R.string.complete_your_video_interview,Toast.LENGTH_SHORT).show();
                    profileFlag=false;
                }
            }
        }


        // True only when all fields are filled and the responses required for the chosen
        // experience exist.
        return profileFlag;
    }
}
