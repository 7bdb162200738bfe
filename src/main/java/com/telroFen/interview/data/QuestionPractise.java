/*
 * Records one question's practice response: the question id, a path string for the response and an
 * int status.
 */
package com.telroFen.interview.data;

public class QuestionPractise {
    private int questionId;
    private String questionResponsePath;
    private int status;

    /**
     * Stores the three values as given; the no-argument constructor below leaves the path null and
     * both ints zero.
     */
    public QuestionPractise(int questionId, String questionResponsePath, int status) {
        this.questionId = questionId;
        this.questionResponsePath = questionResponsePath;
        this.status = status;
    }
    public QuestionPractise() {

    }
    /**
     * Quotes the path, so an unset path prints as questionResponsePath='null' rather than an empty
     * value.
     */
    @Override
    public String toString() {
        return "QuestionPractise{" +
                "questionId=" + questionId +
                ", questionResponsePath='" + questionResponsePath + '\'' +
                ", status=" + status +
                '}';
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestionResponsePath() {
        return questionResponsePath;
    }

    public void setQuestionResponsePath(String questionResponsePath) {
        this.questionResponsePath = questionResponsePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
