/*
 * Bundles one user's answers for an opening: a list of JobQuestionUserResponse, a list of
 * JobAptitudeQuestionUserResponse, a writtenTest string and a version code. Both lists start null
 * under the implicit constructor, and their setters replace them wholesale, so callers that add
 * entries must first set a list.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

public class JobInterviewUserResponse {
    private String userId;
    private int openingId;
    /**
     * The getter returns this same reference, so entries added through it land in this object.
     */
    private ArrayList<JobQuestionUserResponse> userResponseList;
    private ArrayList<JobAptitudeQuestionUserResponse> jobAptitudeQuestionUserResponses;
    private int versionCode;
    /**
     * Held as a single String; the class does not parse or check it.
     */
    private String writtenTest;

    /**
     * Omits writtenTest, so two objects that differ only in that field print the same text.
     */
    @Override
    public String toString() {
        return "JobInterviewUserResponse{" +
                "userId='" + userId + '\'' +
                ", openingId=" + openingId +
                ", userResponseList=" + userResponseList +
                ", jobAptitudeQuestionUserResponses=" + jobAptitudeQuestionUserResponses +
                ", versionCode=" + versionCode +
                '}';
    }

    public String getWrittenTest() {
        return writtenTest;
    }

    public void setWrittenTest(String writtenTest) {
        this.writtenTest = writtenTest;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public ArrayList<JobAptitudeQuestionUserResponse> getJobAptitudeQuestionUserResponses() {
        return jobAptitudeQuestionUserResponses;
    }

    public void setJobAptitudeQuestionUserResponses(ArrayList<JobAptitudeQuestionUserResponse> jobAptitudeQuestionUserResponses) {
        this.jobAptitudeQuestionUserResponses = jobAptitudeQuestionUserResponses;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getOpeningId() {
        return openingId;
    }

    public void setOpeningId(int openingId) {
        this.openingId = openingId;
    }

    public ArrayList<JobQuestionUserResponse> getUserResponseList() {
        return userResponseList;
    }

    public void setUserResponseList(ArrayList<JobQuestionUserResponse> userResponseList) {
        this.userResponseList = userResponseList;
    }
}
