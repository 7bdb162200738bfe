/*
 * Pairs a question id with a question statement id, both plain ints that default to 0 under the
 * no-argument constructor. It is the element type of InterviewTemplate's question list.
 */
package com.telroFen.interview.data;

public class InterviewTemplateQuestion {
    private int questionId;
    private int questionStatementId;

    public InterviewTemplateQuestion() {
    }

    public InterviewTemplateQuestion(int questionId, int questionStatementId) {
        this.questionId = questionId;
        this.questionStatementId = questionStatementId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getQuestionStatementId() {
        return questionStatementId;
    }

    public void setQuestionStatementId(int questionStatementId) {
        this.questionStatementId = questionStatementId;
    }

    /**
     * Prints both ids, so two entries with equal numbers produce identical text.
     */
    @Override
    public String toString() {
        return "InterviewTemplateQuestion{" +
                "questionId=" + questionId +
                ", questionStatementId=" + questionStatementId +
                '}';
    }
}
