/*
 * Holds one hint text linked to a section answer by id, plus a string status; the getters and
 * setters read and write the fields directly, and toString prints all four fields on one line.
 */
package com.telroFen.interview.data;

public class SectionAnswerHint {
   /**
    * Hint id; it is 0 after the no-arg constructor until setSectionAnswerHintId runs.
    */
   private  int sectionAnswerHintId;
    private int sectionAnswerId;
    private String sectionAnswerHintText;
    /**
     * Status is a String here; the three-argument constructor does not take it, so it stays null
     * until setStatus is called.
     */
    private String status;

    @Override
    public String toString() {
        // Text and status are wrapped in single quotes; an unset one prints as 'null', because
        // string concatenation turns null into the word null instead of throwing.
        return "SectionAnswerHint{" +
                "sectionAnswerHintId=" + sectionAnswerHintId +
                ", sectionAnswerId=" + sectionAnswerId +
                ", sectionAnswerHintText='" + sectionAnswerHintText + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public SectionAnswerHint() {
    }

    /**
     * Sets ids and text only, leaving status null.
     */
    public SectionAnswerHint(int sectionAnswerHintId, int sectionAnswerId, String sectionAnswerHintText) {
        this.sectionAnswerHintId = sectionAnswerHintId;
        this.sectionAnswerId = sectionAnswerId;
        this.sectionAnswerHintText = sectionAnswerHintText;
    }

    public int getSectionAnswerHintId() {
        return sectionAnswerHintId;
    }

    public void setSectionAnswerHintId(int sectionAnswerHintId) {
        this.sectionAnswerHintId = sectionAnswerHintId;
    }

    public int getSectionAnswerId() {
        return sectionAnswerId;
    }

    public void setSectionAnswerId(int sectionAnswerId) {
        this.sectionAnswerId = sectionAnswerId;
    }

    public String getSectionAnswerHintText() {
        return sectionAnswerHintText;
    }

    public void setSectionAnswerHintText(String sectionAnswerHintText) {
        this.sectionAnswerHintText = sectionAnswerHintText;
    }
}
