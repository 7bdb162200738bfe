/*
 * Flattens one question statement into a list row: its text plus the question, statement and
 * user-question ids and an int question type. It can be filled through the five-argument
 * constructor, or built empty and filled with setters. Neither path checks the values.
 */
package com.telroFen.interview.data;

public class QuestionListItem {
    private String questionStatementText;
    private int questionId;
    private int questionStatementId;
    private int userQuestionId;
    /**
     * An int code with no constants defined in this class; values are stored exactly as given.
     */
    private int questionType;

    public QuestionListItem(){

    }
    /**
     * Text comes first, then four int parameters in a row, so swapping any two of them still
     * compiles; match the order questionId, questionStatementId, userQuestionId, questionType.
     */
    public QuestionListItem(String questionStatementText, int questionId, int questionStatementId, int userQuestionId, int questionType) {
        this.questionStatementText = questionStatementText;
        this.questionId = questionId;
        this.questionStatementId = questionStatementId;
        this.userQuestionId = userQuestionId;
        this.questionType = questionType;
    }

    public int getUserQuestionId() {
        return userQuestionId;
    }

    public void setUserQuestionId(int userQuestionId) {
        this.userQuestionId = userQuestionId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public int getQuestionStatementId() {
        return questionStatementId;
    }

    public void setQuestionStatementId(int questionStatementId) {
        this.questionStatementId = questionStatementId;
    }

    /**
     * Quotes only the text field; a row built with the empty constructor prints
     * questionStatementText='null' and zeros for the ids.
     */
    @Override
    public String toString() {
        return "QuestionListItem{" +
                "questionStatementText='" + questionStatementText + '\'' +
                ", questionId=" + questionId +
                ", questionStatementId=" + questionStatementId +
                ", userQuestionId=" + userQuestionId +
                ", questionType=" + questionType +
                '}';
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestionStatementText() {
        return questionStatementText;
    }

    public void setQuestionStatementText(String questionStatementText) {
        this.questionStatementText = questionStatementText;
    }
}
