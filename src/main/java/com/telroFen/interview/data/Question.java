/*
 * Holds one question's settings together with four child lists: statements, purposes, answer hints
 * and section answers. The no-argument constructor leaves every list empty but non-null. The full
 * constructor stores whichever list references the caller passes, so those lists may be null.
 * Getters hand back the live lists rather than copies, so a caller that adds to
 * getQuestionStatementList() changes this Question directly. toString joins every field and each
 * list's own toString, so its output grows with the nested items.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

public class Question {
    private int questionId;
    private int languageId;
    private String objective;
    /**
     * Held as a long, while the text limit below is an int; neither is range-checked here, so zero
     * or negative values are stored unchanged.
     */
    private long responseTimeLimit;
    private int responseTextLimit;
    private String helpAudioPath;
    private String helpVideoPath;
    private String questionDescription;
    /**
     * A plain int code with no constants in this class; any value passes through the setter as
     * given.
     */
    private int status;
    /**
     * Stored as a raw long with no conversion or validation.
     */
    private long createDate;
    private int countryId;
    /**
     * Starts as an empty list so a Question built with the no-argument constructor can be appended
     * to at once; the three lists below follow the same rule.
     */
    private ArrayList<QuestionStatement> questionStatementList = new ArrayList<>();
    private ArrayList<Purpose> purposeList = new ArrayList<>();
    private ArrayList<AnswerHint> answerHintList = new ArrayList<>();
    private ArrayList<SectionAnswer> sectionAnswerList = new ArrayList<>();

    public Question(){

    }
    /**
     * Assigns every argument directly; each list argument replaces the default empty list, so
     * passing null leaves that list null and its getter returns null. Several adjacent parameters
     * share the type int, so swapping, for example, languageId and status still compiles; check
     * the order against the fields.
     */
    public Question(int questionId, int languageId, String objective, long responseTimeLimit, int responseTextLimit, String helpAudioPath, String helpVideoPath, String questionDescription, int status, long createDate,int countryId, ArrayList<QuestionStatement> questionStatementList, ArrayList<Purpose> purposeList, ArrayList<AnswerHint> answerHintList,ArrayList<SectionAnswer> sectionAnswerList) {
        this.questionId = questionId;
        this.languageId = languageId;
        this.objective = objective;
        this.responseTimeLimit = responseTimeLimit;
        this.responseTextLimit = responseTextLimit;
        this.helpAudioPath = helpAudioPath;
        this.helpVideoPath = helpVideoPath;
        this.questionDescription = questionDescription;
        this.status = status;
        this.createDate = createDate;
        this.countryId = countryId;
        this.questionStatementList = questionStatementList;
        this.purposeList = purposeList;
        this.answerHintList = answerHintList;
        this.sectionAnswerList = sectionAnswerList;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public String getObjective() {
        return objective;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public long getResponseTimeLimit() {
        return responseTimeLimit;
    }

    public void setResponseTimeLimit(long responseTimeLimit) {
        this.responseTimeLimit = responseTimeLimit;
    }

    public int getResponseTextLimit() {
        return responseTextLimit;
    }

    public void setResponseTextLimit(int responseTextLimit) {
        this.responseTextLimit = responseTextLimit;
    }

    public String getHelpAudioPath() {
        return helpAudioPath;
    }

    public void setHelpAudioPath(String helpAudioPath) {
        this.helpAudioPath = helpAudioPath;
    }

    public String getHelpVideoPath() {
        return helpVideoPath;
    }

    public void setHelpVideoPath(String helpVideoPath) {
        this.helpVideoPath = helpVideoPath;
    }

    public String getQuestionDescription() {
        return questionDescription;
    }

    public void setQuestionDescription(String questionDescription) {
        this.questionDescription = questionDescription;
    }

    /**
     * Returns the stored reference, so callers and this object share one list.
     */
    public ArrayList<QuestionStatement> getQuestionStatementList() {
        return questionStatementList;
    }

    /**
     * Stores the given reference without copying; later changes the caller makes to that list show
     * up here.
     */
    public void setQuestionStatementList(ArrayList<QuestionStatement> questionStatementList) {
        this.questionStatementList = questionStatementList;
    }

    public ArrayList<Purpose> getPurposeList() {
        return purposeList;
    }

    public void setPurposeList(ArrayList<Purpose> purposeList) {
        this.purposeList = purposeList;
    }

    public ArrayList<AnswerHint> getAnswerHintList() {
        return answerHintList;
    }

    public void setAnswerHintList(ArrayList<AnswerHint> answerHintList) {
        this.answerHintList = answerHintList;
    }

    public ArrayList<SectionAnswer> getSectionAnswerList() {
        return sectionAnswerList;
    }

    public void setSectionAnswerList(ArrayList<SectionAnswer> sectionAnswerList) {
        this.sectionAnswerList = sectionAnswerList;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so a null objective prints as objective='null';
        // lists print through their elements' own toString.
        return "Question{" +
                "questionId=" + questionId +
                ", languageId=" + languageId +
                ", objective='" + objective + '\'' +
                ", responseTimeLimit=" + responseTimeLimit +
                ", responseTextLimit=" + responseTextLimit +
                ", helpAudioPath='" + helpAudioPath + '\'' +
                ", helpVideoPath='" + helpVideoPath + '\'' +
                ", questionDescription='" + questionDescription + '\'' +
                ", status=" + status +
                ", createDate=" + createDate +
                ", countryId=" + countryId +
                ", questionStatementList=" + questionStatementList +
                ", purposeList=" + purposeList +
                ", answerHintList=" + answerHintList +
                ", sectionAnswerList=" + sectionAnswerList +
                '}';
    }
}
