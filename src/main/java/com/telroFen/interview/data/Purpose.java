/*
 * Holds one purpose text tied to a question by id, together with a status string, as a plain data
 * object with getters, setters and a toString of all four fields.
 */
package com.telroFen.interview.data;

public class Purpose {
    private int purposeId;
    private int questionId;
    private String purposeText;
    /**
     * No constructor sets this, so it stays null until setStatus is called, and toString then
     * prints status='null'.
     */
    private String status;

    @Override
    public String toString() {
        return "Purpose{" +
                "purposeId=" + purposeId +
                ", questionId=" + questionId +
                ", purposeText='" + purposeText + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Purpose(int purposeId, int questionId, String purposeText) {
        this.purposeId = purposeId;
        this.questionId = questionId;
        this.purposeText = purposeText;
    }

    /**
     * Leaves both ids at 0 and both strings null.
     */
    public Purpose() {
    }

    public int getPurposeId() {
        return purposeId;
    }

    public void setPurposeId(int purposeId) {
        this.purposeId = purposeId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getPurposeText() {
        return purposeText;
    }

    public void setPurposeText(String purposeText) {
        this.purposeText = purposeText;
    }
}
