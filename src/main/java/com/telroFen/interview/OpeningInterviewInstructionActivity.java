/*
 * Shows the instructions for one job opening and lets the user apply to it and later start its
 * interview. onCreate loads the opening row by the job id from the intent extras, parses its
 * stored JSON, and picks one of three layouts from the row's status. Choosing a CV or a required
 * document goes through openStorage and comes back in onActivityResult, routed by the shared
 * fields filePikerOpenId and filePikerForDocument. applyInterview checks the profile fields, the
 * CV and the documents, then uploads them on an AsyncTask and saves the opening JSON again.
 * openingApplicationType is set by the view-switching methods and read by checkCvFile and the
 * upload calls.
 */
package com.telroFen.interview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.telroFen.interview.data.Opening;
import com.telroFen.interview.data.OpeningApplicationType;
import com.telroFen.interview.data.Profile;
import com.telroFen.interview.data.ProfileComplete;
import com.telroFen.interview.data.RequiredDocument;
import com.telroFen.interview.data.ResumeItem;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.OpeningDAO;
import com.telroFen.interview.db.ProfileDAO;
import com.telroFen.interview.util.CustomProgressBox;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.ProfileValidator;
import com.telroFen.interview.util.Utility;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.utils.Orientation;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Only permission results with request code 1 are handled in onRequestPermissionsResult. Any other
 * code is ignored there, and super is not called for it.
 */
public class OpeningInterviewInstructionActivity extends RootActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * These two values are stored in filePikerOpenId to route a picker result, not passed to
     * Android as request codes. Required-document ids share this number space, so
     * filePikerForDocument tells a document pick apart from a CV pick.
     */
    private static final int CV_NEW_CV_UPLOAD_REQUEST_CODE = 100;
    /**
     * Only 100 and 101 are used as CV picker ids. Every other value stored in filePikerOpenId is a
     * required-document id.
     */
    private static final int CV_CHANGE_CV_UPLOAD_REQUEST_CODE = 101;


    private String LOGGING_TAG = "OpeningInterviewInstructionActivity";
    /**
     * Starts as WITH_CV. setChangeCvView sets it to ALREADY_ATTACHED, setSelectCvView and a
     * "change CV" pick set it back to WITH_CV, and mailUsButton sets it to VIA_MAIL. checkCvFile
     * skips the file requirement for ALREADY_ATTACHED and VIA_MAIL, and the value is passed on to
     * the profile upload calls.
     */
    private OpeningApplicationType openingApplicationType;

    /**
     * Filled from opening.getRequiredDocumentList() in populateRequiredDocument. onActivityResult
     * stores picked paths in these objects, and the apply task marks them SENT.
     */
    private ArrayList<RequiredDocument> requiredDocumentList;
    private View homeButton;
    private View mailUsButton;
    private View startInterviewButton;
    private TextView instructionTextView;
    private View applyInterviewButton;
    private View parentView;
    /**
     * Key of the opening row. It is used for every OpeningDAO call and passed as JOB_ID to
     * OpeningTextQuestionActivity.
     */
    private int jobId;
    private TextView cvBrowseButtton;
    private TextView cvFileNameTextView;
    /**
     * Set only by a CV pick whose file exists, and set to null when the picked path is missing.
     * checkCvFile, the upload call and the mail attachment all read it.
     */
    private File cvFile;
    private TextView cvStatusTextView;
    private LinearLayout requiredDocumentLayout;
    private OpeningDAO openingDAO;
    private Opening opening;
    private View cvChangeButtton;
    private View cvCheckingView;
    private View previousCvView;
    private View selectCvView;
    private View cvUploadErrorView;
    private View cvUploadView;
    private TextView changeCvFileNameTextView;
    /**
     * Set by openStorage once the picker has been launched, and read when the result arrives. It
     * holds 100, 101 or a required-document id.
     */
    private int filePikerOpenId;
    /**
     * Only a required-document row click sets this to true. browse resets it to false, so a CV
     * pick is never mistaken for a document whose id is 100 or 101.
     */
    private boolean filePikerForDocument;
    private TelroFen telroFen;
    private EditText openingProfileNameTextView;
    private EditText openingProfilePhoneTextView;
    private EditText openingProfileEmailTextView;
    private Gson gson;
    private Resources resources;
    private String instruction;
    private int mode;
    /**
     * Counts failed apply attempts. Once it goes past AppConsents.MAX_MAIL_RETRY, every later
     * result also shows the mail-us error view.
     */
    private int retryCount;
    private ResumeItem pervousResume;
    private String cvFilePath;
    /**
     * Read from the database row. It chooses the initial layout, and in the apply task it chooses
     * updateProfileInfo over sendProfileInfo. It becomes OPENING_INFO_INTERVIEW_STARTED after a
     * successful apply.
     */
    private int openingStatus;
    /**
     * Taken from the database row. It is copied onto the object parsed from JSON in onCreate, so
     * the row's value is the one kept on the opening.
     */
    private String referBy;
    private View upDateProfile;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_interview_instruction);
        // These defaults hold until the extras and the stored opening are read. jobId 0 is also
        // the fallback when the JOB_ID extra is absent.
        this.jobId = 0;
        this.openingApplicationType = OpeningApplicationType.WITH_CV;
        requiredDocumentList = new ArrayList<RequiredDocument>();
        pervousResume = null;
        telroFen = (TelroFen) getApplication();
        resources = telroFen.getResources();
        instructionTextView = (TextView) findViewById(R.id.info_instruction);
        applyInterviewButton = findViewById(R.id.applyInterview);
        startInterviewButton = findViewById(R.id.startInterview);
        cvFileNameTextView = (TextView) findViewById(R.id.cvFileNameTextView);
        cvBrowseButtton = (TextView) findViewById(R.id.cvBrowseButtton);
        parentView = findViewById(R.id.parentView);
        homeButton = findViewById(R.id.home);
        cvStatusTextView = (TextView) findViewById(R.id.cvStatusTextView);
        requiredDocumentLayout = (LinearLayout) findViewById(R.id.requiredDocumentLayout);
        mailUsButton = findViewById(R.id.mailUsButton);
        cvChangeButtton = findViewById(R.id.cvChangeButtton);
        cvCheckingView = findViewById(R.id.cvCheckingView);
        previousCvView = findViewById(R.id.previousCvView);
        selectCvView = findViewById(R.id.selectCvView);
        cvUploadErrorView = findViewById(R.id.cvUploadErrorView);
        cvUploadView = findViewById(R.id.cvUploadView);
        changeCvFileNameTextView = (TextView) findViewById(R.id.changeCvFileNameTextView);
        openingProfileNameTextView = (EditText) findViewById(R.id.openingProfileNameTextView);
        openingProfilePhoneTextView = (EditText) findViewById(R.id.openingProfilePhoneTextView);
        openingProfileEmailTextView = (EditText) findViewById(R.id.openingProfileEmailTextView);


        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home();
            }
        });

        cvBrowseButtton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                browse(v);
            }
        });

        // Permissions are requested up front because the file picker and the CV attachment need
        // storage access. A denial sends the user home from onRequestPermissionsResult.
        PermissionUtil.checkPermissions(this, parentView);

        Bundle bundle = getIntent().getExtras();
        this.jobId = bundle.getInt(AppConsents.JOB_ID, jobId);
        openingDAO = new OpeningDAO(getApplicationContext());
        // The row is read first because openingStatus and referBy come from the row itself. The
        // opening object is then replaced by the parse of its JSON on the next lines, so this
        // order matters.
        opening = openingDAO.getOpening(jobId);
        String openingJson = opening.getOpeningJson();
        openingStatus = opening.getOpeningStatus();
        referBy = opening.getReferBy();
        gson = new Gson();
        opening = gson.fromJson(openingJson, Opening.class);
        opening.setReferBy(referBy);
        Log.d(LOGGING_TAG, "opening full =" + opening);

        mailUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mailUsButton();
            }
        });

        applyInterviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyInterview();
            }
        });

        startInterviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startInterview();
            }
        });

        cvChangeButtton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                browse(v);
            }
        });
        // This must run after opening is parsed, since the rows come from its document list. A
        // status other than the three tested leaves the layout's default visibility.
        populateRequiredDocument();
        if (openingStatus == AppConsents.OPENING_NEW) {
            setApplyView();
        } else if (openingStatus == AppConsents.OPENING_INFO_INTERVIEW_STARTED) {
            setStartInterviewView();
        } else if (openingStatus == AppConsents.OPENING_INTERVIEW_PROFILE_INCOMPLETE) {
            setIncompleteProfileView();

        }
        // Needs gson, which is created above. It fills the name, phone and email fields from the
        // saved profile.
        populateProfile();

        AdView mAdView = (AdView) findViewById(R.id.addView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Cancelled picks are ignored, and so is any request code other than the file picker's
            // document code. Only the first path is used, which matches setMaxCount(1) in
            // openStorage.
            if (resultCode != Activity.RESULT_CANCELED) {
                String filePath = null;
                if (requestCode == droidninja.filepicker.FilePickerConst.REQUEST_CODE_DOC) {
                    ArrayList<String> docs = new ArrayList<>();
                    docs = data.getStringArrayListExtra(droidninja.filepicker.FilePickerConst.KEY_SELECTED_DOCS);
                    if ((docs != null) && (docs.size() > 0)) {
                        filePath = docs.get(0);

                        Log.d(LOGGING_TAG, "selectedFilePath" + filePath);
                        if (filePath != null && !"".equals(filePath)) {
                            File file = new File(filePath);
                            // Only the two CV picks set cvFile (null when the path no longer
                            // exists, so checkCvFile fails until a file is picked again).
                            if (!filePikerForDocument && (filePikerOpenId == CV_NEW_CV_UPLOAD_REQUEST_CODE || filePikerOpenId == CV_CHANGE_CV_UPLOAD_REQUEST_CODE)) {
                                cvFile = file.exists() ? file : null;
                            }
                            // For a new-CV pick (id 100), only the file name label changes. For a
                            // change-CV pick (id 101), the change label is updated and the type
                            // returns to WITH_CV, which replaces ALREADY_ATTACHED.
                            if (file.exists()) {
                                Log.d(LOGGING_TAG, "file exists = " + file.exists());
                                if (!filePikerForDocument && filePikerOpenId == CV_NEW_CV_UPLOAD_REQUEST_CODE) {
                                    String fileName = cvFile.getName();
                                    cvFileNameTextView.setText(fileName);
                                    Log.d(LOGGING_TAG, "fileName = " + fileName);
                                } else if (!filePikerForDocument && filePikerOpenId == CV_CHANGE_CV_UPLOAD_REQUEST_CODE) {
                                    String fileName = cvFile.getName();
                                    changeCvFileNameTextView.setText(fileName);
                                    openingApplicationType = OpeningApplicationType.WITH_CV;
                                    Log.d(LOGGING_TAG, "fileName = " + fileName);
                                } else {
                                    // any other picker id belongs to a required document
                                    boolean isFound = false;
                                    Iterator<RequiredDocument> itr = requiredDocumentList.iterator();
                                    while (itr.hasNext() && !isFound) {
                                        RequiredDocument requiredDocument = itr.next();
                                        if (requiredDocument.getDocumentId() == filePikerOpenId) {
                                            isFound = true;
                                            requiredDocument.setFilePath(file.getAbsolutePath());
                                            // The lookup works because populateRequiredDocument
                                            // gave each file name view the document id as its view
                                            // id. If no document matches the stored id, nothing is
                                            // recorded.
                                            TextView fileNameTextView = (TextView) findViewById(requiredDocument.getDocumentId());
                                            fileNameTextView.setText(file.getName());
                                            break;
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), R.string.file_not_exist, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.file_not_selected, Toast.LENGTH_SHORT).show();
                        }
                    } else
                        Toast.makeText(getApplicationContext(), R.string.file_not_selected, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Throwable ex) {
            // Any failure while handling the result only shows the mail-us error view. The super
            // call still runs afterwards.
            Log.e(LOGGING_TAG, " onActivityResult " + ex.getMessage());
            setMailUsView();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        // Back opens HomeScreenActivity instead of the default back handling. This activity is not
        // finished here.
        home();
    }

    private void home() {
        startActivity(new Intent(getApplicationContext(), HomeScreenActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 1) {
            // An empty result array counts as a denial, as does any result that verifyPermissions
            // rejects. A denial shows a snackbar and goes to the home screen.
            if (grantResults.length > 0 && PermissionUtil.verifyPermissions(grantResults)) {
            } else {
                // Permission request was denied.
                Log.i(LOGGING_TAG, "permission NOT granted.");
                Snackbar.make(parentView, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT)
                        .show();
                startActivity(new Intent(getApplicationContext(), HomeScreenActivity.class));
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shown when checkProfile fails. Touching outside does not close it, and OK moves focus to the
     * name field so the user can correct it.
     */
    public void showMsgForIncompleteProfile() {
        String message = resources.getString(R.string.please_update_profile);
        final AlertDialog alertDialog = new AlertDialog.Builder(OpeningInterviewInstructionActivity.this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(resources.getString(R.string.incompletProfile));
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                openingProfileNameTextView.requestFocus();
                alertDialog.dismiss();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }


    /**
     * The change-CV button opens the picker with id 101. Any other view, in practice the browse
     * button, opens it with id 100.
     */
    public void browse(View view) {

        filePikerForDocument = false;
        if (view == cvChangeButtton) {
            openStorage(CV_CHANGE_CV_UPLOAD_REQUEST_CODE);
        } else

            openStorage(CV_NEW_CV_UPLOAD_REQUEST_CODE);
    }

    /**
     * Clearing the layout first keeps rows from doubling when this is called again after a
     * successful apply. An empty or null list leaves the section empty.
     */
    public void populateRequiredDocument() {
        requiredDocumentLayout.removeAllViews();
        Log.d(LOGGING_TAG, "populateRequiredDocument () ");
        requiredDocumentList = opening.getRequiredDocumentList();
        if (requiredDocumentList == null || requiredDocumentList.size() == 0)
            return;
        LayoutInflater inflater = getLayoutInflater();
        for (RequiredDocument requiredDocument : requiredDocumentList) {
            Log.d(LOGGING_TAG, "requiredDocument = " + requiredDocument);

            View itemLayout = inflater.inflate(R.layout.required_document_item, null);

            TextView documentName = (TextView) itemLayout.findViewById(R.id.documentNameTextView);
            documentName.setText(requiredDocument.getDocumentName());
            TextView browseButton = (TextView) itemLayout.findViewById(R.id.documentBrowse);
            // the file name view takes the document id so it can be found again after picking a file
            View documentFileTextView = (View) itemLayout.findViewById(R.id.documentFileTextView);
            // The view id becomes the document id so onActivityResult can find this label with
            // findViewById after a pick.
            documentFileTextView.setId(requiredDocument.getDocumentId());
            itemLayout.setTag(requiredDocument);

            // Only documents not yet sent get a click handler. The handler reads the document back
            // from the row's tag and opens the picker with its id.
            if (requiredDocument.getStatus() == RequiredDocument.NOT_SENT) {
                browseButton.setText(R.string.browse);
                browseButton.setTextColor(resources.getColor(R.color.orange));

                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RequiredDocument requiredDocument = (RequiredDocument) v.getTag();
                        filePikerForDocument = true;
                        openStorage(requiredDocument.getDocumentId());
                    }
                });
            } else {
                browseButton.setText(R.string.uploaded);
                browseButton.setTextColor(resources.getColor(R.color.green2));
            }

            // Every path is cleared here, so any document still NOT_SENT must be picked again
            // before checkAllRequiredDocument passes.
            requiredDocument.setFilePath("");
            Log.d(LOGGING_TAG, "requiredDocumentLayout = " + requiredDocument);
            requiredDocumentLayout.addView(itemLayout);

        }
    }

    /**
     * Accepts one file with a .pdf, .doc, .docx or .txt extension. The picker's result arrives
     * later in onActivityResult, after filePikerOpenId has been set here. If launching fails, the
     * id keeps its old value and the mail-us view is shown.
     */
    private void openStorage(int id) {
        try {
            String[] pdf_exe = new String[]{".pdf"};
            String[] doc = new String[]{".doc", ".docx"};
            String[] txt = new String[]{".txt"};
            FilePickerBuilder.getInstance().setMaxCount(1)
                    .setActivityTheme(R.style.PickerAppTheme)
                    .addFileSupport("PDF", pdf_exe, R.drawable.icon_file_pdf)
                    .addFileSupport("DOC", doc, R.drawable.icon_file_doc)
                    .addFileSupport("TXT", txt, R.drawable.icon_file_unknown)
                    .enableDocSupport(false)
                    .enableSelectAll(true).withOrientation(Orientation.UNSPECIFIED)
                    .pickFile(this);
            filePikerOpenId = id;
        } catch (Throwable ex) {
            Log.e(LOGGING_TAG, " onActivityResult " + ex.getMessage());
            setMailUsView();
        }
    }


    /**
     * Writes the parsed opening, including any document statuses changed by the apply task, back
     * into the row's JSON. The row is keyed by jobId.
     */
    private void saveOpening() {
        String openingJson = gson.toJson(opening);
        Log.d(LOGGING_TAG, "details = " + openingJson);
        openingDAO.updateOpeningJson(jobId, openingJson);
    }

    /**
     * For example, with type WITH_CV and no file picked, cvFile is null and this returns false.
     * With ALREADY_ATTACHED it returns true even without a file.
     */
    private boolean checkCvFile() {
        Log.d(LOGGING_TAG, "checkCvFile()");
        if (openingApplicationType == OpeningApplicationType.ALREADY_ATTACHED || openingApplicationType == OpeningApplicationType.VIA_MAIL) {
            return true;
        } else if (cvFile != null && cvFile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Looks up a previously uploaded CV for the opening off the main thread and shows the checking
     * view meanwhile. A result switches to the change-CV view, which means ALREADY_ATTACHED. A
     * null result, including one caused by an exception, switches to the select view, which means
     * WITH_CV.
     */
    private void checkPreviousUploadCv() {
        Log.d(LOGGING_TAG, "checkPreviousUploadCv = ");
        AsyncTask<Integer, Integer, ResumeItem> task = new AsyncTask<Integer, Integer, ResumeItem>() {
            @Override
            protected ResumeItem doInBackground(Integer... params) {
                ResumeItem resumeItem = null;
                try {
                    int openingId = params[0];
                    resumeItem = Utility.checkPerviousCv(telroFen, openingId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resumeItem;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                setCheckingCvView();
            }

            @Override
            protected void onPostExecute(ResumeItem resumeItem) {
                if (resumeItem != null) {
                    pervousResume = resumeItem;
                    setChangeCvView();
                } else
                    setSelectCvView();
                super.onPostExecute(resumeItem);
            }
        };

        task.execute(opening.getOpeningId());
    }

    /**
     * SENT documents are skipped. Each unsent one needs a non-empty path to a file that exists.
     * For example, one SENT document plus one unsent document with an empty path gives false. An
     * empty list gives true.
     */
    private boolean checkAllRequiredDocument() {
        boolean isAllDocPresent = true;
        Iterator<RequiredDocument> itr = requiredDocumentList.iterator();
        while (itr.hasNext()) {
            RequiredDocument requiredDocument = itr.next();
            if (requiredDocument.getStatus() == RequiredDocument.SENT) {
                continue;
            }
            String filePath = requiredDocument.getFilePath();
            if (filePath == null || "".equals(filePath) || !(new File(filePath).exists())) {
                isAllDocPresent = false;
                break;
            }
        }
        return isAllDocPresent;
    }

    /**
     * Goes straight to the select-CV view without the previous-CV lookup, so the user must attach
     * a file or mail the CV.
     */
    private void setIncompleteProfileView() {
        instructionTextView.setText(telroFen.getResources().getString(R.string.opening_profile_incomplete));
        applyInterviewButton.setVisibility(View.VISIBLE);
        startInterviewButton.setVisibility(View.GONE);
        setSelectCvView();
    }

    /**
     * The CV area is decided asynchronously by checkPreviousUploadCv, so openingApplicationType is
     * only final once that task's onPostExecute has run.
     */
    private void setApplyView() {
        applyInterviewButton.setVisibility(View.VISIBLE);
        startInterviewButton.setVisibility(View.GONE);
        checkPreviousUploadCv();
    }

    private void setStartInterviewView() {
        applyInterviewButton.setVisibility(View.GONE);
        startInterviewButton.setVisibility(View.VISIBLE);
        long interviewDate = opening.getInterviewDate();
        long currentDate = Utility.getCurrentTime();
        Log.d(LOGGING_TAG, "interviewDate = " + interviewDate + "  currentDate = " + currentDate);

        // An interview date earlier than Utility.getCurrentTime() means the interview is open.
        // Otherwise the formatted date is shown.
        if (interviewDate < currentDate) {
            instructionTextView.setText(telroFen.getResources().getString(R.string.interviewOpen));
        } else {
            instructionTextView.setText("Interview Date : " + Utility.makeTimeText(interviewDate));
        }
        setCvUploadView();
    }

    /**
     * Only makes the error view visible. The other CV views keep their state.
     */
    private void setMailUsView() {
        cvUploadErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Besides switching views, this sets the type to ALREADY_ATTACHED, which lets checkCvFile pass
     * without a new file.
     */
    private void setChangeCvView() {
        previousCvView.setVisibility(View.VISIBLE);
        selectCvView.setVisibility(View.GONE);
        cvCheckingView.setVisibility(View.GONE);
        cvUploadErrorView.setVisibility(View.GONE);
        cvUploadView.setVisibility(View.GONE);
        openingApplicationType = OpeningApplicationType.ALREADY_ATTACHED;
    }

    /**
     * Also resets the type to WITH_CV, so a CV file must then be picked before applying.
     */
    private void setSelectCvView() {
        previousCvView.setVisibility(View.GONE);
        selectCvView.setVisibility(View.VISIBLE);
        cvCheckingView.setVisibility(View.GONE);
        cvUploadErrorView.setVisibility(View.GONE);
        cvUploadView.setVisibility(View.GONE);
        openingApplicationType = OpeningApplicationType.WITH_CV;
    }

    /**
     * Used once the application is done. It shows the uploaded state and leaves
     * openingApplicationType unchanged.
     */
    private void setCvUploadView() {
        previousCvView.setVisibility(View.GONE);
        cvCheckingView.setVisibility(View.GONE);
        selectCvView.setVisibility(View.GONE);
        cvUploadErrorView.setVisibility(View.GONE);
        cvUploadView.setVisibility(View.VISIBLE);
    }

    private void setCheckingCvView() {
        previousCvView.setVisibility(View.GONE);
        selectCvView.setVisibility(View.GONE);
        cvCheckingView.setVisibility(View.VISIBLE);
        previousCvView.setVisibility(View.GONE);
        selectCvView.setVisibility(View.GONE);
        cvUploadErrorView.setVisibility(View.GONE);
        cvUploadView.setVisibility(View.GONE);
    }

    /**
     * The interview can only start once its date is in the past. The written-test flag is read
     * from a fresh database row rather than from the parsed opening.
     */
    public void startInterview() {
        long interviewDate = opening.getInterviewDate();
        long currentDate = Utility.getCurrentTime();
        Log.d(LOGGING_TAG, "interviewDate = " + interviewDate + "  currentDate = " + currentDate);
        if (interviewDate < currentDate) {
            Opening openingFull = openingDAO.getOpening(jobId);
            // A flag of 1 opens the question screen directly. Otherwise the aptitude data must
            // first download, which needs a connection. The question screen opens only when the
            // download returns true, and an exception counts as false.
            if (openingFull.getWrittenTestFlag() == 1) {
                Intent intent = new Intent(getApplicationContext(), OpeningTextQuestionActivity.class);
                intent.putExtra(AppConsents.JOB_ID, jobId);
                startActivity(intent);
            } else {
                int connectionStatus = NetworkChangeReceiver.getConnectivityStatus(getApplicationContext());
                if (connectionStatus != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
                    final CustomProgressBox progressBox = CustomProgressBox.show(OpeningInterviewInstructionActivity.this, R.string.uploading,R.string.uploading);
                    progressBox.show();
                    final AsyncTask<Opening, Boolean, Boolean> task = new AsyncTask<Opening, Boolean, Boolean>() {
                        @Override
                        protected Boolean doInBackground(Opening... params) {
                            Opening opening = params[0];
                            Log.d(LOGGING_TAG, "Asyve openingId = " + opening);
                            boolean isSuccess = false;
                            try {
                                isSuccess = Utility.getAptitudeJson(telroFen, jobId);
                            } catch (Exception e) {
                            }
                            return isSuccess;
                        }

                        @Override
                        protected void onPostExecute(Boolean isSuccess) {
                            if (isSuccess) {
                                Intent intent = new Intent(getApplicationContext(), OpeningTextQuestionActivity.class);
                                intent.putExtra(AppConsents.JOB_ID, jobId);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), R.string.notAbleDownloadOpeningData, Toast.LENGTH_LONG).show();
                            }
                            progressBox.dismiss();
                            super.onPostExecute(isSuccess);
                        }
                    };

                    task.execute(opening);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.internet_not_connected, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.interviewNotOpen, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks run in a fixed order: profile, CV, required documents, then connectivity. Each
     * failure shows its own message. checkProfile also saves the profile fields when they are
     * valid, before any upload starts.
     */
    public void applyInterview() {
        Log.d(LOGGING_TAG, "applyInterview button click");
        ProfileValidator profileValidator = new ProfileValidator(true);
        if (checkProfile()) {
            if (checkCvFile()) {
                if (checkAllRequiredDocument()) {

                    int connectionStatus = NetworkChangeReceiver.getConnectivityStatus(getApplicationContext());
                    if (connectionStatus != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
                        final CustomProgressBox progressBox = CustomProgressBox.show(OpeningInterviewInstructionActivity.this, R.string.uploading,R.string.uploading);
                        progressBox.show();
                        AsyncTask<Opening, Boolean, Integer> task = new AsyncTask<Opening, Boolean, Integer>() {
                            @Override
                            protected Integer doInBackground(Opening... params) {
                                Opening opening = params[0];
                                Log.d(LOGGING_TAG, "Asyve openingId = " + opening);
                                int result = 0;
                                try {
                                    boolean isSuccess = true;
                                    // Unsent documents are sent one by one, and each success is
                                    // marked SENT right away. The first failure stops the loop and
                                    // gives result 3, and the profile is not sent. An exception
                                    // anywhere leaves result 0.
                                    Iterator<RequiredDocument> itr = requiredDocumentList.iterator();
                                    while (itr.hasNext()) {
                                        RequiredDocument requiredDocument = itr.next();
                                        if (requiredDocument.getStatus() == RequiredDocument.SENT) {
                                            continue;
                                        }
                                        isSuccess = Utility.sendRequiredDocumentInfo(opening.getOpeningId(), telroFen, requiredDocument) == 1;
                                        if (isSuccess) {
                                            requiredDocument.setStatus(RequiredDocument.SENT);
                                            continue;
                                        }
                                        break;
                                    }
                                    if (isSuccess) {
                                        if (openingStatus == AppConsents.OPENING_INTERVIEW_PROFILE_INCOMPLETE) {
                                            result = Utility.updateProfileInfo(opening, telroFen, cvFile, openingApplicationType);
                                        } else {

                                            result = Utility.sendProfileInfo(opening, telroFen, cvFile, openingApplicationType);
                                        }
                                    } else {
                                        result = 3;
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return result;
                            }

                            @Override
                            protected void onPostExecute(Integer result) {
                                // Result 1 moves the row to OPENING_INFO_INTERVIEW_STARTED. If
                                // that update changes no rows, it counts as a retry instead.
                                // Result 2 shows its own message without counting a retry. Every
                                // other code shows the retry message and increments retryCount.
                                if (result == 1) {
                                    long status = openingDAO.updateStatus(jobId, AppConsents.OPENING_INFO_INTERVIEW_STARTED);
                                    if (status > 0) {
                                        openingStatus = AppConsents.OPENING_INFO_INTERVIEW_STARTED;
                                        populateRequiredDocument();
                                        setStartInterviewView();
                                    } else {
                                        Toast.makeText(getApplicationContext(), R.string.retry, Toast.LENGTH_SHORT).show();
                                        retryCount++;
                                    }
                                } else if (result == 2) {
                                    Toast.makeText(getApplicationContext(), R.string.job_allrady_apply, Toast.LENGTH_SHORT).show();
                                } else if (result == 3) {
                                    Toast.makeText(getApplicationContext(), R.string.retry, Toast.LENGTH_SHORT).show();
                                    retryCount++;
                                } else if (result == 10) {
                                    Toast.makeText(getApplicationContext(), R.string.retry, Toast.LENGTH_SHORT).show();
                                    retryCount++;
                                } else {
                                    Toast.makeText(getApplicationContext(), R.string.retry, Toast.LENGTH_SHORT).show();
                                    retryCount++;
                                }

                                if (retryCount > AppConsents.MAX_MAIL_RETRY) {
                                    setMailUsView();
                                }
                                // Saving runs for every result, so documents marked SENT before a
                                // later failure are not sent again on the next try.
                                saveOpening();
                                progressBox.dismiss();
                                super.onPostExecute(result);
                            }
                        };

                        task.execute(opening);
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.internet_not_connected, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.please_attach_required_document, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), R.string.please_attach_cv, Toast.LENGTH_SHORT).show();
            }
            // Logged after every branch of the profile-valid path, whether or not an upload was
            // started.
            Log.d(LOGGING_TAG, "jobId is " + jobId);
        } else {
            showMsgForIncompleteProfile();
        }
    }

    private void sendDataToServer() {
    }

    private boolean downloadPerviousCv() {
        Log.d(LOGGING_TAG, "downloadPreviousCv");
        return false;
    }

    /**
     * Needs a connection. The CV is attached through a file-provider URI only when cvFile exists,
     * and the read-permission flag lets the mail app open it. Setting VIA_MAIL afterwards lets a
     * later applyInterview pass checkCvFile without a file.
     */
    private void mailUsButton() {
        Log.d(LOGGING_TAG, "send Mail to the admin");
        Log.d(LOGGING_TAG, "mailUsButton");
        int connectionStatus = NetworkChangeReceiver.getConnectivityStatus(getApplicationContext());
        if (connectionStatus != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setData(Uri.parse("mailto:"));
            i.setType("vnd.android.cursor.dir/email");
            if (cvFile != null && cvFile.exists()) {
                i.putExtra(Intent.EXTRA_STREAM, Utility.getFileProviderUri(this, cvFile));
            }
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConsents.hrEmailId});
            i.putExtra(Intent.EXTRA_TEXT, makeEmailText());
            i.putExtra(Intent.EXTRA_SUBJECT, makeEmailSubject());
            startActivity(Intent.createChooser(i, "Send email..."));
            instructionTextView.setText(R.string.mailUsWatingMsg);
            openingApplicationType = OpeningApplicationType.VIA_MAIL;
        } else {
            Toast.makeText(getApplicationContext(), R.string.internet_not_connected, Toast.LENGTH_SHORT).show();
        }
    }

    private String makeEmailSubject() {
        return "Apply for " + opening.getDesignation() + " at " + opening.getCompanyName() + ", " + opening.getLocation();
    }

    /**
     * Uses the name currently typed in the field, which may not be saved yet. The reference code
     * is the opening's code and the app user's code joined by '#'.
     */
    private String makeEmailText() {
        return "Dear Sir or Madam, \n\n I am " + openingProfileNameTextView.getText() + " and applied for opening having reference code as " + opening.getReferenceCode() + "#" + (telroFen.getAppUser()).getReferenceCode() + ". I am attaching my CV for your kind reference. Please do the needful. \n\n\n Regards,\n" + openingProfileNameTextView.getText();
    }

    private void viewCv() {
        Log.d(LOGGING_TAG, "viewCv");
    }

    /**
     * Fails on the phone number first, then the email address, then an empty name. The profile is
     * saved only when all three pass.
     */
    private boolean checkProfile() {


        Log.d(LOGGING_TAG, " checkProfile () ");
        openingProfileNameTextView = (EditText) findViewById(R.id.openingProfileNameTextView);
        openingProfilePhoneTextView = (EditText) findViewById(R.id.openingProfilePhoneTextView);
        openingProfileEmailTextView = (EditText) findViewById(R.id.openingProfileEmailTextView);
        String name = openingProfileNameTextView.getText().toString().trim();
        Log.d(LOGGING_TAG, "name = " + name);
        String phoneNumber = openingProfilePhoneTextView.getText().toString().trim();
        String emailText = openingProfileEmailTextView.getText().toString().trim();
        Log.d(LOGGING_TAG, "phoneNumber = " + phoneNumber);
        Log.d(LOGGING_TAG, "emailText = " + emailText);
        if (!Patterns.PHONE.matcher(phoneNumber).matches()) {
            // invalid phone number
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
            // invalid email address
            return false;
        }
        if (name.equals("")) {
            return false;
        }

        saveProfile(name, phoneNumber, emailText);
        return true;
    }

    /**
     * Only the name, phone and email are overwritten. Every other field of the stored profile JSON
     * is kept when the profile is written back.
     */
    private void saveProfile(String name, String phoneNumber, String emailText) {
        ProfileDAO profileDAO = new ProfileDAO(getApplicationContext());
        Profile profile = profileDAO.getProfile();
        String profileString = profile.getProfileJson();
        Log.d(LOGGING_TAG, "profile jsone = " + profileString);
        ProfileComplete profileComplete = gson.fromJson(profileString, ProfileComplete.class);
        profileComplete.setUserName(name);
        profileComplete.setPhoneNumber(phoneNumber);
        profileComplete.setEmailId(emailText);
        profile.setProfileJson(gson.toJson(profileComplete));
        profileDAO.update(profile);
    }

    /**
     * Must run after gson is created in onCreate. It fills the three editable fields that
     * checkProfile later validates.
     */
    private void populateProfile() {
        ProfileDAO profileDAO = new ProfileDAO(getApplicationContext());
        Profile profile = profileDAO.getProfile();

        String profileString = profile.getProfileJson();
        Log.d(LOGGING_TAG, "profile jsone = " + profileString);
        ProfileComplete profileComplete = gson.fromJson(profileString, ProfileComplete.class);
        Log.d(LOGGING_TAG, "checkProfileData profileComplete = " + profileComplete);

        openingProfileNameTextView.setText(profileComplete.getUserName());
        openingProfilePhoneTextView.setText(profileComplete.getPhoneNumber());
        openingProfileEmailTextView.setText(profileComplete.getEmailId());
    }
}
