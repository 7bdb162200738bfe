package com.telroFen.interview.adapter;

import android.view.View;

import com.telroFen.interview.data.JobFairListData;

/**
 * Receives the actions of the home screen's job, your-job and job-fair lists.
 */
public interface OpeningItemListener {

    /** Opens the screen that fits the opening's status. */
    void selectJob(JobFairListData jobFairListData);

    /** Shares the opening's link. */
    void shareJob(JobFairListData jobFairListData);

    /** Asks to mark the opening as not interesting. */
    void rejectJob(JobFairListData jobFairListData);

    /** Opens the job fair. */
    void selectJobFair(JobFairListData jobFairListData);

    /**
     * Fetches the lists again; view is the list's SwipeRefreshLayout and fragmentPosition the
     * home tab to reload.
     */
    void refreshData(View view, int fragmentPosition);
}
