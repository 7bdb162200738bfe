/*
 * Shows one job fair, chosen by the ID in the launching intent, with its name, companies,
 * description, logo and the openings that belong to it. onCreate binds the views and listeners,
 * then populateData reads the fair through JobFairDAO and its openings through OpeningDAO,
 * filtered by the statuses in statues. The openings are handed to an OpeningListAdapter. A banner
 * ad is loaded once at the end of onCreate.
 */
package com.telroFen.interview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telroFen.interview.adapter.OpeningListAdapter;
import com.telroFen.interview.data.JobFair;
import com.telroFen.interview.data.Opening;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.JobFairDAO;
import com.telroFen.interview.db.OpeningDAO;
import com.telroFen.interview.util.Utility;

import java.io.File;
import java.util.ArrayList;

public class JobFairDetailActivity extends RootActivity {

    private int jobFairId = 0;

    private String LOGING_TAG = "JobFairDetailActivity";

    private TelroFen telroFen;

    private ArrayList<Opening> openingList;

    private ListView openingListView;

    private ImageView jobFairImageView;

    private TextView companiesTextView;

    private TextView jobFairDescripstionTextView;

    private TextView jobFairNameTextView;

    private JobFair jobFair;

    private OpeningListAdapter jobAdapter;

    private OpeningDAO openingDAO;

    private JobFairDAO jobFairDAO;

    /**
     * Records whether the description is expanded; it starts false, meaning collapsed.
     */
    private boolean jobFairDescriptionFleg;

    private View home;

    /**
     * Only openings whose status is one of these values are listed; the array is passed to
     * getAllJobOpeningsWithJobId.
     */
    private int[] statues = new int[]{
            AppConsents.OPENING_INTERVIEW_PROFILE_INCOMPLETE,
            AppConsents.OPENING_NEW,
            AppConsents.OPENING_INFO_INTERVIEW_COMPLETE,
            AppConsents.OPENING_INFO_INTERVIEW_STARTED,
            AppConsents.OPENING_MOCK_INTERVIEW_CLOSE,
            AppConsents.OPENING_MOCK_INTERVIEW_STARTED,
            AppConsents.OPENING_APTITUDE_QUESTION_COMPLETE
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_fair_detail);
        telroFen = (TelroFen) getApplication();
        companiesTextView = findViewById(R.id.companiesTextView);
        openingListView = findViewById(R.id.openingListView);
        jobFairImageView = findViewById(R.id.jobFairImageView);
        jobFairDescripstionTextView = findViewById(R.id.jobFairDescriptionTextView);
        jobFairNameTextView = findViewById(R.id.jobFairNameTextView);
        // The ListView shows this view in place of rows when the adapter has none.
        openingListView.setEmptyView(findViewById(R.id.emptyView));
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        // Each tap toggles the description between three lines and unlimited lines. Until the
        // first tap, the line limit comes from the layout.
        jobFairDescripstionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jobFairDescriptionFleg) {
                    jobFairDescripstionTextView.setMaxLines(3);
                    jobFairDescriptionFleg = false;
                } else {
                    jobFairDescripstionTextView.setMaxLines(Integer.MAX_VALUE);
                    jobFairDescriptionFleg = true;
                }
            }
        });
        populateData();
        loadAdds();
    }

    private void populateData() {
        // The field's current value, 0 on first use, is the default when the extra is missing.
        jobFairId = getIntent().getIntExtra(AppConsents.JOB_FAIR_ID, jobFairId);
        Log.d(LOGING_TAG, "jobFairId = " + jobFairId);
        jobFairDAO = new JobFairDAO(getApplicationContext());
        jobFair = jobFairDAO.getJobFair(jobFairId);
        openingDAO = new OpeningDAO(getApplicationContext());
        openingList = openingDAO.getAllJobOpeningsWithJobId(jobFairId, statues);
        Log.d(LOGING_TAG, "openingList = " + openingList);
        jobAdapter = new OpeningListAdapter(openingList, telroFen, this);
        openingListView.setAdapter(jobAdapter);
        jobFairNameTextView.setText(jobFair.getName());
        companiesTextView.setText(jobFair.getCompanyList());
        jobFairDescripstionTextView.setText(jobFair.getDescription());
        setJobFairImage();
    }

    /**
     * A null or empty logo path shows the default icon. Otherwise the logo file is decoded from
     * the app's job_fair external folder, and a null bitmap leaves the image view unchanged.
     */
    private void setJobFairImage() {
        String logoPath = jobFair.getLogoPath();
        Log.d(LOGING_TAG, "setLogo() logoPath = " + logoPath);
        if (logoPath == null || "".equals(logoPath)) {
            jobFairImageView.setImageResource(R.drawable.default_assessment_icon);
            return;
        }
        // The stored logo path is joined to the folder with File.separator, so it is treated as a
        // file name relative to that folder.
        Bitmap bitmap = Utility.decodeProfileImageFile(Utility.getExternalFolderPath(this, "job_fair") + File.separator + logoPath, getApplicationContext());
        if (bitmap != null) {
            jobFairImageView.setImageBitmap(bitmap);
        }
    }


    /**
     * Loads the banner ad once, when onCreate runs.
     */
    private void loadAdds() {
        AdView mAdView = findViewById(R.id.addView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }
}
