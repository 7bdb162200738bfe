/*
 * Loads the stored profile JSON into a ProfileComplete model, shows it as sections (contact, about
 * me, education, experience, other projects, certificates, languages, skills, hobbies), and lets
 * the user edit each section in a full-screen dialog. populateData parses the profile row through
 * ProfileDAO and Gson and caches the model's sub-lists in fields, and the popup views and list
 * adapters are handed those same objects. Each dialog's onSave ignores the value it receives,
 * writes the whole model back with saveFullData, then rebuilds the affected section with its
 * set*Data method. onResume loads ads and redraws every section, and onPause saves. onStop
 * compares the stored JSON with the JSON read at start and marks changed data as not sent. The
 * dialogs exist only after populatePopUpViews runs at the end of onCreate, so no show method may
 * run before then.
 */
package com.telroFen.interview;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.telroFen.interview.ad.AdRequestBuilder;
import com.telroFen.interview.adapter.ProfileCertificationAdapter;
import com.telroFen.interview.adapter.ProfileEducationAdeptor;
import com.telroFen.interview.adapter.ProfileExperienceAdaptor;
import com.telroFen.interview.adapter.ProfileHobbieAdeptor;
import com.telroFen.interview.adapter.ProfileLanguageAdapter;
import com.telroFen.interview.adapter.ProfileOtherProjectAdapter;
import com.telroFen.interview.adapter.ProfileSkillAdaptor;
import com.telroFen.interview.data.Address;
import com.telroFen.interview.data.College;
import com.telroFen.interview.data.Profile;
import com.telroFen.interview.data.ProfileComplete;
import com.telroFen.interview.data.ProfileEducation;
import com.telroFen.interview.data.ProfileResponsibility;
import com.telroFen.interview.data.ProfileSkill;
import com.telroFen.interview.data.User;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.ProfileCertification;
import com.telroFen.interview.db.ProfileDAO;
import com.telroFen.interview.db.ProfileExperience;
import com.telroFen.interview.db.ProfileExperienceProject;
import com.telroFen.interview.db.ProfileHobbie;
import com.telroFen.interview.db.ProfileLanguage;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.ProfilePopupListener;
import com.telroFen.interview.util.ProfileValidator;
import com.telroFen.interview.util.Utility;
import com.telroFen.interview.view.ProfileAboutMePopupView;
import com.telroFen.interview.view.ProfileAddressPopupView;
import com.telroFen.interview.view.ProfileCertificatePopupView;
import com.telroFen.interview.view.ProfileContectPopupView;
import com.telroFen.interview.view.ProfileEducationPopupView;
import com.telroFen.interview.view.ProfileExperincePopupView;
import com.telroFen.interview.view.ProfileHobbiePopupView;
import com.telroFen.interview.view.ProfileLanguagePopupView;
import com.telroFen.interview.view.ProfileOtherProjectPopupView;
import com.telroFen.interview.view.ProfileProjectPopupView;
import com.telroFen.interview.view.ProfileResponsibilityPopupView;
import com.telroFen.interview.view.ProfileSkillPopupView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as the ProfilePopupListener for every adapter and popup view it builds, so tapping a list
 * row or a nested control inside a dialog comes back here to open the next dialog; the permission
 * callback handles the request made through PermissionUtil in onCreate.
 */
public class FullProfileActivity extends RootActivity implements ProfilePopupListener, ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String LOGGING_TAG = "FullProfileActivity";
    /**
     * Section headings open the matching dialog in ADD_ITEM mode; picLayout and contentLayout both
     * open the contact dialog.
     */
    private View home, makeResume, contentLayout, aboutMeLayout, picLayout, certificateHeading, skillHeading, hobbieHeading, languageHeading, otherProjectHeading,
            experienceHeading, addNewProject, cvUploadDownloadView, educationHeading;
    private ImageView profileImageView;
    private TextView nameTextView, designationTextView, addressTextView, phoneTextView, emailTextView,
            dobTextView, aboutMeTextView, cvFileNameView, aboutMeHadingTextView;
    /**
     * The single in-memory model for the whole screen; saveFullData serializes all of it, so
     * anything not reachable from it is not stored by that path.
     */
    private ProfileComplete profileComplete;
    /**
     * Content views inflated once in populatePopUpViews and reused: each show method wraps the
     * same view in a fresh popup-view object, so the widgets keep their identity across openings.
     */
    private View contentPopUpView, educationPopUpView, experiencePopupView, certificatePopupView,
            hobbiePopupView, languagePopupView, skillPopupView, aboutMePopupView, projectPopupView, addressPopupView, profileResponsibilityPopupView;
    /**
     * One Dialog per content view, with projectPopup shared by both the experience-project and the
     * other-project editors, so only one of those two can be open at a time.
     */
    private Dialog contentPopup, educationPopup, experiencePopup, certificatePopup, hobbiePopup, languagePopup, projectPopup, skillPopup, aboutMePopup, addressPopup, profileResponsibilityPopup;
    /**
     * Read from the PROFILE_CHECK_FLAG extra and passed to every ProfileValidator this class
     * creates.
     */
    private boolean checkFlag = false;
    /**
     * Created in populateData and reused by saveFullData, so saving before populateData has run
     * would fail on a null reference.
     */
    private Gson gson;

    /**
     * Kept as a field so showContactAddressPopup can refresh the contact dialog after an address
     * is saved.
     */
    private ProfileContectPopupView profileContectPopupView;
    private LinearLayout educationListView, experienceListView, certificationListView, languageList, skillList, hobbieListView, otherProjectList;
    /**
     * These lists and profileEducation are taken from profileComplete in populateData and handed
     * to the adapters and popup views, which work on these objects rather than on fresh copies of
     * the JSON.
     */
    private ArrayList<ProfileExperience> experiences;
    private ArrayList<ProfileExperienceProject> otherProjects;

    private ArrayList<ProfileCertification> certifications;
    private ArrayList<ProfileLanguage> profileLanguages;
    private ArrayList<ProfileSkill> profileSkills;
    private ArrayList<ProfileHobbie> profileHobbies;
    private ProfileEducation profileEducation;
    private ArrayList<College> colleges;
    private ProfileCertificationAdapter profileCertificationAdapter;
    private ProfileExperienceAdaptor profileExperienceAdaptor;
    private ProfileOtherProjectAdapter profileOtherProjectAdapter;
    private ProfileLanguageAdapter profileLanguageAdapter;
    private ProfileSkillAdaptor profileSkillAdaptor;
    private ProfileHobbieAdeptor profileHobbieAdaptor;
    private ProfileEducationAdeptor profileEducationAdeptor;
    /**
     * Kept as fields because the address, project and responsibility dialogs are opened from
     * inside these two dialogs and call back into them to save or redraw.
     */
    private ProfileEducationPopupView educationPopupView;
    private ProfileExperincePopupView profleExperincePopupView;
    private PublisherInterstitialAd mInterstitialAd;
    /**
     * True means no interstitial is ready, so home and back go straight to back(); only onAdLoaded
     * sets it false, and onPause and onAdFailedToLoad set it back to true.
     */
    private boolean mAdIsLoading = true;
    private TelroFen telroFen;
    /**
     * JSON exactly as read in populateData; updateStatus compares the stored JSON against it to
     * decide whether the profile must be marked as not sent.
     */
    private String oldData = "";
    private View parentView;
    /**
     * Mode values passed to the popup views to tell them whether they are creating a new entry or
     * editing an existing one.
     */
    public static final int ADD_ITEM = 1;
    public static final int UPDATE_ITEM = 2;
    private Resources resources;

    /**
     * Request codes that onActivityResult uses to tell an image pick from a CV pick.
     */
    private static final int USER_IMAGE_REQUEST_CODE = 34;
    private static final int CV_UPLOAD_REQUEST_CODE = 35;
    /**
     * Stays 0 unless the CLOSE_SCREEN_MODE extra is set; a value above 0 makes back() return to
     * the interview instructions with jobId instead of the home screen.
     */
    private int closeActivityMode = 0;
    private String oldImagePath = "";
    /**
     * Set from the model on every saveFullData; updateStatus compares it with the stored image
     * path.
     */
    private String newImagePath = "";
    private int jobId;

    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_profile);
        parentView = findViewById(R.id.parentView);
        // Starts the permission check; a refusal is handled in onRequestPermissionsResult, which
        // sends the user to the home screen.
        PermissionUtil.checkPermissions(this, parentView);
        Bundle bundle = getIntent().getExtras();

        // The extras are read before populateData so that checkFlag already holds the caller's
        // value when the first validation runs.
        if (bundle != null) {
            closeActivityMode = bundle.getInt(AppConsents.CLOSE_SCREEN_MODE, closeActivityMode);
            jobId = bundle.getInt(AppConsents.JOB_ID, jobId);
            checkFlag = bundle.getBoolean("PROFILE_CHECK_FLAG", checkFlag);
        }

        // The cast requires the application object to be a TelroFen, which supplies resources,
        // settings and screen-visit counts.
        telroFen = (TelroFen) getApplication();
        resources = telroFen.getAppResources();
        // Must run before anything below reads profileComplete, for example the log on the next
        // line and the image path check further down.
        populateData();

        Log.d(LOGGING_TAG, "" + profileComplete.toString());
        home = findViewById(R.id.home);
        cvFileNameView = findViewById(R.id.cvFileNameView);
        cvUploadDownloadView=findViewById(R.id.cvUploadView);
        // The CV area and the make-resume button both open ResumeListActivity; neither uploads
        // anything directly.
        cvUploadDownloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(getApplicationContext(),ResumeListActivity.class);
                startActivity(intent);

            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When an interstitial has loaded it is shown first, and its onAdClosed listener
                // calls back(), so the user still leaves the screen after the ad.
                if (!mAdIsLoading) {
                    mInterstitialAd.show();
                } else {
                    back();
                }
            }
        });
        makeResume = findViewById(R.id.makeResume);
        educationListView = findViewById(R.id.educationList);
        experienceListView = findViewById(R.id.experienceList);
        certificationListView = findViewById(R.id.certificationList);
        languageList = findViewById(R.id.languageList);
        skillList = findViewById(R.id.skillList);
        hobbieListView = findViewById(R.id.hobbieList);
        otherProjectList = findViewById(R.id.otherProjectList);


        picLayout = findViewById(R.id.picLayout);
        contentLayout = findViewById(R.id.contactLayout);
        aboutMeLayout = findViewById(R.id.aboutMeLayout);
        certificateHeading = findViewById(R.id.certificationHading);
        languageHeading = findViewById(R.id.languageHedding);
        skillHeading = findViewById(R.id.skillHedding);
        hobbieHeading = findViewById(R.id.hobbieHedding);
        educationHeading = findViewById(R.id.educationHedding);
        experienceHeading = findViewById(R.id.experienceHedding);
        otherProjectHeading = findViewById(R.id.otherProjectHading);

        aboutMeTextView = findViewById(R.id.aboutMeText);
        aboutMeHadingTextView = findViewById(R.id.aboutMeHadingText);

        nameTextView = findViewById(R.id.nameTextView);
        designationTextView = findViewById(R.id.designationTextView);
        addressTextView = findViewById(R.id.addressTextView);
        phoneTextView = findViewById(R.id.phoneNumberTextView);
        emailTextView = findViewById(R.id.emailIdTextView);
        dobTextView = findViewById(R.id.dateOfBirthTextView);
        makeResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(getApplicationContext(),ResumeListActivity.class);
                startActivity(intent);
            }
        });

        // Heading taps always pass a new empty object with ADD_ITEM; other projects also get the
        // experiences list so a project can be linked to an experience.
        otherProjectHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOtherProjectPopUp(new ProfileExperienceProject(), otherProjects,experiences, ADD_ITEM);

            }
        });
        experienceHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExperiencePopUp(new ProfileExperience(), ADD_ITEM);

            }
        });

        educationHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEducationPopUp(new College(), ADD_ITEM);

            }
        });
        hobbieHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showHobbiePopUp(new ProfileHobbie(), ADD_ITEM);
            }
        });

        skillHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showSkillPopUp(new ProfileSkill(), ADD_ITEM);
            }
        });

        languageHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showLanguagePopUp(new ProfileLanguage(), ADD_ITEM);
            }
        });

        certificateHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showCertificatePopUp(new ProfileCertification(), ADD_ITEM);
            }
        });


        aboutMeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAboutMePopUp();
            }
        });

        profileImageView = findViewById(R.id.profileImage);
        // A null image URL would throw on trim, so the model must hold an empty string when there
        // is no picture; the bitmap is decoded only for a non-blank path.
        if (!profileComplete.getProfileImageUrl().trim().equals("")) {
            profileImageView.setImageBitmap(Utility.decodeFile(profileComplete.getProfileImageUrl(), resources));
        }
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user pick any image through the system content picker; the result
                // arrives in onActivityResult under USER_IMAGE_REQUEST_CODE.
                Intent profileImageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                profileImageIntent.setType("image/*");
                startActivityForResult(profileImageIntent, USER_IMAGE_REQUEST_CODE);

            }
        });

        picLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showContactPopUp();
            }
        });

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showContactPopUp();
            }
        });


        // Runs last in onCreate; every dialog field is null until this call, so the click handlers
        // above are only safe once onCreate has returned.
        populatePopUpViews();


    }

    @Override
    public void showContactPopUp() {

        // A new view wrapper is created on each opening around the same inflated layout and the
        // live profileComplete, so edits in the dialog apply to the model that saveFullData
        // serializes.
        profileContectPopupView = new ProfileContectPopupView(contentPopUpView, profileComplete, this, this, resources);
        profileContectPopupView.setCallback(new ProfileContectPopupView.ContectPopupViewCallback() {
            @Override
            public void onSave(ProfileComplete profileComplete) {
                // Save happens before redraw so that the screen and storage show the same data;
                // delete and close only dismiss, leaving the model as the dialog left it.
                saveFullData();
                setContactData();
                contentPopup.dismiss();
            }

            @Override
            public void onDelete() {
                contentPopup.dismiss();
            }

            @Override
            public void onClose() {
                contentPopup.dismiss();
            }
        });
        contentPopup.show();
    }

    @Override
    public void showEducationPopUp(College college, int mode) {

        Log.d(LOGGING_TAG, "showEducationPopUp()");
        Log.d(LOGGING_TAG, "showEducationPopUp()");
        // The colleges list is the one held by profileEducation, so additions or removals made by
        // the dialog show up in the next setEducationData without reloading.
        educationPopupView = new ProfileEducationPopupView(educationPopUpView, college, colleges, mode, this, resources);
        // Registering this activity lets the education dialog ask for showEducationAddressPopup,
        // which later calls back into educationPopupView.
        educationPopupView.setProfilePopupListener(this);
        educationPopupView.setCallback(new ProfileEducationPopupView.EducationPopupViewCallback() {
            @Override
            public void onSave(College college) {
                saveFullData();
                setEducationData();
                educationPopup.dismiss();
            }

            // Delete refreshes the list but does not save; the change reaches storage on the next
            // saveFullData, at the latest in onPause.
            @Override
            public void onDelete() {
                setEducationData();
                educationPopup.dismiss();

            }

            @Override
            public void onClose() {
                educationPopup.dismiss();
            }
        });


        educationPopup.show();

    }

    @Override
    public void showExperiencePopUp(ProfileExperience profileExperience, int mode) {
        Log.d(LOGGING_TAG, "showExperiencePopUp()");
        profleExperincePopupView = new ProfileExperincePopupView(experiencePopupView, profileExperience, FullProfileActivity.this, this, experiences, mode, resources);
        profleExperincePopupView.setCallback(new ProfileExperincePopupView.ProfleExperincePopupViewCallback() {
            @Override
            public void onSave(ProfileExperience profileExperience) {
                Log.d(LOGGING_TAG, "profileExperience = " + profileExperience.toString());
                saveFullData();
                setExperienceData();
                setOtherProjectData();
                experiencePopup.dismiss();
            }

            @Override
            public void onDelete() {
                // Unlike most delete handlers here, this one saves at once, so a removed
                // experience is written before the lists are rebuilt.
                saveFullData();
                setExperienceData();
                setOtherProjectData();
                experiencePopup.dismiss();
            }

            @Override
            public void onClose() {
                experiencePopup.dismiss();
            }
        });
        experiencePopup.show();
    }

    @Override
    public void showCertificatePopUp(ProfileCertification certification, int mode) {
        Log.d(LOGGING_TAG, "showCertificatePopUp()");
        // Receives the certifications list so the dialog can add to it or remove from it in
        // ADD_ITEM or UPDATE_ITEM mode.
        ProfileCertificatePopupView profileCertificatePopupView = new ProfileCertificatePopupView(certificatePopupView, certification, certifications, mode, this);
        profileCertificatePopupView.setCallback(new ProfileCertificatePopupView.CertificatePopupViewCallback() {
            @Override
            public void onSave(ProfileCertification profileCertification) {
                saveFullData();
                setCertificateData();
                certificatePopup.dismiss();
                Log.d(LOGGING_TAG, "profileCertification + " + profileCertification.toString());

            }

            @Override
            public void onDelete() {

                setCertificateData();
                certificatePopup.dismiss();

            }

            @Override
            public void onClose() {
                certificatePopup.dismiss();
            }
        });
        certificatePopup.show();

    }

    @Override
    public void showLanguagePopUp(ProfileLanguage profileLanguage, int mode) {
        Log.d(LOGGING_TAG, "showLanguagePopUp()");
        ProfileLanguagePopupView profileLanguagePopupView = new ProfileLanguagePopupView(languagePopupView, profileLanguage, profileLanguages, mode);
        // The dialog is shown here before its callback is attached.
        languagePopup.show();
        profileLanguagePopupView.setCallback(new ProfileLanguagePopupView.ProfileLanguagPopupViewCallback() {
            @Override
            public void onSave(ArrayList<ProfileLanguage> profileLanguages1) {
                saveFullData();
                setLanguageData();
                languagePopup.dismiss();
            }

            @Override
            public void onDelete() {
                // Only redraws the language list; persisting the deletion is left to the next
                // saveFullData.
                setLanguageData();
                languagePopup.dismiss();
            }

            @Override
            public void onClose() {
                languagePopup.dismiss();
            }
        });

    }

    @Override
    public void showSkillPopUp(ProfileSkill profileSkill, int mode) {
        Log.d(LOGGING_TAG, "showSkillPopUp()");
        // Same pattern as languages and hobbies: the dialog edits profileSkills, and onSave passes
        // back a list that this code does not use, relying on the shared field instead.
        ProfileSkillPopupView profileSkillPopupView = new ProfileSkillPopupView(skillPopupView, profileSkill, profileSkills, mode);
        profileSkillPopupView.setCallback(new ProfileSkillPopupView.ProfileSkillPopupViewCallback() {
            @Override
            public void onSave(ArrayList<ProfileSkill> skillArrayList) {
                saveFullData();
                setSkillData();
                skillPopup.dismiss();
            }

            @Override
            public void onDelete() {
                setSkillData();
                skillPopup.dismiss();
            }

            @Override
            public void onClose() {
                skillPopup.dismiss();
            }
        });
        skillPopup.show();
    }

    @Override
    public void showHobbiePopUp(ProfileHobbie profileHobbie, int mode) {
        Log.d(LOGGING_TAG, "showHobbiePopUp()");
        ProfileHobbiePopupView profileHobbiePopupView = new ProfileHobbiePopupView(hobbiePopupView, profileHobbie, profileHobbies, mode);
        profileHobbiePopupView.setCallback(new ProfileHobbiePopupView.ProfileHobbiePopupViewCallback() {
            @Override
            public void onSave(ArrayList<ProfileHobbie> hobbies) {
                saveFullData();
                setHobbieData();
                hobbiePopup.dismiss();
            }

            @Override
            public void onDelete() {
                setHobbieData();
                hobbiePopup.dismiss();
            }

            @Override
            public void onClose() {
                hobbiePopup.dismiss();
            }
        });
        hobbiePopup.show();
    }

    @Override
    public void showAboutMePopUp() {

        // Edits objective and about-me text directly on profileComplete; setAboutMeData then picks
        // which of the two to show.
        ProfileAboutMePopupView profileAboutMePopupView = new ProfileAboutMePopupView(aboutMePopupView, profileComplete);
        profileAboutMePopupView.setCallback(new ProfileAboutMePopupView.AboutMePopupViewCallback() {
            @Override
            public void onSave(ProfileComplete profileComplete) {
                saveFullData();
                setAboutMeData();
                aboutMePopup.dismiss();
            }

            @Override
            public void onDelete() {
                setAboutMeData();
                aboutMePopup.dismiss();
            }

            @Override
            public void onClose() {
                aboutMePopup.dismiss();
            }
        });
        aboutMePopup.show();

    }

    /**
     * Opened from inside the experience dialog for one experience's project list, so
     * profleExperincePopupView must already exist.
     */
    @Override
    public void showProjectPopUp(ProfileExperienceProject profileExperienceProject, ArrayList<ProfileExperienceProject> projects, int mode) {
        ProfileProjectPopupView profileProjectPopupView = new ProfileProjectPopupView(projectPopupView, profileExperienceProject, projects, mode, this, resources);
        // Pushes what the user has typed in the experience dialog into its object first, so those
        // entries are included in the saveFullData call that follows a project save.
        profleExperincePopupView.saveData();

        profileProjectPopupView.setCallback(new ProfileProjectPopupView.ProfileProjectPopupCallback() {
            @Override
            public void onSave(ProfileExperienceProject profileExperienceProject) {
                saveFullData();
                // The experience may not be in the profile yet, so its projects are checked here.
                new ProfileValidator(checkFlag).checkProjects(projects);
                // Redraws the still-open experience dialog so the new or changed project appears
                // in it after this dialog closes.
                profleExperincePopupView.setLayOut();
                projectPopup.dismiss();
            }

            @Override
            public void onDelete() {
                profleExperincePopupView.setLayOut();
                projectPopup.dismiss();
            }

            @Override
            public void onClose() {
                projectPopup.dismiss();
            }
        });
        projectPopup.show();
    }

    @Override
    public void showOtherProjectPopUp(ProfileExperienceProject profileExperienceProject, ArrayList<ProfileExperienceProject> otherProjects,
                                      ArrayList<ProfileExperience> experiences, int mode) {
        // Wraps the same projectPopupView and projectPopup used by showProjectPopUp, but with the
        // other-project editor that also receives the experiences list.
        ProfileOtherProjectPopupView profileProjectPopupView = new ProfileOtherProjectPopupView(projectPopupView, profileExperienceProject, otherProjects, experiences, mode, this);


        profileProjectPopupView.setCallback(new ProfileOtherProjectPopupView.ProfileProjectPopupCallback() {
            @Override
            public void onSave(ProfileExperienceProject profileExperienceProject) {
                saveFullData();
                setOtherProjectData();
                projectPopup.dismiss();
            }

            @Override
            public void onDelete() {
                // Saved immediately on delete, then the other-project list is rebuilt from
                // otherProjects.
                saveFullData();
                setOtherProjectData();
                projectPopup.dismiss();
            }

            @Override
            public void onClose() {
                projectPopup.dismiss();
            }
        });
        projectPopup.show();
    }

    @Override
    public void showEducationAddressPopup(Address address) {

        // The third argument is false for education and experience addresses and true only for the
        // contact address.
        ProfileAddressPopupView profileAddressPopupView = new ProfileAddressPopupView(addressPopupView, address, false);
        profileAddressPopupView.setCallback(new ProfileAddressPopupView.AddressPopupViewCallback() {
            @Override
            public void onSave(Address address) {
                saveFullData();
                // Redraws the education dialog underneath, which must have been opened earlier
                // because educationPopupView is only assigned in showEducationPopUp.
                educationPopupView.setDataLayout();

                addressPopup.dismiss();
            }

            // Empty handler: a delete request does nothing here and the address dialog stays open.
            @Override
            public void onDelete() {

            }

            @Override
            public void onClose() {
                addressPopup.dismiss();
            }
        });
        addressPopup.show();

    }

    @Override
    public void showExperenceAddressPopup(Address address) {

        ProfileAddressPopupView profileAddressPopupView = new ProfileAddressPopupView(addressPopupView, address, false);
        profileAddressPopupView.setCallback(new ProfileAddressPopupView.AddressPopupViewCallback() {
            @Override
            public void onSave(Address address) {
                saveFullData();
                // Refreshes the experience dialog that opened this address dialog; this requires
                // profleExperincePopupView to have been created.
                profleExperincePopupView.setLayOut();

                addressPopup.dismiss();
            }

            @Override
            public void onDelete() {

            }

            @Override
            public void onClose() {
                addressPopup.dismiss();
            }
        });
        addressPopup.show();

    }

    @Override
    public void showContactAddressPopup(Address address) {

        ProfileAddressPopupView profileAddressPopupView = new ProfileAddressPopupView(addressPopupView, address, true);
        profileAddressPopupView.setCallback(new ProfileAddressPopupView.AddressPopupViewCallback() {
            @Override
            public void onSave(Address address) {
                saveFullData();
                // Redraws the contact dialog fields so the new address shows there before the user
                // saves the contact dialog itself.
                profileContectPopupView.setLayoutData();

                addressPopup.dismiss();
            }

            @Override
          public void onDelete() {

            }

            @Override
            public void onClose() {
                addressPopup.dismiss();
            }
      });
        addressPopup.show();

    }


    @Override
    public void showResponsibilityPopUp(ProfileResponsibility profileResponsibility, ArrayList<ProfileResponsibility> responsibilities, int mode) {
        Log.d(LOGGING_TAG, "showResponsibilityPopUp()");
        // this. is required: the local variable being declared has the same name and is already in
        // scope in its own initializer, so the bare name would refer to the local view wrapper,
        // not the inflated View field.
        ProfileResponsibilityPopupView profileResponsibilityPopupView = new ProfileResponsibilityPopupView(this.profileResponsibilityPopupView, profileResponsibility, responsibilities, mode);
        // As with projects, the experience dialog's current input is pushed into its object before
        // the responsibility dialog takes over.
        profleExperincePopupView.saveData();

        profileResponsibilityPopupView.setCallback(new ProfileResponsibilityPopupView.ProfileResponsibilityPopupViewCallback() {
            @Override
            public void onSave(ProfileResponsibility profileResponsibility) {
                // Saves the model, then redraws the experience dialog; delete only redraws and
                // leaves saving to a later saveFullData.
                saveFullData();
                profleExperincePopupView.setLayOut();

                profileResponsibilityPopup.dismiss();
            }

            @Override
            public void onDelete() {

                profleExperincePopupView.setLayOut();

                profileResponsibilityPopup.dismiss();
            }

            @Override
            public void onClose() {
                profileResponsibilityPopup.dismiss();
            }
        });
        profileResponsibilityPopup.show();
    }

    @Override
    public void showPicPopUp() {

    }

    public void close() {

    }

    /**
     * Inflates each dialog layout with no parent and wraps it in a translucent, title-less Dialog;
     * the show methods reuse these objects for the life of the activity.
     */
    private void populatePopUpViews() {

        contentPopUpView = getLayoutInflater().inflate(R.layout.profile_contect_popup, null);
        educationPopUpView = getLayoutInflater().inflate(R.layout.profile_education_popup, null);
        experiencePopupView = getLayoutInflater().inflate(R.layout.profile_experince_popup, null);
        certificatePopupView = getLayoutInflater().inflate(R.layout.profile_certification_popup, null);
        hobbiePopupView = getLayoutInflater().inflate(R.layout.profile_hobbie_popup, null);
        languagePopupView = getLayoutInflater().inflate(R.layout.profile_language_pop_up, null);
        skillPopupView = getLayoutInflater().inflate(R.layout.profile_skill_popup, null);
        aboutMePopupView = getLayoutInflater().inflate(R.layout.profile_about_me_pop_up, null);
        projectPopupView = getLayoutInflater().inflate(R.layout.profile_project_pop_up, null);
        addressPopupView = getLayoutInflater().inflate(R.layout.profile_address_pop_up_view, null);
        profileResponsibilityPopupView = getLayoutInflater().inflate(R.layout.profile_responsibility_popup, null);
        // The add-project control inside the experience dialog is looked up here from the inflated
        // experience layout.
        addNewProject = experiencePopupView.findViewById(R.id.experinceAddproject);

        addNewProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        contentPopup = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        contentPopup.setContentView(contentPopUpView);

        educationPopup = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        educationPopup.setContentView(educationPopUpView);

        experiencePopup = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        experiencePopup.setContentView(experiencePopupView);

        certificatePopup = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        certificatePopup.setContentView(certificatePopupView);

        hobbiePopup = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        hobbiePopup.setContentView(hobbiePopupView);

        languagePopup = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        languagePopup.setContentView(languagePopupView);

        skillPopup = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        skillPopup.setContentView(skillPopupView);

        aboutMePopup = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        aboutMePopup.setContentView(aboutMePopupView);

        projectPopup = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        projectPopup.setContentView(projectPopupView);

        addressPopup = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        addressPopup.setContentView(addressPopupView);

        profileResponsibilityPopup = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        profileResponsibilityPopup.setContentView(profileResponsibilityPopupView);


    }

    /**
     * Dismisses nine of the dialogs in one call; dismissing one that is not showing has no effect,
     * and the address and responsibility dialogs are not in this list.
     */
    public void close(View view) {
        contentPopup.dismiss();
        educationPopup.dismiss();
        certificatePopup.dismiss();
        experiencePopup.dismiss();
        languagePopup.dismiss();
        skillPopup.dismiss();
        hobbiePopup.dismiss();
        aboutMePopup.dismiss();
        projectPopup.dismiss();

    }

    /**
     * Reads the single profile row, keeps its raw JSON in oldData for the change check in
     * updateStatus, and parses it into profileComplete.
     */
    public void populateData() {
        ProfileDAO profileDAO = new ProfileDAO(getApplicationContext());
        Profile profile = profileDAO.getProfile();
        String json = profile.getProfileJson();
        Log.d(LOGGING_TAG, "json = " + json);
        oldData = json;
        oldImagePath = profile.getProfileImagePath();
        gson = new Gson();
        // If the JSON lacks the education object, profileEducation is null and the colleges lookup
        // below throws, so the stored JSON must contain it.
        profileComplete = gson.fromJson(json, ProfileComplete.class);
        // Caches the model's collections in fields so dialogs and adapters all share them;
        // replacing a field later would detach it from profileComplete and from what gets saved.
        experiences = profileComplete.getUserExperienceList();
        certifications = profileComplete.getUserCertificationList();
        profileLanguages = profileComplete.getUserLanguageList();
        profileHobbies = profileComplete.getUserHobbiesList();
        profileSkills = profileComplete.getProfileSkill();
        profileEducation = profileComplete.getUserEducation();
        otherProjects = profileComplete.getOtherProjects();
        profileEducation = profileComplete.getUserEducation();
        colleges = profileEducation.getUserCollegeList();
        // Validates once after loading, with the checkFlag read from the intent.
        new ProfileValidator(checkFlag).checkProfile(profileComplete);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the system back action never simply finishes this screen; it
        // either shows a loaded interstitial, whose close triggers back(), or calls back()
        // directly.
        if (!mAdIsLoading) {
            mInterstitialAd.show();
        } else {
            back();
        }
    }

    /**
     * Starts the target screen without finishing this activity.
     */
    private void back() {
        Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
        // Opened from an interview flow: return to its instructions screen instead of home
        if (closeActivityMode > 0) {
            intent = new Intent(getApplicationContext(), OpeningInterviewInstructionActivity.class);
            intent.putExtra(AppConsents.JOB_ID, jobId);
        }
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause writes the whole model, which also persists deletions that the delete
        // handlers only redrew; clearing mAdIsLoading makes home and back skip the interstitial
        // until a new ad loads in the next onResume.
        saveFullData();
        mAdIsLoading = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs after onPause's save, so the row it reads already holds the latest JSON and
        // newImagePath is already set.
        updateStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void saveFullData() {
        ProfileDAO profileDAO = new ProfileDAO(getApplicationContext());
        // Records the model's current image path so updateStatus can see whether the picture
        // changed.
        newImagePath = profileComplete.getProfileImageUrl();

        String newData = gson.toJson(profileComplete);
        // Only the JSON column is replaced; the row is read fresh so the image, CV and status
        // columns keep their stored values.
        Profile profile = profileDAO.getProfile();
        profile.setProfileJson(newData);
        profileDAO.update(profile);
        // The validator runs on the in-memory model after the write.
        new ProfileValidator(checkFlag).checkProfile(profileComplete);

    }

    /**
     * Marks the image and the profile data as not sent only when they differ from what is stored
     * or from what was loaded.
     */
    private void updateStatus() {
        ProfileDAO profileDAO = new ProfileDAO(getApplicationContext());
        Profile profile = profileDAO.getProfile();

        String oldProfileImage = profile.getProfileImagePath();
        String newData = profile.getProfileJson();

        Log.d(LOGGING_TAG, "newProfileImage = " + newImagePath);
        Log.d(LOGGING_TAG, "oldProfileImage = " + oldProfileImage);
        Log.d(LOGGING_TAG, "newData = " + newData);

       // newImagePath comes from the model and oldProfileImage from the row; when they differ, the
       // row's image path is replaced and its image status is reset.
       if (!newImagePath.equals(oldProfileImage)) {
            profile.setProfileImagePath(newImagePath);
            profile.setProfileImageStatus(AppConsents.PROFILE_NOT_SENT);
            profileDAO.update(profile);

        }
        // Example: loaded JSON A, the user edits and onPause writes B, so B differs from A and the
        // profile becomes PROFILE_NOT_SENT. If the edit is undone before leaving, the JSON matches
        // A again and the status is left alone. oldData is not updated here, so each later stop of
        // the same activity compares with A again.
        if (!newData.equals(oldData)) {
            profile.setProfileStatus(AppConsents.PROFILE_NOT_SENT);
            profileDAO.update(profile);


        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any non-cancelled result is processed, and each request code has its own branch below.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == CV_UPLOAD_REQUEST_CODE) {
                // Both branches resolve the returned content URI to a file path through
                // Utility.getPath; a null path skips all handling silently.
                Uri uri = data.getData();
                Log.d(LOGGING_TAG, "uri = " + uri.toString());
                String uriString = Utility.getPath(getApplicationContext(), uri);
                Log.d(LOGGING_TAG, "file Path" + uriString);

                if (uriString != null) {
                    // The chosen CV is copied into the app's external CV directory; an empty
                    // returned path means the copy did not produce a file and nothing is stored.
                    File fileDirectory = getExternalFilesDir("CV");
                    String cvDataBaseUrl = Utility.seveFileToDataBase(uriString, getApplicationContext(), fileDirectory);
                    if (!cvDataBaseUrl.isEmpty()) {
                        Log.d(LOGGING_TAG, "cvDataBaseUrl = " + cvDataBaseUrl);
                        File file = new File(cvDataBaseUrl);
                        String fileName = file.getName();
                        cvFileNameView.setText(fileName);
                        Log.d(LOGGING_TAG, "fileName = " + fileName);
                        ProfileDAO profileDAO = new ProfileDAO(getApplicationContext());
                        Profile profile = profileDAO.getProfile();
                        Log.d(LOGGING_TAG, "profile =" + profile.toString());
                        // The CV path and status go straight into the profile row, not into the
                        // JSON model, so saveFullData does not cover them.
                        profile.setCvPath(cvDataBaseUrl);
                        profile.setCvStatus(AppConsents.PROFILE_NOT_SENT);
                        profileDAO.update(profile);

                    }


                }

            }
            if (requestCode == USER_IMAGE_REQUEST_CODE) {
                Uri uri = data.getData();
                Log.d(LOGGING_TAG, "uri = " + uri.toString());
                String uriString = Utility.getPath(getApplicationContext(), uri);
                Log.d(LOGGING_TAG, "file Path" + uriString);
                if (uriString != null) {
                    try {
                        File myFile = new File(uriString);
                        // File.length returns 0 when the path cannot be read as a file, so such a
                        // path passes the size check and is left to the copy step.
                        long file_size = myFile.length();

                        Log.d(LOGGING_TAG, "fileSize = " + file_size);
                        // 8 MB equals 8 * 1024 * 1024 = 8,388,608 bytes; the L suffixes keep the
                        // product in long arithmetic, and a file must be strictly smaller than
                        // this.
                        int maxSizeInMB = 8;
                        long maxFileSize = maxSizeInMB * 1024L * 1024L;
                        Log.d(LOGGING_TAG, "max file size" + maxFileSize);

                        if (file_size < maxFileSize) {
                            File fileDirectory = getExternalFilesDir("practise");
                            // The image is copied into the app's external practise directory, and
                            // the copy's path, not the picked file's path, becomes the profile
                            // image.
                            String imageDataBaseUrl = Utility.seveFileToDataBase(uriString, getApplicationContext(), fileDirectory);
                            if (!imageDataBaseUrl.isEmpty()) {
                                profileImageView.setImageBitmap(Utility.decodeFile(imageDataBaseUrl, resources));
                                Log.d(LOGGING_TAG, "imageDataBaseUrl = " + imageDataBaseUrl);
                                // Only the model changes here; the row's image path is written by
                                // updateStatus after the next saveFullData records newImagePath.
                                profileComplete.setProfileImageUrl(imageDataBaseUrl);
                            } else {
                                // When the copy fails, the picture is cleared in the model and on
                                // screen.
                                profileComplete.setProfileImageUrl("");
                                profileImageView.setImageResource(R.drawable.default_assessment_icon);
                            }
                        } else {
                            Log.d(LOGGING_TAG, "maxSizeInMB = " + maxSizeInMB);
                            String errorMessage = String.format(resources.getString(R.string.image_too_big), maxSizeInMB);
                            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    } catch (SecurityException securityException) {
                        Log.d(LOGGING_TAG, " SecurityException " + securityException.getMessage());
                        Toast toast = Toast.makeText(getApplicationContext(), R.string.file_not_accessible, Toast.LENGTH_SHORT);
                        toast.show();
                        securityException.printStackTrace();

                    }

                }


            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner ad is requested again on every resume.
        AdView mAdView = findViewById(R.id.addView);
        mAdView.loadAd(adRequest);

        // The interstitial is set up only once this screen's visit count is above
        // MAX_SCREEN_VIEW_COUNT; below that, the count is passed back through updateScreenCount
        // and no interstitial exists.
        int screenCount = telroFen.getScreenVisitCount(FullProfileActivity.class.getName());
        if (screenCount > AppConsents.MAX_SCREEN_VIEW_COUNT) {
            mInterstitialAd = new PublisherInterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Closing the ad always leaves the screen, matching the home and back handlers
                    // that show it.
                    back();

                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    mAdIsLoading = false;


                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    mAdIsLoading = true;
                }
            });
            AdRequestBuilder adController = AdRequestBuilder.getInstance();
            // The settings flag decides whether the interstitial request is made at all; when it
            // is not, mAdIsLoading stays true and navigation never shows an ad.
            boolean loadFlag = adController.getLoadFlag(telroFen.getSetting().getAdLoadingFlag());
            if (loadFlag) {
                PublisherAdRequest publisherAdRequest = adController.getInterstitialAdRequest();
                mInterstitialAd.loadAd(publisherAdRequest);
            }
        } else {
            telroFen.updateScreenCount(FullProfileActivity.class.getName(), screenCount);
        }
        // Redraws every section from the model on each resume, which also shows changes made
        // before returning from the picker or the resume screen.
        setDataLayout();
    }

    /**
     * Each call below clears one container and rebuilds it from the shared fields, so calling this
     * again does not duplicate rows.
     */
    private void setDataLayout() {
        setAboutMeData();
        setContactData();
        setLanguageData();
        setHobbieData();
        setSkillData();
        setEducationData();
        setExperienceData();
        setOtherProjectData();
        setCertificateData();
    }

    private void setAboutMeData() {

        String objective = profileComplete.getObjective();
        String aboutMe = profileComplete.getAboutMe();
        // About-me text takes priority. Example: aboutMe "" and objective "X" show X under the
        // objective heading; both empty show a blank text under the combined heading. Both getters
        // must return non-null strings.
        if (aboutMe.equals("")) {
            if (objective.equals("")) {
                aboutMeTextView.setText("");
                aboutMeHadingTextView.setText(R.string.objectiveAndSummary);
            } else {
                aboutMeTextView.setText(objective);
                aboutMeHadingTextView.setText(R.string.objective);

            }
        } else {
            aboutMeTextView.setText(aboutMe);
            aboutMeHadingTextView.setText(R.string.summary);
        }


    }

    private void setContactData() {
        // Dates are formatted with a fixed US locale, so month names stay in English whatever the
        // device language.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy", Locale.US);
        nameTextView.setText(profileComplete.getUserName());
        designationTextView.setText(profileComplete.getDesignation());
        addressTextView.setText(getAddressString());
        emailTextView.setText(profileComplete.getEmailId());
        phoneTextView.setText(profileComplete.getPhoneNumber());
        // A birth date of 0 or below counts as unset, and the view keeps whatever text it already
        // shows.
        if (profileComplete.getDateOfBirth() > 0) {
            dobTextView.setText(sdf.format(profileComplete.getDateOfBirth()));
        }
        // The contact area is highlighted with the incomplete-profile colour unless the model's
        // validate flag is set.
        if (profileComplete.isValidateFlag()) {
            contentLayout.setBackgroundResource(R.drawable.rectangle_touch_background);

        } else {
            contentLayout.setBackgroundResource(R.color.incompleteProfile);

        }
    }

    private String getAddressString() {
        Address address = profileComplete.getAddress();
        // The five parts are joined and trimmed only to tell whether any text exists; when all are
        // empty or blank, the method returns "".
        String outPutString = address.getLine1() + address.getLine2() + address.getCity() + address.getState() + address.getCountry();
        outPutString = outPutString.trim();
        String result = "";

        if (!outPutString.equals("")) {
            Log.d(LOGGING_TAG, "outPutString = " + outPutString);

            if (!address.getLine1().equals("")) {

                result = result + address.getLine1();
            }
            if (!address.getLine2().equals("")) {
                result = result + (result.equals("") ? "" : ", ") + address.getLine2();
            }
            if (!address.getCity().equals("")) {
                result = result + (result.equals("") ? "" : ", ") + address.getCity();
            }
            if (!address.getState().equals("")) {
                result = result + (result.equals("") ? "" : ", ") + address.getState();
            }
            if (!address.getCountry().equals("")) {
                result = result + (result.equals("") ? "" : ", ") + address.getCountry();
            }
            Log.d(LOGGING_TAG, "result + " + result);
        }
        return result;

    }


    private void setLanguageData() {
        // The container is cleared first because the adapter's setlayout adds rows to it; without
        // this, each redraw would repeat every row.
        languageList.removeAllViews();
        profileLanguageAdapter = new ProfileLanguageAdapter(getApplicationContext(),
                R.layout.profile_language_list_item, profileLanguages, languageList);
        // Rows get this activity as their listener so tapping an existing entry can reopen its
        // dialog through the show methods.
        profileLanguageAdapter.setProfilePopupListener(this);
        profileLanguageAdapter.setlayout();

    }

    private void setHobbieData() {
        hobbieListView.removeAllViews();
        profileHobbieAdaptor = new ProfileHobbieAdeptor(getApplicationContext(),
                R.layout.profile_hobbie_item, profileHobbies, hobbieListView);
        profileHobbieAdaptor.setProfilePopupListener(this);
        profileHobbieAdaptor.setlayout();
    }

    private void setSkillData() {
        skillList.removeAllViews();
        profileSkillAdaptor = new ProfileSkillAdaptor(getApplicationContext(), R.layout.profile_skill_item, profileSkills, skillList);
        profileSkillAdaptor.setProfilePopupListener(this);
        profileSkillAdaptor.setlayout();
    }

    private void setEducationData() {
        // Unlike the other sections, the listener is set after setlayout has built the rows.
        educationListView.removeAllViews();
        profileEducationAdeptor = new ProfileEducationAdeptor(this.getApplicationContext(),
                R.layout.profile_eudcation_item, colleges, educationListView);
        profileEducationAdeptor.setlayout();
        profileEducationAdeptor.setProfilePopupListener(this);

    }

    private void setExperienceData() {
        experienceListView.removeAllViews();
        profileExperienceAdaptor = new ProfileExperienceAdaptor(getApplicationContext(),
                R.layout.profile_experence_item, experiences, experienceListView);
        profileExperienceAdaptor.setProfilePopupListener(this);
        profileExperienceAdaptor.setlayout();
    }

    private void setOtherProjectData() {
        otherProjectList.removeAllViews();
        // Receives both otherProjects and experiences, which is why experience changes also redraw
        // this list.
        profileOtherProjectAdapter = new ProfileOtherProjectAdapter(getApplicationContext(),
                R.layout.profile_project_item, otherProjects, experiences, otherProjectList);
        profileOtherProjectAdapter.setProfilePopupListener(this);
        profileOtherProjectAdapter.setlayout();
    }

    private void setCertificateData() {
        certificationListView.removeAllViews();
        profileCertificationAdapter = new ProfileCertificationAdapter(getApplicationContext(),
                R.layout.profile_certification_item, certifications, certificationListView);
        profileCertificationAdapter.setProfilePopupListener(this);
        profileCertificationAdapter.setLayout();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled; if the result is empty or any permission is refused, a
        // snackbar is shown and the user is sent to the home screen.
        if (requestCode == 1) {
            if (grantResults.length <= 0 || !PermissionUtil.verifyPermissions(grantResults)) {
                // Permission was not granted: leave the profile screen.
                Log.i(LOGGING_TAG, "permission NOT granted.");
                Snackbar.make(parentView, R.string.permissions_not_granted,
                        Snackbar.LENGTH_SHORT)
                        .show();
                Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
                startActivity(intent);

            }

            // The superclass is called only for request code 1; other request codes get no
            // handling here.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

}
