/*
 * Binds a list of job openings into RecyclerView rows built from the home_job_item layout, one row
 * per list element. onCreateViewHolder inflates a row, and the view holder looks up its child
 * views once. onBindViewHolder then fills the row from the element at the given position: logo,
 * title, company and location, salary, experience range, end date and the status-driven widgets.
 * Each clickable view carries the element as its tag, and clicks on the row, apply, share and
 * not-interested views pass that element to the OpeningItemListener given to the constructor. The
 * salary formatter is created on first use and kept for later binds.
 */
package com.telroFen.interview.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telroFen.interview.TelroFen;
import com.telroFen.interview.R;
import com.telroFen.interview.data.JobFairListData;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.util.Utility;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class HomeJobAdapter extends RecyclerView.Adapter<HomeJobAdapter.HomeJobViewHolder> {
    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder read the caller's list
     * directly. Changes to that list show only after the adapter is notified.
     */
    private ArrayList<JobFairListData> yourJobList;
    private String LOGGING_TAG = "HomeYourJobAdapter";
    private String openingLogoFolderPath;
    private TelroFen telroFen;
    private OpeningItemListener openingItemListener;
    /**
     * Created lazily by the first bind whose salary is not BEST_IN_THE_INDUSTRY, then reused by
     * every later bind of this adapter.
     */
    private NumberFormat format;

    public HomeJobAdapter(ArrayList<JobFairListData> yourJobList, TelroFen telroFen, OpeningItemListener openingItemListener) {
        // Resolved once here. Each bind joins this folder with the element's logo name using
        // File.separator.
        this.openingLogoFolderPath = Utility.getExternalFolderPath(telroFen, "client_images");
        this.yourJobList = yourJobList;
        this.telroFen = telroFen;
        this.openingItemListener = openingItemListener;
    }

    @NonNull
    @Override
    public HomeJobViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_job_item, parent, false);
        HomeJobViewHolder holder = new HomeJobViewHolder(view);
        return holder;
    }

    public static class HomeJobViewHolder extends RecyclerView.ViewHolder {
        ImageView companyLogo;
        TextView jobTitle;
        TextView jobExeperience;
        TextView industryType;
        TextView companyName;
        TextView salary;
        TextView lastDate;
        TextView apply;
        /**
         * Holds the apply text from the layout, read in the constructor before any bind changes
         * it.
         */
        CharSequence applyDefaultText;
        TextView share;
        TextView notInterested;
        TextView profileIncompleteTextView;
        View item;

        public HomeJobViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView;
            companyLogo = (ImageView) item.findViewById(R.id.companyLogo);
            jobTitle = (TextView) item.findViewById(R.id.jobTitle);
            jobExeperience = (TextView) item.findViewById(R.id.jobExeperience);
            industryType = (TextView) item.findViewById(R.id.industryType);
            companyName = (TextView) item.findViewById(R.id.companyName);
            salary = (TextView) item.findViewById(R.id.salary);
            lastDate = (TextView) item.findViewById(R.id.lastDate);
            profileIncompleteTextView = (TextView) item.findViewById(R.id.profileIncompleteTextView);
            apply = (TextView) item.findViewById(R.id.apply);
            // Read before any bind relabels the view. A recycled holder whose apply text was
            // switched to the detail string can then be set back for rows that are not new.
            applyDefaultText = apply.getText();
            share = (TextView) item.findViewById(R.id.share);
            notInterested = (TextView) item.findViewById(R.id.notInterested);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HomeJobViewHolder homeYourJobViewHolder, int i) {
        JobFairListData yourJobListData = yourJobList.get(i);
        String logoPath = yourJobListData.getOpeningLogoPath();
        // A null or empty logo name skips decoding altogether and shows the default icon.
        if (logoPath == null || "".equals(logoPath)) {
            homeYourJobViewHolder.companyLogo.setImageResource(R.drawable.default_assessment_icon);
        } else {
            Bitmap b = Utility.decodeProfileImageFile(openingLogoFolderPath + File.separator + logoPath, telroFen.getApplicationContext());
            // When decoding returns null, the default icon is shown.
            if (b != null) {
                homeYourJobViewHolder.companyLogo.setImageBitmap(b);
            } else {
                homeYourJobViewHolder.companyLogo.setImageResource(R.drawable.default_assessment_icon);
            }
        }


        homeYourJobViewHolder.jobTitle.setText(yourJobListData.getOpeningTital());
        // The location is wrapped in space-padded parentheses after the company name, e.g. name
        // "X" and location "Y" give "X ( Y )".
        homeYourJobViewHolder.companyName.setText(yourJobListData.getOpeningComapnyName() + " ( " + yourJobListData.getOpeningLocation() + " )");
        String salaryR;
        // BEST_IN_THE_INDUSTRY shows the best_in_industry string instead of a figure. Any other
        // value is formatted as currency and followed by " per annum".
        if (yourJobListData.getOpeningMaxSalary() != AppConsents.BEST_IN_THE_INDUSTRY) {
            if (this.format == null) {
                // Uses the en-IN currency format. A minimum of zero fraction digits lets whole
                // amounts print without trailing zero decimals.
                this.format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                this.format.setMinimumFractionDigits(0);
            }
            salaryR = format.format(yourJobListData.getOpeningMaxSalary()) + " per annum";
        } else {
            salaryR = telroFen.getResources().getString(R.string.best_in_industry);
        }
        homeYourJobViewHolder.salary.setText(salaryR);
        homeYourJobViewHolder.industryType.setText(yourJobListData.getOpeningIndustryType());
        // Only the maximum picks the wording. A maximum of 0 shows the noExperience string. A
        // maximum of 1 or less gives the singular, e.g. min 0 and max 1 give "0 - 1 year".
        // Anything above gives the plural, e.g. min 2 and max 5 give "2 - 5 years".
        if (yourJobListData.getOpeningMaxExperience() == 0) {
            homeYourJobViewHolder.jobExeperience.setText(R.string.noExperience);
        } else if (yourJobListData.getOpeningMaxExperience() <= 1) {
            homeYourJobViewHolder.jobExeperience.setText(yourJobListData.getOpeningMinExperience() + " - " + yourJobListData.getOpeningMaxExperience() + " year");
        } else {
            homeYourJobViewHolder.jobExeperience.setText(yourJobListData.getOpeningMinExperience() + " - " + yourJobListData.getOpeningMaxExperience() + " years");
        }
        // The status is read once and drives both the profile-incomplete text here and the apply
        // and not-interested setup further down.
        int opStatus = yourJobListData.getOpeningStatus();
        // Visibility is set in both branches because holders are recycled. Setting it in only one
        // branch would leave a previous row's state showing.
        if (opStatus == AppConsents.OPENING_INTERVIEW_PROFILE_INCOMPLETE) {
            homeYourJobViewHolder.profileIncompleteTextView.setVisibility(View.VISIBLE);
        } else {
            homeYourJobViewHolder.profileIncompleteTextView.setVisibility(View.GONE);
        }

        homeYourJobViewHolder.lastDate.setText("Last Date " + Utility.makeTimeText(yourJobListData.getOpeningEndDate()));
        // Each clickable view gets the current element as its tag, and its listener reads the tag
        // back. A click therefore reports the element last bound to that holder.
        homeYourJobViewHolder.item.setTag(yourJobListData);
        homeYourJobViewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JobFairListData item = (JobFairListData) v.getTag();
                Log.d(LOGGING_TAG, "item clicked" + item);
                openingItemListener.selectJob(item);
            }
        });

        homeYourJobViewHolder.apply.setTag(yourJobListData);
        // Tapping apply does the same as tapping the row: both call selectJob.
        homeYourJobViewHolder.apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JobFairListData item = (JobFairListData) v.getTag();
                openingItemListener.selectJob(item);

            }
        });

        homeYourJobViewHolder.share.setTag(yourJobListData);
        homeYourJobViewHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JobFairListData item = (JobFairListData) v.getTag();
                Log.d(LOGGING_TAG, "Share clicked" + item);
                openingItemListener.shareJob(item);

            }
        });

        // New openings relabel apply with the detail string and show not-interested, whose click
        // calls rejectJob. Other statuses restore the saved default label and hide not-interested,
        // undoing what an earlier new row left on a recycled holder.
        if (opStatus == AppConsents.OPENING_NEW) {
            homeYourJobViewHolder.apply.setText(R.string.detail);
            homeYourJobViewHolder.notInterested.setVisibility(View.VISIBLE);
            homeYourJobViewHolder.notInterested.setTag(yourJobListData);
            homeYourJobViewHolder.notInterested.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JobFairListData listData = (JobFairListData) v.getTag();
                    Log.d(LOGGING_TAG, "Not interested clicked" + listData);
                    openingItemListener.rejectJob(listData);
                }
            });
        } else {
            homeYourJobViewHolder.apply.setText(homeYourJobViewHolder.applyDefaultText);
            homeYourJobViewHolder.notInterested.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return yourJobList.size();
    }
}
