/*
 * Groups a list of JobFair entries under a user id; the list stays null until setJobFairList is
 * called.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

public class JobFairList {
    /**
     * An int here, while the interview request and response classes in this package hold userId as
     * a String.
     */
    private int userId;
    private ArrayList<JobFair> jobFairList;

    @Override
    public String toString() {
        return "JobFairList{" +
                "userId=" + userId +
                ", jobFairList=" + jobFairList +
                '}';
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public ArrayList<JobFair> getJobFairList() {
        return jobFairList;
    }

    public void setJobFairList(ArrayList<JobFair> jobFairList) {
        this.jobFairList = jobFairList;
    }
}
