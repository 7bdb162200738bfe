/*
 * Holds one record's ids, start and end times, status, type strings and a list of
 * InterviewResponse objects as plain get/set properties. Nothing here checks or derives any value.
 * toString prints all fields, including every response in the list through the response's own
 * toString.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

//this class is for handling interview data
public class Interview {
    private int interviewId;
    /**
     * Both times are long and are stored unchanged. The class never compares them, so an endTime
     * of 0 or one below startTime is accepted.
     */
    private long startTime;
    private long endTime;
    /**
     * status is a long here, while InterviewResponse keeps its own status as an int.
     */
    private long status;
    private int languageId;
    private int countryId;
    private String interviewType;
    private String interviewExpertReview;
    private int trainingStatus;

    /**
     * Starts as an empty list, so getInterviewResponseList on a new object returns a non-null
     * list. Adding to the returned list changes this object's list directly.
     * setInterviewResponseList swaps in the given reference, null included.
     */
    private ArrayList<InterviewResponse> interviewResponseList=new ArrayList<>();
    @Override
    public String toString() {
        return "Interview{" +
                "interviewId=" + interviewId +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", status=" + status +
                ", languageId=" + languageId +
                ", countryId=" + countryId +
                ", interviewType='" + interviewType + '\'' +
                ", interviewExpertReview='" + interviewExpertReview + '\'' +
                ", trainingStatus=" + trainingStatus +
                ", interviewResponseList=" + interviewResponseList +
                '}';
    }

    public int getTrainingStatus() {
        return trainingStatus;
    }

    public void setTrainingStatus(int trainingStatus) {
        this.trainingStatus = trainingStatus;
    }

    public String getInterviewExpertReview() {
        return interviewExpertReview;
    }

    public void setInterviewExpertReview(String interviewExpertReview) {
        this.interviewExpertReview = interviewExpertReview;
    }

    public String getInterviewType() {
        return interviewType;
    }

    public void setInterviewType(String interviewType) {
        this.interviewType = interviewType;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public ArrayList<InterviewResponse> getInterviewResponseList() {
        return interviewResponseList;
    }

    public void setInterviewResponseList(ArrayList<InterviewResponse> interviewResponseList) {
        this.interviewResponseList = interviewResponseList;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public int getInterviewId() {
        return interviewId;
    }

    public void setInterviewId(int interviewId) {
        this.interviewId = interviewId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

}
