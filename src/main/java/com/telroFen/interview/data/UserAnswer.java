/*
 * Holds one saved answer: its row id, the question it answers, the answer text, the save time and
 * a status int, with a getter and setter for each of these five. The full constructor fills every
 * field in one call, while the no-argument one leaves the numbers and time at 0 and the references
 * null. The practise list has no getter or setter and appears only in toString.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

/**
 * One row of the user_answer table: the text a user wrote for a question and when it was saved.
 */
public class UserAnswer {

    private int userAnswerId;
    private int questionId;
    private String userAnswerText;
    private long saveTime;
    private int status;
    /**
     * Stored by reference as given to the constructor, like in UserAnswerSection; no caller reads
     * it back.
     */
    private ArrayList<UserAnswerPractise> userAnswerPractiseList;

    /**
     * Leaves userAnswerPractiseList null, which toString then prints as null.
     */
    public UserAnswer() {
    }

    /**
     * Assigns each argument without checks, so a null answer text or null list is kept as null.
     */
    public UserAnswer(int userAnswerId, int questionId, String userAnswerText, long saveTime,
                      int status, ArrayList<UserAnswerPractise> userAnswerPractiseList) {
        this.userAnswerId = userAnswerId;
        this.questionId = questionId;
        this.userAnswerText = userAnswerText;
        this.saveTime = saveTime;
        this.status = status;
        this.userAnswerPractiseList = userAnswerPractiseList;
    }

    /**
     * The list is appended through ArrayList.toString, which prints each UserAnswerPractise with
     * its own toString.
     */
    @Override
    public String toString() {
        return "UserAnswer{" +
                "userAnswerId=" + userAnswerId +
                ", questionId=" + questionId +
                ", userAnswerText='" + userAnswerText + '\'' +
                ", saveTime=" + saveTime +
                ", status=" + status +
                ", userAnswerPractiseList=" + userAnswerPractiseList +
                '}';
    }

    public int getUserAnswerId() {
        return userAnswerId;
    }

    public void setUserAnswerId(int userAnswerId) {
        this.userAnswerId = userAnswerId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getUserAnswerText() {
        return userAnswerText;
    }

    public void setUserAnswerText(String userAnswerText) {
        this.userAnswerText = userAnswerText;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
