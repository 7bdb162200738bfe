/*
 * Holds one selectable question row: an id, a statement, an answer voice path and an int status.
 * Two static ints give the selected and unselected status values. Rows can be built complete
 * through the four-argument constructor or empty and filled through setters.
 */
package com.telroFen.interview.data;

//this class is for handling interview question data
public class InterviewQuestionListItem {
    /**
     * These two are static and not final, so every instance and caller shares one value each. A
     * call to a static setter changes the value seen everywhere afterwards. With the initial
     * values, selected is 1 and unselected is 0.
     */
    public static int QUESTION_STATUS_SELECTED = 1;
    public static int QUESTION_STATUS_UNSELECTED = 0;
    private int questionId;
    private String questionStatement;
    private String answerVoicePath;
    private int status;

    /**
     * status is stored as given. Nothing checks that it equals one of the two status values, so a
     * value such as 2 is kept as is.
     */
    public InterviewQuestionListItem(int questionId, String questionStatement, String answerVoicePath, int status) {
        this.questionId = questionId;
        this.questionStatement = questionStatement;
        this.answerVoicePath = answerVoicePath;
        this.status = status;
    }

    /**
     * Leaves status at 0, which equals QUESTION_STATUS_UNSELECTED only while that static still
     * holds its initial 0. Strings stay null until set.
     */
    public InterviewQuestionListItem() {
    }

    public static int getQuestionStatusSelected() {
        return QUESTION_STATUS_SELECTED;
    }

    public static void setQuestionStatusSelected(int questionStatusSelected) {
        QUESTION_STATUS_SELECTED = questionStatusSelected;
    }

    public static int getQuestionStatusUnselected() {
        return QUESTION_STATUS_UNSELECTED;
    }

    public static void setQuestionStatusUnselected(int questionStatusUnselected) {
        QUESTION_STATUS_UNSELECTED = questionStatusUnselected;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestionStatement() {
        return questionStatement;
    }

    public void setQuestionStatement(String questionStatement) {
        this.questionStatement = questionStatement;
    }

    public String getAnswerVoicePath() {
        return answerVoicePath;
    }

    public void setAnswerVoicePath(String answerVoicePath) {
        this.answerVoicePath = answerVoicePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "InterviewQuestionListItem{" +
                "questionId=" + questionId +
                ", questionStatement='" + questionStatement + '\'' +
                ", answerVoicePath='" + answerVoicePath + '\'' +
                ", status=" + status +
                '}';
    }
}
