/*
 * Pairs a job type string with a boolean flag. Under the implicit constructor the string starts
 * null and the flag false, and both change only through their setters.
 */
package com.telroFen.interview.data;

public class JobListItem {
    private String jobTypeString;
    private boolean jobFlag;

    @Override
    public String toString() {
        return "JobListItem{" +
                "jobTypeString='" + jobTypeString + '\'' +
                ", jobFlag=" + jobFlag +
                '}';
    }

    public String getJobTypeString() {
        return jobTypeString;
    }

    public void setJobTypeString(String jobTypeString) {
        this.jobTypeString = jobTypeString;
    }

    public boolean isJobFlag() {
        return jobFlag;
    }

    public void setJobFlag(boolean jobFlag) {
        this.jobFlag = jobFlag;
    }
}
