/*
 * Carries one user id, a list of Interview entries and an int version code. Neither constructor
 * sets the version code, so it stays 0 until setVersionCode runs.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

public class InterviewResponseRequest {
    private String userId;
    /**
     * Starts as an empty list, so a no-argument instance never yields null here. The two-argument
     * constructor and the setter replace it with whatever reference is passed, null included.
     */
    private ArrayList<Interview> userInterviewList = new ArrayList<>();
    private int versionCode;

    public InterviewResponseRequest() {
    }

    public InterviewResponseRequest(String userId, ArrayList<Interview> userInterviewList) {
        this.userId = userId;
        this.userInterviewList = userInterviewList;
    }

    @Override
    public String toString() {
        return "InterviewResponseRequest{" +
                "userId='" + userId + '\'' +
                ", userInterviewList=" + userInterviewList +
                ", versionCode=" + versionCode +
                '}';
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ArrayList<Interview> getUserInterviewList() {
        return userInterviewList;
    }

    public void setUserInterviewList(ArrayList<Interview> userInterviewList) {
        this.userInterviewList = userInterviewList;
    }
}
