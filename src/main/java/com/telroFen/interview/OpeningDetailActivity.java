/*
 * Shows the full details of one job opening, chosen by the job id in the launching intent, and
 * lets the user move on to apply for it or go home. onCreate reads the stored opening through
 * OpeningDAO, rebuilds the full object from its saved JSON with Gson, and then fills each section
 * of the screen in turn. onResume starts the embedded YouTube video and mutes the music stream
 * after saving its volume; onPause and the sound button put that saved volume back. The opening
 * field, the saved volume and the two toggle flags are shared between these callbacks, so onResume
 * only plays video once onCreate has built the opening.
 */
package com.telroFen.interview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.telroFen.interview.data.JobCompany;
import com.telroFen.interview.data.JobResponsibility;
import com.telroFen.interview.data.JobSkill;
import com.telroFen.interview.data.Opening;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.OpeningDAO;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.Utility;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OpeningDetailActivity extends YouTubeBaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private String LOGGING_TAG = "OpeningListingActivity";

    /**
     * Stays 0 when the intent carries no job id; it is also the id forwarded by applyForJob.
     */
    private int jobId = 0;

    private OpeningDAO openingDAO;
    /**
     * First holds the stored row from OpeningDAO, then is replaced by the object parsed from that
     * row's JSON; every setter below reads only the parsed object.
     */
    private Opening opening;

    private YouTubePlayer.OnInitializedListener onInitializedListener;
    private YouTubePlayerView youtubeView;
    /**
     * Built lazily by setSalary on first use and then reused.
     */
    private NumberFormat format;

    private View parentView;

    private ImageView companyImageView;
    private TextView salaryTextView;
    private TextView companyNameTextView, locationTextView, jobTitleTextView, designtionTextView;
    private TextView industryTypeTextView;
    private LinearLayout responsibilityLayout;
    private LinearLayout keySkillListLayout, requiredSkillListLayout, goodToHaveSkillListLayout;
    private View home;
    private TextView experienceTextView;

    private View goodToHaveSkillsLayout;
    private View requiredSkillsLayout;
    private View keySkillsLayout;

    private ImageView youtubeSoundButton;

    private TelroFen telroFen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_detail);

        telroFen = (TelroFen) getApplication();

        // The remaining views are looked up before any content is set, because the setters called
        // later write into them directly.
        youtubeView = (YouTubePlayerView) findViewById(R.id.youtubeView);

        parentView = findViewById(R.id.parentView);
        PermissionUtil.checkPermissions(this, parentView);

        Bundle bundle = getIntent().getExtras();
        // A missing JOB_ID extra keeps the default of 0.
        jobId = bundle.getInt(AppConsents.JOB_ID, jobId);

        companyImageView = (ImageView) findViewById(R.id.companyImageView);
        companyNameTextView = (TextView) findViewById(R.id.companyName);
        locationTextView = (TextView) findViewById(R.id.location);
        jobTitleTextView = (TextView) findViewById(R.id.jobRoleTextView);
        salaryTextView = (TextView) findViewById(R.id.salary);
        responsibilityLayout = (LinearLayout) findViewById(R.id.responsibility);
        keySkillListLayout = (LinearLayout) findViewById(R.id.keySkills);
        requiredSkillListLayout = (LinearLayout) findViewById(R.id.requiredSkills);
        goodToHaveSkillListLayout = (LinearLayout) findViewById(R.id.goodToHaveSkills);
        experienceTextView = (TextView) findViewById(R.id.experienceTextView);

        designtionTextView = (TextView) findViewById(R.id.designtion);
        industryTypeTextView = (TextView) findViewById(R.id.industryType);

        goodToHaveSkillsLayout = (View) findViewById(R.id.goodToHaveSkillsLayout);
        requiredSkillsLayout = (View) findViewById(R.id.requiredSkillsLayout);
        keySkillsLayout = (View) findViewById(R.id.keySkillsLayout);

        youtubeSoundButton = (ImageView) findViewById(R.id.youtubeSoundButton);
        youtubeSoundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                youtubeSoundButton();
            }
        });

        home = (View) findViewById(R.id.home);

        endDateTextView = (TextView) findViewById(R.id.endDateTextView);
        jobRoleLayout = findViewById(R.id.jobRoleLayout);
        minQualificationLayout = findViewById(R.id.minQualificationLayout);
        minQualificationTextView = (TextView) findViewById(R.id.minQualificationTextView);

        jobDescriptionTextView = (TextView) findViewById(R.id.jobDescriptionTextView);
        jobDescriptionLayout = findViewById(R.id.jobDescriptionLayout);

        companyDescriptionTextView = (TextView) findViewById(R.id.companyDescription);

        companyDescriptionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap switches the company description between a two-line preview and the
                // full text; the flag records which of the two is showing now.
                if (companyDescriptionFleg) {
                    companyDescriptionTextView.setMaxLines(2);
                    companyDescriptionFleg = false;
                } else {
                    companyDescriptionTextView.setMaxLines(Integer.MAX_VALUE);
                    companyDescriptionFleg = true;
                }
            }
        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                home();
            }
        });

        onInitializedListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                Log.d(LOGGING_TAG, "onInitializationSuccess");
                // The same video id is passed to both calls; loadVideo also starts playback.
                player.cueVideo(opening.getVideoJd());
                player.loadVideo(opening.getVideoJd());
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                Log.d(LOGGING_TAG, "onInitializationFailure = " + youTubeInitializationResult.name());
            }
        };

        openingDAO = new OpeningDAO(getApplicationContext());
        opening = openingDAO.getOpening(jobId);

        Log.d(LOGGING_TAG, "opening = " + opening);

        if (opening != null) {
            Gson gson = new Gson();
            // Only the JSON column carries nested data such as company, skills and
            // responsibilities, so the row is swapped for the parsed object before anything is
            // displayed.
            opening = gson.fromJson(opening.getOpeningJson(), Opening.class);

            Log.d(LOGGING_TAG, "opening full object = " + opening);

            // A JSON string that parses to null stops here, leaving the views unfilled and the ad
            // unloaded; opening is then null, so setYoutubeView also does nothing.
            if (opening == null) {
                return;
            }

            companyNameTextView.setText(opening.getCompanyName());

            setLogo();

            setJobTitle();

            setDegeneration();

            setResponsiblity();

            setJobQualification();

            setSalary();

            setSkill();

            industryType();

            setLocation();

            setExperience();

            startInterviewDate();

            setJobDescription();

            // The ad is requested only after a successful parse, so it never loads for a missing
            // opening.
            AdView adView = (AdView) findViewById(R.id.addView);
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);

        }
    }

    /**
     * The wording depends only on the maximum: 0 gives the no-experience string, 1 gives for
     * example "0 - 1 year", and 5 with a minimum of 2 gives "2 - 5 years".
     */
    private void setExperience() {

        if (opening.getMaxExperience() == 0) {
            experienceTextView.setText(R.string.noExperience);

        } else if (opening.getMaxExperience() <= 1) {
            experienceTextView.setText(opening.getMinExperience() + " - " + opening.getMaxExperience() + " year");
        } else {
            experienceTextView.setText(opening.getMinExperience() + " - " + opening.getMaxExperience() + " years");
        }

    }

    /**
     * An empty or null logo path shows the bundled default icon; otherwise the file is read from
     * the app's external "client_images" folder.
     */
    private void setLogo() {

        String logoPath = opening.getLogoPath();
        Log.d(LOGGING_TAG, "setLogo() logoPath = " + logoPath);

        // get the folder path
        if (logoPath != null && !"".equals(logoPath)) {

            String imagePath = Utility.getExternalFolderPath(this, "client_images") + File.separator + logoPath;

            Bitmap bitmap = Utility.decodeProfileImageFile(imagePath, getApplicationContext());

            // When the file cannot be decoded, the image view keeps whatever the layout gave it
            // rather than falling back to the default icon.
            if (bitmap != null) {
                companyImageView.setImageBitmap(bitmap);
            }

        } else {
            companyImageView.setImageResource(R.drawable.default_assessment_icon);

        }

    }

    private void setJobTitle() {

        String jobtitle = opening.getRole();

        // A blank role leaves jobRoleLayout at its visibility from the layout; only a non-blank
        // role makes it visible.
        if (jobtitle != null && !"".equals(jobtitle.trim())) {
            jobTitleTextView.setText(opening.getRole());
            jobRoleLayout.setVisibility(View.VISIBLE);
        }

        // The client company must be present in the parsed JSON, since its description is read
        // with no null check.
        JobCompany jobCompany = opening.getClientCompany();

        companyDescriptionTextView.setText(jobCompany.getDescription());
    }

    /**
     * Sorts the opening's skills into key, required and good-to-have groups by comparing each flag
     * with the AppConsents constants, then lists each group in its own section.
     */
    private void setSkill() {
        Log.d(LOGGING_TAG, "setSkill()");
        List<JobSkill> jobSkills = opening.getSkills();
        Log.d(LOGGING_TAG, " jobSkills = " + jobSkills);

        List<String> keySkillsList = new ArrayList<>();
        List<String> requiredSkillsList = new ArrayList<>();
        List<String> goodToHaveSkillsList = new ArrayList<>();

        // A skill whose flag matches none of the three constants is silently dropped, and a null
        // flag would throw at equals.
        for (JobSkill jobSkill : jobSkills) {
            if (jobSkill.getFlag().equals(AppConsents.KEY_SKILL)) {
                keySkillsList.add(jobSkill.getSkill());
            } else if (jobSkill.getFlag().equals(AppConsents.REQUIRED_SKILL)) {
                requiredSkillsList.add(jobSkill.getSkill());
            } else if (jobSkill.getFlag().equals(AppConsents.GOOD_TO_HAVE_SKILL)) {
                goodToHaveSkillsList.add(jobSkill.getSkill());
            }
        }

        // An empty group hides its whole section, heading included, rather than showing an empty
        // list.
        if (keySkillsList.size() == 0) {
            keySkillsLayout.setVisibility(View.GONE);
        } else {
            for (String key : keySkillsList) {

                Log.d(LOGGING_TAG, "keySkillsList = " + key);

                LayoutInflater inflater = getLayoutInflater();
                // Each skill reuses the responsibility row layout, inflated without a parent and
                // then appended, so rows appear in the order the JSON lists them.
                View responsibilityViewLayout = inflater.inflate(R.layout.responsiblity_list_item,
                        null);

                TextView responsibilityTextView = (TextView) responsibilityViewLayout
                        .findViewById(R.id.responsibilityTextView);

                responsibilityTextView.setText(key);

                keySkillListLayout.addView(responsibilityViewLayout);
            }
        }

        if (requiredSkillsList.size() == 0) {
            requiredSkillsLayout.setVisibility(View.GONE);
        } else {

            for (String key : requiredSkillsList) {

                Log.d(LOGGING_TAG, "keySkillsList = " + key);

                LayoutInflater inflater = getLayoutInflater();
                View responsibilityViewLayout = inflater.inflate(R.layout.responsiblity_list_item,
                        null);

                TextView responsibilityTextView = (TextView) responsibilityViewLayout
                        .findViewById(R.id.responsibilityTextView);

                responsibilityTextView.setText(key);

                requiredSkillListLayout.addView(responsibilityViewLayout);
            }
        }

        if (goodToHaveSkillsList.size() == 0) {
            goodToHaveSkillsLayout.setVisibility(View.GONE);
        } else {

            for (String key : goodToHaveSkillsList) {

                Log.d(LOGGING_TAG, "keySkillsList = " + key);

                LayoutInflater inflater = getLayoutInflater();
                View responsibilityViewLayout = inflater.inflate(R.layout.responsiblity_list_item,
                        null);

                TextView responsibilityTextView = (TextView) responsibilityViewLayout
                        .findViewById(R.id.responsibilityTextView);

                responsibilityTextView.setText(key);

                goodToHaveSkillListLayout.addView(responsibilityViewLayout);
            }
        }
    }

    /**
     * Appends one row per responsibility in list order; unlike the skill sections, this section
     * stays visible even when the list is empty.
     */
    private void setResponsiblity() {

        List<JobResponsibility> responsibilities = opening.getResponsibilities();

        Log.d(LOGGING_TAG, "setResponsiblity");
        for (JobResponsibility jobResponsibility : responsibilities) {
            Log.d(LOGGING_TAG, "jobResponsibility = " + jobResponsibility);

            LayoutInflater inflater = getLayoutInflater();
            View responsibilityViewLayout = inflater.inflate(R.layout.responsiblity_list_item,
                    null);

            TextView responsibilityTextView = (TextView) responsibilityViewLayout
                    .findViewById(R.id.responsibilityTextView);

            responsibilityTextView.setText(jobResponsibility.getResponsibility());

            responsibilityLayout.addView(responsibilityViewLayout);
        }

    }

    private void setSalary() {
        String salary = "";

        // A maximum equal to the BEST_IN_THE_INDUSTRY sentinel replaces the range with a fixed
        // phrase instead of formatting amounts.
        if (opening.getSalaryMax() != AppConsents.BEST_IN_THE_INDUSTRY) {
            if (format == null) {
                // Uses the currency format for the English-India locale; setting the minimum
                // fraction digits to 0 lets a whole amount such as 300000 print without a ".00"
                // part.
                format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                format.setMinimumFractionDigits(0);
            }
            // For example, a minimum of 300000 and a maximum of 500000 produce the two formatted
            // amounts joined by " - ".
            salary = format.format(opening.getSalaryMin()) + " - " + format.format(opening.getSalaryMax());
        } else {
            salary = telroFen.getResources().getString(R.string.best_in_industry);
        }

        salaryTextView.setText(salary);

    }

    private void industryType() {

        industryTypeTextView.setText(opening.getIndustryType());
    }

    private void setDegeneration() {

        designtionTextView.setText(opening.getDesignation());
    }

    /**
     * These fields, like the toggle flags further down, are shared by onCreate and the setters
     * that read them.
     */
    private View startInterview;
    private TextView interviewDateTextView;
    private TextView endDateTextView;

    private View jobRoleLayout;

    private View minQualificationLayout;
    private TextView minQualificationTextView;

    private TextView jobDescriptionTextView;
    private View jobDescriptionLayout;

    private TextView companyDescriptionTextView;

    private void setLocation() {
        locationTextView.setText(opening.getLocation());
    }

    @Override
    protected void onResume() {
        super.onResume();
        setYoutubeView();
    }

    private void setYoutubeView() {

        // Guards against a missing or unparsable opening, because onResume runs even when onCreate
        // returned early.
        if (opening == null) {
            return;
        }

        String videoId = opening.getVideoJd();

        if (videoId != null && !videoId.equals("")) {

            // Muting right after initialize means the video starts silent until the user taps the
            // sound button or presses volume up.
            youtubeView.initialize(AppConsents.YouTubeKey, onInitializedListener);
            diableSound();
        } else {
            // With no video id, both the player and its sound button are hidden, so the mute
            // toggle cannot be used.
            youtubeSoundButton.setVisibility(View.GONE);
            youtubeView.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        enableSound();
    }

    @Override
    public void onBackPressed() {
        home();
    }

    /**
     * Forwards the same job id to the interview instruction screen, so that screen works on the
     * opening shown here.
     */
    public void applyForJob(View view) {
        Intent intent = new Intent(getApplicationContext(), OpeningInterviewInstructionActivity.class);
        intent.putExtra(AppConsents.JOB_ID, jobId);
        startActivity(intent);
    }

    private void home() {
        Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled; any other code is ignored without calling the
        // superclass.
        if (requestCode == 1) {
            // An empty result array counts as a refusal, as does any denied permission that
            // PermissionUtil.verifyPermissions reports.
            if (grantResults.length <= 0 || !PermissionUtil.verifyPermissions(grantResults)) {
                // Permissions were refused: tell the user and go back to the home screen.
                Log.i(LOGGING_TAG, "permission NOT granted.");
                Snackbar.make(parentView, R.string.permissions_not_granted,
                        Snackbar.LENGTH_SHORT).show();

                Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
                startActivity(intent);
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Reads the interview date only to log it next to the current time; the screen shows just the
     * application end date.
     */
    private void startInterviewDate() {

        long interviewDate = opening.getInterviewDate();

        long currentDate = Utility.getCurrentTime();

        Log.d(LOGGING_TAG, "interviewDate = " + interviewDate + "  currentDate = " + currentDate);

        endDateTextView.setText(Utility.makeTimeText(opening.getApplicationEndDate()));

    }

    /**
     * Whitespace-only text counts as empty, so the description section is shown only when some
     * real text remains after trimming.
     */
    private void setJobDescription() {

        String jobDescription = opening.getJobDescription();

        if (jobDescription != null) {
            jobDescription = jobDescription.trim();

            if (!"".equals(jobDescription)) {
                jobDescriptionTextView.setText(jobDescription);
                jobDescriptionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same rule as the job description: trimmed text that is still non-empty is shown and its
     * section made visible.
     */
    private void setJobQualification() {
        String minQualification = opening.getMinQualification();

        if (minQualification != null) {
            minQualification = minQualification.trim();

            if (!"".equals(minQualification)) {
                minQualificationTextView.setText(minQualification);
                minQualificationLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * True while the company description is expanded to its full length.
     */
    private boolean companyDescriptionFleg = false;
    /**
     * True means sound is on; enableSound sets it and diableSound clears it, and the sound button
     * toggles on it.
     */
    private boolean youtubeSoundFlag = false;
    // Music volume saved before muting; -1 while nothing has been saved yet
    private int MUSIC_SOUND_VOLUME = -1;

    /**
     * A tap mutes when sound is on and restores the saved volume when it is off, swapping the
     * button icon each time.
     */
    private void youtubeSoundButton() {
        Log.d(LOGGING_TAG, "youtubeSoundButton");
        if (youtubeSoundFlag) {
            diableSound();
        } else {
            enableSound();
        }
    }

    private void enableSound() {
        youtubeSoundFlag = true;
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Before the first mute there is no saved level, so only the flag and the icon change and
        // the current volume is left alone.
        if (MUSIC_SOUND_VOLUME >= 0) {
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, MUSIC_SOUND_VOLUME, 0);
        }
        youtubeSoundButton.setImageResource(R.drawable.ic_volume_up_black_24dp);
    }

    private void diableSound() {
        youtubeSoundFlag = false;
        AudioManager audio = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // Saves the current music volume before setting it to 0, so a later enableSound can put
        // back exactly this level, for example 7 and then back to 7.
        MUSIC_SOUND_VOLUME = audio
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        // The flag value 0 changes the volume without showing the system volume UI.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        youtubeSoundButton.setImageResource(R.drawable.ic_volume_off_black_24dp);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Pressing volume up while muted first restores the saved level, so the key is not lost
        // against a volume the app had set to zero.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            if (!youtubeSoundFlag) {
                enableSound();
            }
        }

        // Passing the key on to the superclass keeps its normal handling of the key on top of any
        // restore.
        return super.onKeyDown(keyCode, event);
    }


}
