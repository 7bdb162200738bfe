/*
 * Represents one quick-review entry tied to an interview id, with response text, a String status
 * and a separate int notification status. There is no constructor, so every field starts null or
 * zero.
 */
package com.telroFen.interview.data;

public class QuickReview {

    private int quickReviewId;
    private String response;
    /**
     * A String, whereas notificationStatus below is an int; the two are set independently and
     * nothing here keeps them in step.
     */
    private String status;
    private int interviewId;
    private int notificationStatus;

    /**
     * Prints interviewId first, ahead of the review's own id, and quotes the two string fields.
     */
    @Override
    public String toString() {
        return "QuickReview{" +
                "interviewId=" + interviewId +
                ", quickReviewId=" + quickReviewId +
                ", response='" + response + '\'' +
                ", status='" + status + '\'' +
                ", notificationStatus=" + notificationStatus +
                '}';
    }

    public int getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(int notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public int getInterviewId() {
        return interviewId;
    }

    public void setInterviewId(int interviewId) {
        this.interviewId = interviewId;
    }

    public int getQuickReviewId() {
        return quickReviewId;
    }

    public void setQuickReviewId(int quickReviewId) {
        this.quickReviewId = quickReviewId;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
