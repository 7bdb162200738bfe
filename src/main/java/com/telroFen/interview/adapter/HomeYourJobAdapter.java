/*
 * Binds the user's own job openings into RecyclerView rows, reusing the home_job_item layout with
 * its own view holder. onBindViewHolder fills the row from the element at the position: logo,
 * title, company and location, salary, experience range, end date and a profile-incomplete marker.
 * It sets that element as the tag of the row, apply and share views, so their clicks pass it to
 * the OpeningItemListener: selectJob for the row and apply, shareJob for share. Not-interested is
 * hidden for every row, and the apply label reflects the mock interview status. The currency
 * formatter is built on first use and kept.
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

public class HomeYourJobAdapter extends RecyclerView.Adapter<HomeYourJobAdapter.HomeYourJobViewHolder> {
    /**
     * Held by reference, not copied. getItemCount and each bind see the caller's list as it
     * stands.
     */
    private ArrayList<JobFairListData> yourJobList;
    private String LOGGING_TAG = "HomeYourJobAdapter";
    private String openingLogoFolderPath;
    private TelroFen telroFen;
    private OpeningItemListener openingItemListener;
    /**
     * Created lazily by the first bind whose salary is not BEST_IN_THE_INDUSTRY, then shared by
     * every later bind.
     */
    private NumberFormat format;

    public HomeYourJobAdapter(ArrayList<JobFairListData> yourJobList, TelroFen telroFen, OpeningItemListener openingItemListener) {
        // Resolved once. Each bind joins this folder with the element's logo name using
        // File.separator.
        this.openingLogoFolderPath = Utility.getExternalFolderPath(telroFen, "client_images");
        this.telroFen = telroFen;
        this.openingItemListener = openingItemListener;
        this.yourJobList = yourJobList;
    }

    @NonNull
    @Override
    public HomeYourJobViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_job_item, parent, false);
        HomeYourJobViewHolder holder = new HomeYourJobViewHolder(view);
        return holder;
    }

    /**
     * Finds each child view once per inflated row. No default apply label is saved, because every
     * bind sets the apply text in both branches.
     */
    public static class HomeYourJobViewHolder extends RecyclerView.ViewHolder {
        ImageView companyLogo;
        TextView jobTitle;
        TextView jobExeperience;
        TextView industryType;
        TextView companyName;
        TextView salary;
        TextView lastDate;
        TextView apply;
        TextView share;
        TextView notInterested;
        TextView profileIncompleteTextView;
        View item;

        public HomeYourJobViewHolder(@NonNull View itemView) {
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
            share = (TextView) item.findViewById(R.id.share);
            notInterested = (TextView) item.findViewById(R.id.notInterested);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull HomeYourJobViewHolder homeYourJobViewHolder, int i) {
        JobFairListData yourJobListData = yourJobList.get(i);
        String logoPath = yourJobListData.getOpeningLogoPath();
        // A null or empty logo name, or a null decode result, shows the default icon.
        if (logoPath == null || "".equals(logoPath)) {
            homeYourJobViewHolder.companyLogo.setImageResource(R.drawable.default_assessment_icon);
        } else {
            Bitmap b = Utility.decodeProfileImageFile(openingLogoFolderPath + File.separator + logoPath, telroFen.getApplicationContext());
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
        // BEST_IN_THE_INDUSTRY shows the best_in_industry string. Any other value is formatted as
        // en-IN currency plus " per annum".
        if (yourJobListData.getOpeningMaxSalary() != AppConsents.BEST_IN_THE_INDUSTRY) {
            if (this.format == null) {
                this.format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                // Zero minimum fraction digits lets whole amounts print without trailing zero
                // decimals.
                this.format.setMinimumFractionDigits(0);
            }
            salaryR = format.format(yourJobListData.getOpeningMaxSalary()) + " per annum";
        } else {
            salaryR = telroFen.getResources().getString(R.string.best_in_industry);
        }
        homeYourJobViewHolder.salary.setText(salaryR);
        homeYourJobViewHolder.industryType.setText(yourJobListData.getOpeningIndustryType());
        // Only the maximum picks the wording. A maximum of 0 shows noExperience. Min 0 and max 1
        // give "0 - 1 year". Min 2 and max 5 give "2 - 5 years".
        if (yourJobListData.getOpeningMaxExperience() == 0) {
            homeYourJobViewHolder.jobExeperience.setText(R.string.noExperience);
        } else if (yourJobListData.getOpeningMaxExperience() <= 1) {
            homeYourJobViewHolder.jobExeperience.setText(yourJobListData.getOpeningMinExperience() + " - " + yourJobListData.getOpeningMaxExperience() + " year");
        } else {
            homeYourJobViewHolder.jobExeperience.setText(yourJobListData.getOpeningMinExperience() + " - " + yourJobListData.getOpeningMaxExperience() + " years");
        }
        int opStatus = yourJobListData.getOpeningStatus();
        // Visibility is set in both branches so a recycled holder does not keep the previous row's
        // marker.
        if (opStatus == AppConsents.OPENING_INTERVIEW_PROFILE_INCOMPLETE) {
            homeYourJobViewHolder.profileIncompleteTextView.setVisibility(View.VISIBLE);
        } else {
            homeYourJobViewHolder.profileIncompleteTextView.setVisibility(View.GONE);
        }

        homeYourJobViewHolder.lastDate.setText("Last Date " + Utility.makeTimeText(yourJobListData.getOpeningEndDate()));
        // Each clickable view carries the current element as its tag, and its listener reads it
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

        // Hidden on every bind, so the not-interested view never shows in this list and gets no
        // listener.
        homeYourJobViewHolder.notInterested.setVisibility(View.GONE);
        // Any of the three completed mock-interview statuses labels apply with the complet string,
        // and every other status gets continueString. Both branches set the text, so a recycled
        // row never keeps an old label.
        if ((opStatus == AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_NOT_SEND) ||
                (opStatus == AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_SEND) ||
                (opStatus == AppConsents.OPENING_MOCK_INTERVIEW_BACKGROUND_SEND)) {
            homeYourJobViewHolder.apply.setText(R.string.complet);
        } else {
            homeYourJobViewHolder.apply.setText(R.string.continueString);
        }
    }

    @Override
    public int getItemCount() {
        return yourJobList.size();
    }
}
