/*
 * Holds one user-added question: its id, the statement, the user's answer, the language and
 * country ids, a status int and the time it was added, each with a getter and setter. It can be
 * filled field by field after the no-argument constructor or all at once with the seven-argument
 * one. toString prints all seven fields.
 */
package com.telroFen.interview.data;

/**
 * A question the user added, a row of the user question table, with the user's answer and the
 * language and country it belongs to.
 */
public class UserQuestion {

    private int questionId;
    private String questionStatement;
    private String questionAnswer;
    private int languageId;
    private int countryId;
    /**
     * Defaults to 0, the same value as AppConsents.USER_QUESTION_NOT_SENT_STATUS.
     */
    private int status;
    private long addTime;

    /**
     * Leaves both strings null and every number 0 until the setters run.
     */
    public UserQuestion() {
    }

    /**
     * Arguments are assigned in field order. Because languageId and countryId are both ints,
     * swapping them at a call site still compiles.
     */
    public UserQuestion(int questionId, String questionStatement, String questionAnswer,
                        int languageId, int countryId, int status, long addTime) {
        this.questionId = questionId;
        this.questionStatement = questionStatement;
        this.questionAnswer = questionAnswer;
        this.languageId = languageId;
        this.countryId = countryId;
        this.status = status;
        this.addTime = addTime;
    }

    @Override
    public String toString() {
        return "UserQuestion{" +
                "questionId=" + questionId +
                ", questionStatement='" + questionStatement + '\'' +
                ", questionAnswer='" + questionAnswer + '\'' +
                ", languageId=" + languageId +
                ", countryId=" + countryId +
                ", status=" + status +
                ", addTime=" + addTime +
                '}';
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

    public String getQuestionAnswer() {
        return questionAnswer;
    }

    public void setQuestionAnswer(String questionAnswer) {
        this.questionAnswer = questionAnswer;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
