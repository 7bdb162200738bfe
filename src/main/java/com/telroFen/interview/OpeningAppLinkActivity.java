/*
 * Handles an incoming app link that names a job opening together with a referring user's code,
 * shows that opening and sends the user on to the step of the interview flow the opening has
 * reached. onCreate takes the text after "job=" in the decoded link, splits it on "#" into opening
 * and user codes, and shows the combined code in an editable box. populateUI looks the opening up
 * through OpeningDAO and shows either its details with a start button or a retry message with a
 * retry button. onResume starts a background download when nothing is stored yet. start records
 * the referrer, opens the screen that matches the opening status and closes this activity; the
 * opening field is shared by populateUI, the download task and start.
 */
package com.telroFen.interview;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telroFen.interview.data.Opening;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.OpeningDAO;
import com.telroFen.interview.util.CustomProgressBox;
import com.telroFen.interview.util.Utility;

import java.io.File;
import java.net.URLDecoder;
import java.text.NumberFormat;
import java.util.Locale;

public class OpeningAppLinkActivity extends RootActivity {

    /**
     * Set by the first tap on home or back and cleared 2000 ms later, so only a second tap within
     * that window closes the app.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * False while the code box is read-only (edit icon shown) and true while it is editable (save
     * icon shown); editButton flips it on every tap.
     */
    boolean editFlag = false;
    private String LOGGING_TAG = OpeningAppLinkActivity.class.getSimpleName();

    private View detaileOpeningView;
    private TextView designationTextView;
    private TextView companyNameTextView;
    private TextView locationTextView;
    private TextView salaryTextView;
    private TextView experienceTextView;
    private ImageView editButton;
    private View retryButton;
    private TextView retryTextView;
    private View startButton;

    /**
     * Full code taken from the link, in the form opening code, "#", user code; the user can also
     * change it through the edit box.
     */
    private String referenceCode;
    private String openingReferenceCode;
    private String userReferenceCode;

    /**
     * Created on first use in populateOpeningData and kept for later calls.
     */
    private NumberFormat format;
    private TelroFen telroFen;
    private OpeningDAO openingDAO;
    private EditText referCodeEditText;

    /**
     * Either null or the stored opening for openingReferenceCode; populateUI, the download task
     * and start each read or replace it.
     */
    private Opening opening;

    private View home;
    private TextView openingReferenceCodeTextView;
    private TextView userReferenceCodeTextView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        telroFen = (TelroFen)getApplication();
        // Before sign-in the setting holds no version end date yet, so only a signed-in user is checked.
        if (telroFen.getAppUser() != null && !Utility.checkAppActive(telroFen.getSetting(), getApplicationContext())) {
            finish();
            return;
        }
        setContentView(R.layout.activity_opening_app_link);

        editButton = (ImageView)findViewById(R.id.editButton);
        retryButton = findViewById(R.id.retryButton);
        startButton = findViewById(R.id.startButton);
        referCodeEditText = (EditText)findViewById(R.id.referCodeEditText);

        detaileOpeningView = findViewById(R.id.detailLayout);
        retryTextView = (TextView)findViewById(R.id.errorMsgTextView);

        designationTextView = (TextView)findViewById(R.id.designtion);
        salaryTextView = (TextView)findViewById(R.id.salary);
        companyNameTextView = (TextView)findViewById(R.id.companyNameTextView);
        experienceTextView = (TextView)findViewById(R.id.experienceTextView);
        locationTextView = (TextView)findViewById(R.id.location);

        home = findViewById(R.id.home);

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home();
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadOpening();
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });

        openingDAO = new OpeningDAO(getApplicationContext());

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editButton();

            }
        });

        retryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadOpening();
            }
        });
        // For example, a decoded link ending in "job=AB12#U7" sets referenceCode to "AB12#U7",
        // which getReferenceCode splits into "AB12" and "U7".
        extractAppLinkData();
        // a damaged link has already closed the activity
        if (isFinishing()) {
            return;
        }
        getReferenceCode();
        populate();
        populateUI();
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();

    }

    /**
     * Two-step toggle: the first tap unlocks the box for typing, and the second tap locks it
     * again, re-splits the typed code and reloads the opening for it from the local store only,
     * without downloading.
     */
    private void editButton(){
        if (editFlag){
            referCodeEditText.setEnabled(false);
            referenceCode = referCodeEditText.getText().toString();
            // TYPE_NULL, together with setEnabled(false), keeps the keyboard from opening for the
            // locked box.
            referCodeEditText.setInputType(InputType.TYPE_NULL);
            getReferenceCode();
            populate();
            populateUI();
            editButton.setImageResource(R.drawable.edit_o);
        }else{
            referCodeEditText.setEnabled(true);
            referCodeEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            editButton.setImageResource(R.drawable.save_o);
        }
        editFlag ^= true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the local store on every resume, so an opening saved while the user was on another
        // screen appears without a new download.
        populateUI();
        if (opening == null){
            downloadOpening();
        }
    }
    private void populateUI(){
        // Reads only the local store; a code that has never been downloaded yields null and shows
        // the retry state.
        opening = openingDAO.getOpeningByReferenceCode(openingReferenceCode);

        if (opening == null){
            retryTextView.setVisibility(View.VISIBLE);
            detaileOpeningView.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
        }else{
            retryTextView.setVisibility(View.GONE);
            detaileOpeningView.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
            populateOpeningData() ;
        }
    }
    private void populateOpeningData() {
        Log.d(LOGGING_TAG, "opening = " + opening);
        designationTextView.setText(opening.getDesignation());
        locationTextView.setText(opening.getLocation());
        companyNameTextView.setText(opening.getCompanyName());

        String salary;
        // The BEST_IN_THE_INDUSTRY marker in the maximum salary replaces the numeric range with a
        // fixed text.
        if (opening.getSalaryMax() != AppConsents.BEST_IN_THE_INDUSTRY) {
            if (format == null) {
                // Currency and grouping follow the "en"/"in" locale, and a minimum of zero
                // fraction digits lets whole amounts show without decimals.
                format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                format.setMinimumFractionDigits(0);
            }
            salary = format.format(opening.getSalaryMin()) + " - " + format.format(opening.getSalaryMax()) + " per annum";
        }else{
            salary = telroFen.getResources().getString(R.string.best_in_industry);
        }
        salaryTextView.setText(salary);

        // Only the maximum decides the wording: a max of 0.0 shows the no-experience text; min 0.5
        // and max 1.0 give "0.5 - 1.0 year"; min 1.0 and max 2.0 give "1.0 - 2.0 years".
        if (opening.getMaxExperience() == 0.0f){
            experienceTextView.setText(R.string.noExperience);
        }else if (opening.getMaxExperience() <= 1.0f){
            experienceTextView.setText(opening.getMinExperience() + " - " + opening.getMaxExperience() + " year");
        }else{
            experienceTextView.setText(opening.getMinExperience() + " - " + opening.getMaxExperience() + " years");
        }
    }
    private void extractAppLinkData(){
        Intent intent = getIntent();
        // The link is URL-decoded first, so an encoded "#" ("%23") in the link becomes the
        // separator that getReferenceCode splits on.
        String url = URLDecoder.decode(intent.getData().toString());
        Log.d(LOGGING_TAG, "appLink url " + url);
        // Exactly one "job=" must appear with text after it: String.split drops trailing empty
        // parts, so a link ending in "job=" gives one part, and a second "job=" gives three; both
        // count as damaged.
        String values[] = url.split("job=");
        if (values.length == 2){
            referenceCode = values[1] ;
        }else{
            Toast.makeText(getApplicationContext(), R.string.demageLink, Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    private void getReferenceCode(){
        Log.d(LOGGING_TAG, "referenceCode = " + referenceCode);
        // "AB12#U7" gives two parts; "AB12" or "AB12#" gives one, because the trailing empty part
        // is dropped, so either one is treated as a damaged link.
        String values[] = referenceCode.split("#");
        Log.d(LOGGING_TAG, "values = " + values.length);
        Log.d(LOGGING_TAG, "values = " + values[0]);

        if (values.length == 2){
            openingReferenceCode = values[0];
            userReferenceCode = values[1];
            Log.d(LOGGING_TAG, "userReferenceCode = " + userReferenceCode);
            Log.d(LOGGING_TAG, "openingReferenceCode = " + openingReferenceCode);

        }else{
            Toast.makeText(getApplicationContext(), R.string.demageLink, Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    private void closeActivity(){
        finishAll();

    }

    /**
     * Closing needs two taps: the first shows a hint and opens a 2000 ms window, and a second tap
     * inside it calls finishAll.
     */
    private void home(){
        if (doubleBackToExitPressedOnce) {
            closeActivity();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this,R.string.backMassage , Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        home();

    }
    private void populate(){
        referCodeEditText.setText(referenceCode);
    }

    private void downloadOpening(){
        // The progress box stays up until onPostExecute dismisses it on both success and failure.
        final CustomProgressBox customProgressBox = CustomProgressBox.show(OpeningAppLinkActivity.this, R.string.waiting, R.string.waiting);
        AsyncTask<Integer, Integer, Integer> downloadOpening = new AsyncTask<Integer, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Integer ... params) {
                int result= 0 ;
                try{
                    Utility.getJobByReferenceCode(telroFen, openingReferenceCode);

                    opening = openingDAO.getOpeningByReferenceCode(openingReferenceCode);
                    if (opening != null){
                        // The company logo is expected under the app's external "client_images"
                        // folder; it is downloaded only when that file is missing.
                        File headerImageFile = new File(telroFen.getApplicationContext().getExternalFilesDir("client_images") + File.separator + opening.getLogoPath());
                        if (!headerImageFile.exists()){
                            Gson gson = new Gson();
                            // The stored JSON is parsed into a full Opening so that its client
                            // company can be passed to the logo download; this replaces the field
                            // only until onPostExecute reads the store again.
                            opening = gson.fromJson(opening.getOpeningJson(), Opening.class);
                            Log.d(LOGGING_TAG, "opening = opening.getClientCompany() = " + opening.getClientCompany());
                            Utility.downloadCompanyImage(telroFen, opening.getClientCompany());
                        }
                    }
                }catch (Exception e){
                    result = Utility.exceptionErrorMsg(e);
                }

                return result;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                Log.d(LOGGING_TAG, "onPostExecute () result = " + result);
                if (result == 0){
                    // Reloads from the local store on the UI thread, so the fields populateUI
                    // shows come from what was saved rather than the parsed JSON copy.
                    opening = openingDAO.getOpeningByReferenceCode(openingReferenceCode);
                    if (opening == null){
                        Toast.makeText(getApplicationContext(), R.string.retry, Toast.LENGTH_SHORT).show();
                    }else{
                        populateUI();
                    }

                }else{
                    // The Toast.makeText overload that takes an int treats the result as a string
                    // resource id.
                    Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                }
                customProgressBox.dismiss();
            }
        };
        downloadOpening.execute();
    }
    /**
     * Runs only after an opening is loaded; without one it only shows an error message.
     */
    private void start(){
        if (opening != null){
            // The referring user's code is saved against the opening before the app moves on.
            openingDAO.updateReferBy(opening.getOpeningId(), userReferenceCode);
            String privacyFlag = opening.getPrivacyFlag();
            // An opening whose privacy flag is OPENING_CLOSE_STATUS is set to
            // OPENING_UNLOCK_STATUS in the store; the in-memory opening keeps its old flag.
            if (privacyFlag != null && privacyFlag.equals(AppConsents.OPENING_CLOSE_STATUS)){
                openingDAO.updatePrivacyFlag(opening.getOpeningId(), AppConsents.OPENING_UNLOCK_STATUS);
            }
            Log.d(LOGGING_TAG, "jobId is " + opening.getOpeningId());
            Intent intent;
            int jobStage = opening.getOpeningStatus();

            // The status picks the next screen: aptitude complete and the mock interview states go
            // to audio instructions, OPENING_NEW goes to details, info-interview started and
            // profile incomplete both go to interview instructions, info-interview complete goes
            // to the written test, and any other status goes to the result screen.
            if (jobStage == AppConsents.OPENING_APTITUDE_QUESTION_COMPLETE ||
                    jobStage == AppConsents.OPENING_MOCK_INTERVIEW_CLOSE ||
                    jobStage == AppConsents.OPENING_MOCK_INTERVIEW_STARTED){
                intent = new Intent(getApplicationContext(), OpeningAudioQuestionInstructionActivity.class);
            }else if (jobStage == AppConsents.OPENING_NEW){
                intent = new Intent(getApplicationContext(), OpeningDetailActivity.class);
            }else if (jobStage == AppConsents.OPENING_INFO_INTERVIEW_STARTED){
                intent = new Intent(getApplicationContext(), OpeningInterviewInstructionActivity.class);
            }else if (jobStage == AppConsents.OPENING_INFO_INTERVIEW_COMPLETE){
                intent = new Intent(getApplicationContext(), WrittenTestActivity.class);
            }
            else if (jobStage == AppConsents.OPENING_INTERVIEW_PROFILE_INCOMPLETE){
                intent = new Intent(getApplicationContext(), OpeningInterviewInstructionActivity.class);
            }else{
                intent = new Intent(getApplicationContext(), OpeningResultActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The next screen gets only the opening id under JOB_ID.
            intent.putExtra(AppConsents.JOB_ID, opening.getOpeningId());

            startActivity(intent);
            // This activity closes so that Back from the next screen does not return to the link
            // view.
            finish();
        }else{
            Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
        }
    }
}
