/*
 * Holds one row of summary values: a time, a language name, ids, two review statuses, a type
 * string, a training status and two booleans. Each is stored and returned through a plain get/set
 * pair with no checks. toString lists every field.
 */
package com.telroFen.interview.data;

public class InterviewHistory {
    /**
     * A long stored and returned as given; nothing here reads a clock or converts units.
     */
    private long interviewTime;
    private String languageName;
    /**
     * Boolean fields use is-prefixed getters. flag starts false by Java default.
     */
    private boolean flag;
    private int interviewId;
    /**
     * The two review statuses have different types: this int starts at 0, while quickReviewStatus
     * is a String that starts null.
     */
    private int expertReviewStatus;
    private String interviewType;
    /**
     * Set to false explicitly, which is the same value a boolean field would get by default.
     */
    private boolean deleteMode=false;
    private String quickReviewStatus;
    private int trainingStatus;

    @Override
    public String toString() {
        return "InterviewHistory{" +
                "interviewTime=" + interviewTime +
                ", languageName='" + languageName + '\'' +
                ", flag=" + flag +
                ", interviewId=" + interviewId +
                ", expertReviewStatus=" + expertReviewStatus +
                ", interviewType='" + interviewType + '\'' +
                ", deleteMode=" + deleteMode +
                ", quickReviewStatus='" + quickReviewStatus + '\'' +
                ", trainingStatus=" + trainingStatus +
                '}';
    }

    public int getTrainingStatus() {
        return trainingStatus;
    }

    public void setTrainingStatus(int trainingStatus) {
        this.trainingStatus = trainingStatus;
    }

    public long getInterviewTime() {
        return interviewTime;
    }

    public void setInterviewTime(long interviewTime) {
        this.interviewTime = interviewTime;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getInterviewId() {
        return interviewId;
    }

    public void setInterviewId(int interviewId) {
        this.interviewId = interviewId;
    }

    public int getExpertReviewStatus() {
        return expertReviewStatus;
    }

    public void setExpertReviewStatus(int expertReviewStatus) {
        this.expertReviewStatus = expertReviewStatus;
    }

    public String getInterviewType() {
        return interviewType;
    }

    public void setInterviewType(String interviewType) {
        this.interviewType = interviewType;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    public String getQuickReviewStatus() {
        return quickReviewStatus;
    }

    public void setQuickReviewStatus(String quickReviewStatus) {
        this.quickReviewStatus = quickReviewStatus;
    }
}
