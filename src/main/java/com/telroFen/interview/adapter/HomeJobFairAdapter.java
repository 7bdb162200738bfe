/*
 * Binds job fair entries into RecyclerView rows built from the home_job_fair_item layout.
 * onBindViewHolder takes the element at the position and stores it as the row's tag, so a row
 * click hands it to the listener's selectJobFair. It then fills the logo, fair name, company list
 * text and end date. Logos are decoded from a folder resolved once in the constructor.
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
import com.telroFen.interview.util.Utility;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;

public class HomeJobFairAdapter extends RecyclerView.Adapter<HomeJobFairAdapter.HomeJobFairViewholder>  {
    /**
     * Held by reference. getItemCount and each bind read the caller's list as it stands.
     */
    private ArrayList<JobFairListData> yourJobList;
    private String LOGGING_TAG = "HomeYourJobAdapter";
    private String openingLogoFolderPath;
    private String jobFairLogoFolderPath;
    private TelroFen telroFen;
    private OpeningItemListener openingItemListener;
    private NumberFormat format;

    public HomeJobFairAdapter(ArrayList<JobFairListData> yourJobList, TelroFen telroFen, OpeningItemListener openingItemListener) {
        this.yourJobList = yourJobList;
        this.telroFen = telroFen;
        this.openingItemListener = openingItemListener;
        // Resolved once. Each bind joins this folder with the element's logo name using
        // File.separator.
        jobFairLogoFolderPath = Utility.getExternalFolderPath(telroFen, "job_fair");
    }

    @NonNull
    @Override
    public HomeJobFairViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_job_fair_item,parent,false);
        HomeJobFairViewholder homeJobFairViewholder = new HomeJobFairViewholder(view);
        return homeJobFairViewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeJobFairViewholder homeJobFairViewholder, int i) {
        JobFairListData jobFairListData = yourJobList.get(i);
        // The tag is reset on every bind, so the click handler reads back the element currently
        // shown in a reused row.
        homeJobFairViewholder.item.setTag(jobFairListData);
        homeJobFairViewholder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JobFairListData listData = (JobFairListData) v.getTag();
                Log.d(LOGGING_TAG, "Not interested clicked" + listData);
                openingItemListener.selectJobFair(listData);
            }
        });
        String logoPath  = jobFairListData.getJobFairLogoPath();
        // A null or empty logo name, or a file that fails to decode, shows the default icon.
        if (logoPath == null || "".equals(logoPath)) {
            homeJobFairViewholder.jobFairImageView.setImageResource(R.drawable.default_assessment_icon);
        } else {
            Bitmap b = Utility.decodeProfileImageFile(jobFairLogoFolderPath + File.separator + logoPath, telroFen.getApplicationContext());
            if (b != null) {
                homeJobFairViewholder.jobFairImageView.setImageBitmap(b);
            } else {
                homeJobFairViewholder.jobFairImageView.setImageResource(R.drawable.default_assessment_icon);
            }
        }
        homeJobFairViewholder.jobFairNameTextView.setText(jobFairListData.getJobFairName());
        // The company list value is shown as given, with no formatting applied here.
        homeJobFairViewholder.jobFairCompanyNameTextView.setText(jobFairListData.getJobFairCompanyList());
        Log.d(LOGGING_TAG, "Job Fair Date " + jobFairListData.getJobFairEndDate());
        // The end date goes through Utility.makeTimeText and is prefixed with "Last Date ".
        homeJobFairViewholder.jobFairEndDateTextView.setText("Last Date " + Utility.makeTimeText(jobFairListData.getJobFairEndDate()));
    }

    @Override
    public int getItemCount() {
        return yourJobList.size();
    }


    /**
     * Looks up the four child views once per inflated row, so binds only set content.
     */
    public static class HomeJobFairViewholder extends RecyclerView.ViewHolder {
        ImageView jobFairImageView;
        TextView jobFairNameTextView;
        TextView jobFairCompanyNameTextView;
        TextView jobFairEndDateTextView;
        View item;

        public HomeJobFairViewholder(@NonNull View itemView) {
            super(itemView);
            item = itemView;
            jobFairImageView = (ImageView) this.item.findViewById(R.id.jobFairCompanyLogo);
            jobFairNameTextView = (TextView) this.item.findViewById(R.id.jobFairNameTextView);
            jobFairCompanyNameTextView = (TextView) this.item.findViewById(R.id.jobFairCompanyListTextView);
            jobFairEndDateTextView = (TextView) this.item.findViewById(R.id.jobFairEndDateTextView);
        }
    }
}
