/*
 * Holds one section answer for a question: its id, its text, the owning question's id, a list of
 * SectionAnswerHint items and a String status. The no-argument constructor keeps an empty hint
 * list. The four-argument constructor replaces that list with the caller's reference and leaves
 * status null.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

public class SectionAnswer {
    private int sectionAnswerId;
    private String sectionAnswerText;
    private int questionId;
    private ArrayList<SectionAnswerHint> sectionAnswerHintList = new ArrayList<>();
    /**
     * No default, so status stays null until setStatus runs; toString then prints status='null'.
     */
    private String status;

    public SectionAnswer(){

    }
    /**
     * Status is not among the parameters, and a null hint list passed here makes
     * getSectionAnswerHintList return null.
     */
    public SectionAnswer(int sectionAnswerId, String sectionAnswerText, int questionId, ArrayList<SectionAnswerHint> sectionAnswerHintList) {
        this.sectionAnswerId = sectionAnswerId;
        this.sectionAnswerText = sectionAnswerText;
        this.questionId = questionId;
        this.sectionAnswerHintList = sectionAnswerHintList;
    }

    @Override
    public String toString() {
        return "SectionAnswer{" +
                "sectionAnswerId=" + sectionAnswerId +
                ", sectionAnswerText='" + sectionAnswerText + '\'' +
                ", questionId=" + questionId +
                ", sectionAnswerHintList=" + sectionAnswerHintList +
                ", status='" + status + '\'' +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getSectionAnswerId() {
        return sectionAnswerId;
    }

    public void setSectionAnswerId(int sectionAnswerId) {
        this.sectionAnswerId = sectionAnswerId;
    }

    public String getSectionAnswerText() {
        return sectionAnswerText;
    }

    public void setSectionAnswerText(String sectionAnswerText) {
        this.sectionAnswerText = sectionAnswerText;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    /**
     * Returns the stored list itself, so added hints become part of this answer.
     */
    public ArrayList<SectionAnswerHint> getSectionAnswerHintList() {
        return sectionAnswerHintList;
    }

    public void setSectionAnswerHintList(ArrayList<SectionAnswerHint> sectionAnswerHintList) {
        this.sectionAnswerHintList = sectionAnswerHintList;
    }
}
