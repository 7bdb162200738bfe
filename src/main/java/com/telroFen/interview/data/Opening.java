/*
 * Holds one job opening as a mutable bean: scalar fields, two JobCompany references and five
 * lists, each reached through a getter/setter pair, plus a toString that prints every field. No
 * method checks or derives a value; each setter stores its argument as given, null included, and
 * each getter returns the stored value or reference. The passCode and questionList fields each
 * have two accessor pairs, so either name reads and writes the same value. Only
 * requiredDocumentList starts non-null; the other four lists stay null until set.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

public class Opening {

    /**
     * This field is 0 until setOpeningId is called, and nothing here keeps it unique or positive.
     */
    private int openingId;
    private String location;
    private String role;
    /**
     * salaryMax and salaryMin are independent ints, and no code here keeps salaryMin at or below
     * salaryMax; a caller that needs a valid range must check it.
     */
    private int salaryMax;
    private int salaryMin;
    private String companyName;
    private String type;
    private String designation;
    /**
     * passCode is read and written through both getPasscode/setPasscode and
     * getPassCode/setPassCode.
     */
    private String passCode;
    private String industryType;
    /**
     * The four date fields are longs that default to 0. The class applies no unit or time zone to
     * them and enforces no order between them, such as the application start coming before its
     * end.
     */
    private long createDate;
    private long applicationStartDate;
    private long applicationEndDate;
    private long interviewDate;
    /**
     * openingStatus is a plain int whose values are not defined or checked here.
     */
    private int openingStatus;
    /**
     * This text is stored as given; the class never parses it and does not keep it in step with
     * the typed fields.
     */
    private String openingJson;
    private int audioStatus;
    private String logoPath;
    /**
     * minExperience and maxExperience are floats, so fractional values are allowed. Nothing checks
     * that the minimum is not above the maximum.
     */
    private float minExperience;
    private float maxExperience;
    private String jobDescription;
    private String minQualification;
    private String functionalArea;
    private String roleCategory;
    /**
     * hrCompany and clientCompany share a type but are separate references; setting one never
     * changes the other. A caller can still pass the same object to both setters.
     */
    private JobCompany hrCompany;
    private JobCompany clientCompany;
    /**
     * Starting this list empty means getRequiredDocumentList returns a list rather than null on a
     * fresh object. setRequiredDocumentList can still replace it with null.
     */
    private ArrayList<RequiredDocument> requiredDocumentList = new ArrayList<>();
    /**
     * skills, responsibilities, questionList and interviewQuestionList start null, so code that
     * iterates them on a fresh Opening needs a null check.
     */
    private ArrayList<JobSkill> skills;
    private ArrayList<JobResponsibility> responsibilities;
    /**
     * questionList is reached through both getQuestions/setQuestions and
     * getQuestionList/setQuestionList.
     */
    private ArrayList<JobInfoQuestion> questionList;
    private ArrayList<JobInterviewQuestion> interviewQuestionList;
    /**
     * notificationStatus and selectionNotificationStatus are separate ints; updating one leaves
     * the other unchanged.
     */
    private int notificationStatus;
    private String interviewType;
    private String referenceCode;
    private String referBy;
    private String privacyFlag;
    private String selectionStatus;
    private String expertComment;
    private int selectionNotificationStatus;
    /**
     * writtenTestFlag and writtenTestJson are set independently, and nothing ties the presence of
     * the JSON text to the flag's value.
     */
    private int writtenTestFlag;
    private String writtenTestJson;
    /**
     * jobFairFlag and jobFairId are independent ints, so jobFairId can hold any value whatever the
     * flag is.
     */
    private int jobFairFlag;
    private int jobFairId;
    private String videoJd;

    @Override
    public String toString() {
        // Builds the text by string concatenation, which calls toString on the nested companies
        // and lists and writes null for null references. String fields are wrapped in single
        // quotes, so an unset one prints as 'null'. The output includes passCode and the full JSON
        // and description text, so it can be long.
        return "Opening{" +
                "openingId=" + openingId +
                ", location='" + location + '\'' +
                ", role='" + role + '\'' +
                ", salaryMax=" + salaryMax +
                ", salaryMin=" + salaryMin +
                ", companyName='" + companyName + '\'' +
                ", type='" + type + '\'' +
                ", designation='" + designation + '\'' +
                ", passCode='" + passCode + '\'' +
                ", industryType='" + industryType + '\'' +
                ", createDate=" + createDate +
                ", applicationStartDate=" + applicationStartDate +
                ", applicationEndDate=" + applicationEndDate +
                ", interviewDate=" + interviewDate +
                ", openingStatus=" + openingStatus +
                ", openingJson='" + openingJson + '\'' +
                ", audioStatus=" + audioStatus +
                ", logoPath='" + logoPath + '\'' +
                ", minExperience=" + minExperience +
                ", maxExperience=" + maxExperience +
                ", jobDescription='" + jobDescription + '\'' +
                ", minQualification='" + minQualification + '\'' +
                ", functionalArea='" + functionalArea + '\'' +
                ", roleCategory='" + roleCategory + '\'' +
                ", hrCompany=" + hrCompany +
                ", clientCompany=" + clientCompany +
                ", requiredDocumentList=" + requiredDocumentList +
                ", skills=" + skills +
                ", responsibilities=" + responsibilities +
                ", questionList=" + questionList +
                ", interviewQuestionList=" + interviewQuestionList +
                ", notificationStatus=" + notificationStatus +
                ", interviewType='" + interviewType + '\'' +
                ", referenceCode='" + referenceCode + '\'' +
                ", referBy='" + referBy + '\'' +
                ", privacyFlag='" + privacyFlag + '\'' +
                ", selectionStatus='" + selectionStatus + '\'' +
                ", expertComment='" + expertComment + '\'' +
                ", selectionNotificationStatus=" + selectionNotificationStatus +
                ", writtenTestFlag=" + writtenTestFlag +
                ", writtenTestJson='" + writtenTestJson + '\'' +
                ", jobFairFlag=" + jobFairFlag +
                ", jobFairId=" + jobFairId +
                ", videoJd='" + videoJd + '\'' +
                '}';
    }

    public String getVideoJd() {
        return videoJd;
    }

    public void setVideoJd(String videoJd) {
        this.videoJd = videoJd;
    }

    public int getJobFairFlag() {
        return jobFairFlag;
    }

    public void setJobFairFlag(int jobFairFlag) {
        this.jobFairFlag = jobFairFlag;
    }

    public int getJobFairId() {
        return jobFairId;
    }

    public void setJobFairId(int jobFairId) {
        this.jobFairId = jobFairId;
    }

    public int getWrittenTestFlag() {
        return writtenTestFlag;
    }

    public void setWrittenTestFlag(int writtenTestFlag) {
        this.writtenTestFlag = writtenTestFlag;
    }

    public String getWrittenTestJson() {
        return writtenTestJson;
    }

    public void setWrittenTestJson(String writtenTestJson) {
        this.writtenTestJson = writtenTestJson;
    }

    public String getPrivacyFlag() {
        return privacyFlag;
    }

    public void setPrivacyFlag(String privacyFlag) {
        this.privacyFlag = privacyFlag;
    }

    public int getSelectionNotificationStatus() {
        return selectionNotificationStatus;
    }

    public void setSelectionNotificationStatus(int selectionNotificationStatus) {
        this.selectionNotificationStatus = selectionNotificationStatus;
    }

    public String getSelectionStatus() {
        return selectionStatus;
    }

    public void setSelectionStatus(String selectionStatus) {
        this.selectionStatus = selectionStatus;
    }

    public String getExpertComment() {
        return expertComment;
    }

    public void setExpertComment(String expertComment) {
        this.expertComment = expertComment;
    }

    public String getReferBy() {
        return referBy;
    }

    public void setReferBy(String referBy) {
        this.referBy = referBy;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public String getInterviewType() {
        return interviewType;
    }

    public void setInterviewType(String interviewType) {
        this.interviewType = interviewType;
    }

    /**
     * Returns the live list, not a copy, so adding to or removing from the result changes this
     * Opening.
     */
    public ArrayList<RequiredDocument> getRequiredDocumentList() {
        return requiredDocumentList;
    }

    /**
     * Stores the caller's list reference, so the caller's later changes to that list show here.
     */
    public void setRequiredDocumentList(ArrayList<RequiredDocument> requiredDocumentList) {
        this.requiredDocumentList = requiredDocumentList;
    }

    public String getFunctionalArea() {
        return functionalArea;
    }

    public void setFunctionalArea(String functionalArea) {
        this.functionalArea = functionalArea;
    }

    public String getRoleCategory() {
        return roleCategory;
    }

    public void setRoleCategory(String roleCategory) {
        this.roleCategory = roleCategory;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }

    public String getMinQualification() {
        return minQualification;
    }

    public void setMinQualification(String minQualification) {
        this.minQualification = minQualification;
    }

    public int getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(int notificationStatus) {
        this.notificationStatus = notificationStatus;
    }
    public int getAudioStatus() {
        return audioStatus;
    }

    public void setAudioStatus(int audioStatus) {
        this.audioStatus = audioStatus;
    }


    public int getOpeningId() {
        return openingId;
    }

    public void setOpeningId(int openingId) {
        this.openingId = openingId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getSalaryMax() {
        return salaryMax;
    }

    public void setSalaryMax(int salaryMax) {
        this.salaryMax = salaryMax;
    }

    public int getSalaryMin() {
        return salaryMin;
    }

    public void setSalaryMin(int salaryMin) {
        this.salaryMin = salaryMin;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    /**
     * getPasscode reads the same field as getPassCode.
     */
    public String getPasscode() {
        return passCode;
    }

    /**
     * Writes the same field as setPassCode; whichever setter runs last wins.
     */
    public void setPasscode(String passcode) {
        this.passCode = passcode;
    }

    public String getIndustryType() {
        return industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getApplicationStartDate() {
        return applicationStartDate;
    }

    public void setApplicationStartDate(long applicationStartDate) {
        this.applicationStartDate = applicationStartDate;
    }

    public long getApplicationEndDate() {
        return applicationEndDate;
    }

    public void setApplicationEndDate(long applicationEndDate) {
        this.applicationEndDate = applicationEndDate;
    }

    public long getInterviewDate() {
        return interviewDate;
    }

    public void setInterviewDate(long interviewDate) {
        this.interviewDate = interviewDate;
    }

    public int getOpeningStatus() {
        return openingStatus;
    }

    public void setOpeningStatus(int openingStatus) {
        this.openingStatus = openingStatus;
    }

    public String getOpeningJson() {
        return openingJson;
    }

    public void setOpeningJson(String openingJson) {
        this.openingJson = openingJson;
    }

    public JobCompany getHrCompany() {
        return hrCompany;
    }

    public void setHrCompany(JobCompany hrCompany) {
        this.hrCompany = hrCompany;
    }

    public JobCompany getClientCompany() {
        return clientCompany;
    }

    public void setClientCompany(JobCompany clientCompany) {
        this.clientCompany = clientCompany;
    }

    /**
     * Returns null on a fresh Opening until setSkills is called.
     */
    public ArrayList<JobSkill> getSkills() {
        return skills;
    }

    public void setSkills(ArrayList<JobSkill> skills) {
        this.skills = skills;
    }

    public ArrayList<JobResponsibility> getResponsibilities() {
        return responsibilities;
    }

    public void setResponsibilities(ArrayList<JobResponsibility> responsibilities) {
        this.responsibilities = responsibilities;
    }

    /**
     * getQuestions returns the same list as getQuestionList.
     */
    public ArrayList<JobInfoQuestion> getQuestions() {
        return questionList;
    }

    /**
     * Writes the same field as setQuestionList; whichever setter runs last wins.
     */
    public void setQuestions(ArrayList<JobInfoQuestion> questionList) {
        this.questionList = questionList;
    }

    /**
     * Returns null until setInterviewQuestionList is called.
     */
    public ArrayList<JobInterviewQuestion> getInterviewQuestionList() {
        return interviewQuestionList;
    }

    public void setInterviewQuestionList(ArrayList<JobInterviewQuestion> interviewQuestionList) {
        this.interviewQuestionList = interviewQuestionList;
    }

    /**
     * getPassCode is the second accessor for passCode, equal to getPasscode.
     */
    public String getPassCode() {
        return passCode;
    }

    public void setPassCode(String passCode) {
        this.passCode = passCode;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    /**
     * getQuestionList is the second getter for questionList and returns the same reference as
     * getQuestions.
     */
    public ArrayList<JobInfoQuestion> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(ArrayList<JobInfoQuestion> questionList) {
        this.questionList = questionList;
    }

    public float getMinExperience() {
        return minExperience;
    }

    public void setMinExperience(float minExperience) {
        this.minExperience = minExperience;
    }

    public float getMaxExperience() {
        return maxExperience;
    }

    public void setMaxExperience(float maxExperience) {
        this.maxExperience = maxExperience;
    }



}
