/*
 * Carries a flat set of app-wide values as plain fields, each with a getter and a setter: version
 * numbers and dates, int flags, URL strings, audio and segment sizes, and a few free-text fields.
 * Nothing is validated or derived, so every setter stores exactly what it is given and every
 * getter returns it unchanged. No constructor is declared, so numbers start at 0 and strings at
 * null, except qualityTags. toString lists all 28 fields in declaration order.
 */
package com.telroFen.interview.data;

public class Setting {
    /**
     * Row id, 0 until set.
     */
    private int settingId;
    /**
     * The date and time values, including lastWarringTime, are longs defaulting to 0; no unit or
     * epoch is fixed here, so code that writes them and code that reads them must agree on one.
     */
    private long lastUpdateDate;
    private long lastInstallDate;
    /**
     * versionCode (int) and versionName (String) are separate fields, so nothing keeps them in
     * step; setting one leaves the other unchanged.
     */
    private int versionCode;
    private String versionName;
    private long versionLastDate;
    private long lastWarringTime;
    /**
     * The flags are plain ints with no range check, so any int, including a negative one, is
     * stored and returned as is.
     */
    private int interviewAudioFlag;
    private int practiceAudioFlag;
    private int internetAppFlag;
    /**
     * The URL fields are plain strings; none is parsed or checked, and each is null until its
     * setter runs.
     */
    private String applinkUrl;
    private String termsConditionsUrl;
    private String faqUrl;
    private String expertTipsUrl;
    /**
     * newVersion and updateFlag are independent ints; setting one does not touch the other.
     */
    private int newVersion;
    private int updateFlag;
    /**
     * maxAudioSize is an int, while carAudioSize, experienceAudioSize and jobResponseSegmentSize
     * are longs. A long passed to setMaxAudioSize needs a cast and can wrap: for example, (int)
     * 3000000000L gives -1294967296.
     */
    private int maxAudioSize;
    private String helpUrl;
    /**
     * The only field with a non-null default is this one: it starts as an empty string, so
     * getQualityTags returns "" rather than null until setQualityTags is called, and passing null
     * to the setter removes that guarantee.
     */
    private String qualityTags = "";
    /**
     * linkJson and the two functional-area fields are kept as raw strings; this class never parses
     * them.
     */
    private String linkJson;
    private String functionalAreas;
    private String userFunctionalAreas;
    private String jobAppLinkUrl;
    /**
     * Another unchecked int flag, default 0.
     */
    private int adLoadingFlag;
    /**
     * The three sizes are longs defaulting to 0, with no limit enforced here.
     */
    private long carAudioSize;
    private long experienceAudioSize;
    private long jobResponseSegmentSize;
    private String hrEmailId;

    public long getJobResponseSegmentSize() {
        return jobResponseSegmentSize;
    }

    public void setJobResponseSegmentSize(long jobResponseSegmentSize) {
        this.jobResponseSegmentSize = jobResponseSegmentSize;
    }

    @Override
    public String toString() {
        // String fields print quoted, so an unset one shows as 'null', and numbers print bare; a
        // field added to the class must also be added here, or it will be missing from the output.
        return "Setting{" +
                "settingId=" + settingId +
                ", lastUpdateDate=" + lastUpdateDate +
                ", lastInstallDate=" + lastInstallDate +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", versionLastDate=" + versionLastDate +
                ", lastWarringTime=" + lastWarringTime +
                ", interviewAudioFlag=" + interviewAudioFlag +
                ", practiceAudioFlag=" + practiceAudioFlag +
                ", internetAppFlag=" + internetAppFlag +
                ", applinkUrl='" + applinkUrl + '\'' +
                ", termsConditionsUrl='" + termsConditionsUrl + '\'' +
                ", faqUrl='" + faqUrl + '\'' +
                ", expertTipsUrl='" + expertTipsUrl + '\'' +
                ", newVersion=" + newVersion +
                ", updateFlag=" + updateFlag +
                ", maxAudioSize=" + maxAudioSize +
                ", helpUrl='" + helpUrl + '\'' +
                ", qualityTags='" + qualityTags + '\'' +
                ", linkJson='" + linkJson + '\'' +
                ", functionalAreas='" + functionalAreas + '\'' +
                ", userFunctionalAreas='" + userFunctionalAreas + '\'' +
                ", jobAppLinkUrl='" + jobAppLinkUrl + '\'' +
                ", adLoadingFlag=" + adLoadingFlag +
                ", carAudioSize=" + carAudioSize +
                ", experienceAudioSize=" + experienceAudioSize +
                ", jobResponseSegmentSize=" + jobResponseSegmentSize +
                ", hrEmailId='" + hrEmailId + '\'' +
                '}';
    }

    public String getHrEmailId() {
        return hrEmailId;
    }

    public void setHrEmailId(String hrEmailId) {
        this.hrEmailId = hrEmailId;
    }

    public String getJobAppLinkUrl() {
        return jobAppLinkUrl;
    }

    public void setJobAppLinkUrl(String jobAppLinkUrl) {
        this.jobAppLinkUrl = jobAppLinkUrl;
    }

    public long getCarAudioSize() {
        return carAudioSize;
    }

    public void setCarAudioSize(long carAudioSize) {
        this.carAudioSize = carAudioSize;
    }

    public long getExperienceAudioSize() {
        return experienceAudioSize;
    }

    public void setExperienceAudioSize(long experienceAudioSize) {
        this.experienceAudioSize = experienceAudioSize;
    }

    public String getFunctionalAreas() {
        return functionalAreas;
    }

    public void setFunctionalAreas(String functionalAreas) {
        this.functionalAreas = functionalAreas;
    }

    public String getUserFunctionalAreas() {
        return userFunctionalAreas;
    }

    public void setUserFunctionalAreas(String userFunctionalAreas) {
        this.userFunctionalAreas = userFunctionalAreas;
    }

    public String getLinkJson() {
        return linkJson;
    }

    public void setLinkJson(String linkJson) {
        this.linkJson = linkJson;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public int getMaxAudioSize() {
        return maxAudioSize;
    }

    public void setMaxAudioSize(int maxAudioSize) {
        this.maxAudioSize = maxAudioSize;
    }

    public int getAdLoadingFlag() {
        return adLoadingFlag;
    }

    public void setAdLoadingFlag(int adLoadingFlag) {
        this.adLoadingFlag = adLoadingFlag;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public int getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(int newVersion) {
        this.newVersion = newVersion;
    }

    public String getExpertTipsUrl() {
        return expertTipsUrl;
    }

    public void setExpertTipsUrl(String expertTipsUrl) {
        this.expertTipsUrl = expertTipsUrl;
    }

    public int getInternetAppFlag() {
        return internetAppFlag;
    }

    public void setInternetAppFlag(int internetAppFlag) {
        this.internetAppFlag = internetAppFlag;
    }

    public String getApplinkUrl() {
        return applinkUrl;
    }

    public void setApplinkUrl(String applinkUrl) {
        this.applinkUrl = applinkUrl;
    }

    public String getTermsConditionsUrl() {
        return termsConditionsUrl;
    }

    public void setTermsConditionsUrl(String termsConditionsUrl) {
        this.termsConditionsUrl = termsConditionsUrl;
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    public void setFaqUrl(String faqUrl) {
        this.faqUrl = faqUrl;
    }

    public int getInterviewAudioFlag() {
        return interviewAudioFlag;
    }

    public void setInterviewAudioFlag(int interviewAudioFlag) {
        this.interviewAudioFlag = interviewAudioFlag;
    }

    public int getPracticeAudioFlag() {
        return practiceAudioFlag;
    }

    public void setPracticeAudioFlag(int practiceAudioFlag) {
        this.practiceAudioFlag = practiceAudioFlag;
    }

    public long getLastWarringTime() {
        return lastWarringTime;
    }

    public void setLastWarringTime(long lastWarringTime) {
        this.lastWarringTime = lastWarringTime;
    }

    public int getSettingId() {
        return settingId;
    }

    public void setSettingId(int settingId) {
        this.settingId = settingId;
    }

    public long getVersionLastDate() {
        return versionLastDate;
    }

    public void setVersionLastDate(long versionLastDate) {
        this.versionLastDate = versionLastDate;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public long getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(long lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public long getLastInstallDate() {
        return lastInstallDate;
    }

    public void setLastInstallDate(long lastInstallDate) {
        this.lastInstallDate = lastInstallDate;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getQualityTags() {
        return qualityTags;
    }

    public void setQualityTags(String qualityTags) {
        this.qualityTags = qualityTags;
    }
}
