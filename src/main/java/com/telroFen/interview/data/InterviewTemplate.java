/*
 * Holds one template record: an int id, its questions in two forms (a raw string in
 * interviewQuestionJson and a list of InterviewTemplateQuestion), a creation time as a long, a
 * type string, and language and country ids. Nothing in the class keeps the string and the list in
 * step, and each setter changes only its own field.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

public class InterviewTemplate {
    private int interviewTemplateId;
    private String interviewQuestionJson;
    private long createDate;
    private ArrayList<InterviewTemplateQuestion> interviewQuestionList;
    private String type;
    private int languageId;
    private int countryId;

    /**
     * Stores every argument as given, including the list reference, so later changes the caller
     * makes to that list show up in this object.
     */
    public InterviewTemplate(int interviewTemplateId, String interviewQuestionJson, long createDate, ArrayList<InterviewTemplateQuestion> interviewQuestionList, String type, int languageId, int countryId) {
        this.interviewTemplateId = interviewTemplateId;
        this.interviewQuestionJson = interviewQuestionJson;
        this.createDate = createDate;
        this.interviewQuestionList = interviewQuestionList;
        this.type = type;
        this.languageId = languageId;
        this.countryId = countryId;
    }

    /**
     * Leaves interviewQuestionList and both strings null and every number at 0, so callers must
     * not assume a list exists after this constructor.
     */
    public InterviewTemplate() {
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "InterviewTemplate{" +
                "interviewTemplateId=" + interviewTemplateId +
                ", interviewQuestionJson='" + interviewQuestionJson + '\'' +
                ", createDate=" + createDate +
                ", interviewQuestionList=" + interviewQuestionList +
                ", type='" + type + '\'' +
                ", languageId=" + languageId +
                ", countryId=" + countryId +
                '}';
    }

    public String getInterviewQuestionJson() {
        return interviewQuestionJson;
    }

    public void setInterviewQuestionJson(String interviewQuestionJson) {
        this.interviewQuestionJson = interviewQuestionJson;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this template.
     */
    public ArrayList<InterviewTemplateQuestion> getInterviewQuestionList() {
        return interviewQuestionList;
    }

    public void setInterviewQuestionList(ArrayList<InterviewTemplateQuestion> interviewQuestionList) {
        this.interviewQuestionList = interviewQuestionList;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getInterviewTemplateId() {
        return interviewTemplateId;
    }

    public void setInterviewTemplateId(int interviewTemplateId) {
        this.interviewTemplateId = interviewTemplateId;
    }
}
