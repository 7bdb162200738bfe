/*
 * Holds one answer to a question of an opening: response, opening and question ids, the answer as
 * a string, a time value as a long and an int status. The empty constructor leaves the string null
 * and the numbers 0. The full constructor stores all six values as given.
 */
package com.telroFen.interview.data;

public class JobQuestionUserResponse {
    private int userResponseId;
    private int openingId;
    private int questionId;
    private String userResponse;
    private long userResponseTime;
    /**
     * An int here, unlike the String status in JobAudioQuestionUserResponse.
     */
    private int status;

    public JobQuestionUserResponse() {
    }

    /**
     * Takes its arguments in field declaration order. Because openingId and questionId are both
     * ints, swapping them at a call site still compiles and stores each value in the other's
     * field.
     */
    public JobQuestionUserResponse(int userResponseId, int openingId, int questionId, String userResponse, long userResponseTime, int status) {
        this.userResponseId = userResponseId;
        this.openingId = openingId;
        this.questionId = questionId;
        this.userResponse = userResponse;
        this.userResponseTime = userResponseTime;
        this.status = status;
    }

    public int getUserResponseId() {
        return userResponseId;
    }

    public void setUserResponseId(int userResponseId) {
        this.userResponseId = userResponseId;
    }

    public int getOpeningId() {
        return openingId;
    }

    public void setOpeningId(int openingId) {
        this.openingId = openingId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getUserResponse() {
        return userResponse;
    }

    public void setUserResponse(String userResponse) {
        this.userResponse = userResponse;
    }

    public long getUserResponseTime() {
        return userResponseTime;
    }

    public void setUserResponseTime(long userResponseTime) {
        this.userResponseTime = userResponseTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "JobQuestionUserResponse{" +
                "userResponseId=" + userResponseId +
                ", openingId=" + openingId +
                ", questionId=" + questionId +
                ", userResponse='" + userResponse + '\'' +
                ", userResponseTime=" + userResponseTime +
                ", status=" + status +
                '}';
    }
}
