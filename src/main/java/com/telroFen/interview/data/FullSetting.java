/*
 * Holds one settings record as plain mutable properties: on/off ints, URL strings, size limits,
 * point and delay numbers, and three lists. Each value is read and written through a get/set pair
 * that neither checks, converts nor copies, so whatever a caller sets comes back unchanged. Two
 * point fields are reached under a second accessor name as well as their public field. A new
 * object starts with numbers at 0, most strings and all lists null, and two strings empty.
 * toString joins every field on one line.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

public class FullSetting{
    private int settingId;
    private int interviewAudioFlag;
    private int practiceAudioFlag;
    private int internetAppFlag;
    private String applinkUrl;
    private String termsConditionsUrl;
    private String faqUrl;
    private String expertTipsUrl;
    private int newVersion;
    private int updateFlag;
    /**
     * maxAudioSize is an int, and its setter takes an int, while the other size fields below are
     * long. A value above 2147483647 fits carAudioSize or experienceAudioSize but not this field.
     */
    private int maxAudioSize;
    private String helpUrl;
    /**
     * Starts as the empty string rather than null, so getQualityTags on a fresh object returns a
     * non-null value and toString prints qualityTags=''.
     */
    private String qualityTags ="";
    private int adLoadingFlag;
    /**
     * Like qualityTags, starts empty rather than null; the class never parses it, so it is kept
     * and returned as whatever text was set.
     */
    private String linkJson ="";
    private String functionalArea;
    private  String jobAppLinkUrl;
    /**
     * These three sizes are long. No setter checks them against each other or against
     * maxAudioSize.
     */
    private long jobResponseSegmentSize;
    private long carAudioSize;
    private long experienceAudioSize;
    private int expertReviewPoints;
    private int reviewResponseTime;
    private int quickReviewPoints;
    /**
     * These eight fields are public, so callers can read or write them directly as well as through
     * their accessors. Both routes reach the same storage, and neither adds any check.
     */
    public int experienceCarPoints;
    public int experienceCarFromAudioPoints;
    public int experienceCarCreateDelay;
    public int reviewCarPoints;
    public int reviewAudioCarPoints;
    public int carReviewDelay;
    public int carReviewRevertPoints;
    public int experienceReviewRevertPoints;
    /**
     * The three lists start null. Nothing here allocates them, so each getter returns null until
     * its setter has been called.
     */
    private ArrayList<Language> languageList;
    private ArrayList<Country> countryList;
    private ArrayList<AppVersion> versionList;
    public String getJobAppLinkUrl() {
        return jobAppLinkUrl;
    }

    public void setJobAppLinkUrl(String jobAppLinkUrl) {
        this.jobAppLinkUrl = jobAppLinkUrl;
    }
    /**
     * Returns experienceReviewRevertPoints under the name MakeCarRejectPoint. No accessor with the
     * field's own name exists, so this pair and the public field are the only ways to reach that
     * value.
     */
    public int getMakeCarRejectPoint()
    {
        return experienceReviewRevertPoints ;
    }
    /**
     * Writes the same field the getter above reads. A later direct write to the public field
     * replaces it just the same.
     */
    public void setMakeCarRejectPoint( int experienceReviewRevertPoints )
    {
        this.experienceReviewRevertPoints=experienceReviewRevertPoints;
    }
    /**
     * Returns carReviewRevertPoints under the name ReviewRejectCarPoint. Setting it through
     * setReviewRejectCarPoint or through the public field changes the one shared value.
     */
    public int getReviewRejectCarPoint()
    {
        return carReviewRevertPoints ;
    }
    public void setReviewRejectCarPoint( int carReviewRevertPoints )
    {
        this.carReviewRevertPoints=carReviewRevertPoints;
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

    public int getExperienceCarPoints() {
        return experienceCarPoints;
    }

    public void setExperienceCarPoints(int experienceCarPoints) {
        this.experienceCarPoints = experienceCarPoints;
    }

    public int getExperienceCarFromAudioPoints() {
        return experienceCarFromAudioPoints;
    }

    public void setExperienceCarFromAudioPoints(int experienceCarFromAudioPoints) {
        this.experienceCarFromAudioPoints = experienceCarFromAudioPoints;
    }

    public int getExperienceCarCreateDelay() {
        return experienceCarCreateDelay;
    }

    public void setExperienceCarCreateDelay(int experienceCarCreateDelay) {
        this.experienceCarCreateDelay = experienceCarCreateDelay;
    }

    public int getReviewCarPoints() {
        return reviewCarPoints;
    }

    public void setReviewCarPoints(int reviewCarPoints) {
        this.reviewCarPoints = reviewCarPoints;
    }

    public int getReviewAudioCarPoints() {
        return reviewAudioCarPoints;
    }

    public void setReviewAudioCarPoints(int reviewAudioCarPoints) {
        this.reviewAudioCarPoints = reviewAudioCarPoints;
    }

    public int getCarReviewDelay() {
        return carReviewDelay;
    }

    public void setCarReviewDelay(int carReviewDelay) {
        this.carReviewDelay = carReviewDelay;
    }

    public String getFunctionalArea() {
        return functionalArea;
    }

    public void setFunctionalArea(String functionalArea) {
        this.functionalArea = functionalArea;
    }

    public String getLinkJson() {
        return linkJson;
    }

    public void setLinkJson(String linkJson) {
        this.linkJson = linkJson;
    }

    public int getSettingId() {
        return settingId;
    }

    /**
     * The snake_case parameter names here and in the setters below map onto camelCase fields. Only
     * the name differs; the value is stored exactly as passed.
     */
    public void setSettingId(int setting_id) {
        this.settingId = setting_id;
    }

    public int getInterviewAudioFlag() {
        return interviewAudioFlag;
    }

    public void setInterviewAudioFlag(int interview_audio_flag) {
        this.interviewAudioFlag = interview_audio_flag;
    }

    public int getPracticeAudioFlag() {
        return practiceAudioFlag;
    }

    public void setPracticeAudioFlag(int practice_audio_flag) {
        this.practiceAudioFlag = practice_audio_flag;
    }

    public int getInternetAppFlag() {
        return internetAppFlag;
    }

    public void setInternetAppFlag(int internet_app_flag) {
        this.internetAppFlag = internet_app_flag;
    }

    public String getApplinkUrl() {
        return applinkUrl;
    }

    public void setApplinkUrl(String applink_url) {
        this.applinkUrl = applink_url;
    }

    public String getTermsConditionsUrl() {
        return termsConditionsUrl;
    }

    public void setTermsConditionsUrl(String terms_conditions_url) {
        this.termsConditionsUrl = terms_conditions_url;
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    public void setFaqUrl(String faq_url) {
        this.faqUrl = faq_url;
    }

    public String getExpertTipsUrl() {
        return expertTipsUrl;
    }

    public void setExpertTipsUrl(String expert_tips_url) {
        this.expertTipsUrl = expert_tips_url;
    }

    public int getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(int new_version) {
        this.newVersion = new_version;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(int update_flag) {
        this.updateFlag = update_flag;
    }

    public int getMaxAudioSize() {
        return maxAudioSize;
    }

    /**
     * Because the parameter is an int, a long size must be narrowed by the caller before it can be
     * stored here.
     */
    public void setMaxAudioSize(int max_audio_size) {
        this.maxAudioSize = max_audio_size;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String help_url) {
        this.helpUrl = help_url;
    }

    public String getQualityTags() {
        return qualityTags;
    }

    public void setQualityTags(String quality_tags) {
        this.qualityTags = quality_tags;
    }

    public int getAdLoadingFlag() {
        return adLoadingFlag;
    }

    public void setAdLoadingFlag(int ad_loading_flag) {
        this.adLoadingFlag = ad_loading_flag;
    }

    public int getExpertReviewPoints() {
        return expertReviewPoints;
    }

    public void setExpertReviewPoints(int expertReviewPoints) {
        this.expertReviewPoints = expertReviewPoints;
    }

    public int getReviewResponseTime() {
        return reviewResponseTime;
    }

    public void setReviewResponseTime(int reviewResponseTime) {
        this.reviewResponseTime = reviewResponseTime;
    }

    public int getQuickReviewPoints() {
        return quickReviewPoints;
    }

    public void setQuickReviewPoints(int quickReviewPoints) {
        this.quickReviewPoints = quickReviewPoints;
    }

    public ArrayList<Language> getLanguageList() {
        return languageList;
    }

    /**
     * Keeps the caller's list reference itself, not a copy. Later adds or removes through either
     * reference show up in getLanguageList and in toString, and passing null makes the getter
     * return null.
     */
    public void setLanguageList(ArrayList<Language> languageList) {
        this.languageList = languageList;
    }

    public ArrayList<Country> getCountryList() {
        return countryList;
    }

    public void setCountryList(ArrayList<Country> countryList) {
        this.countryList = countryList;
    }

    public ArrayList<AppVersion> getVersionList() {
        return versionList;
    }

    public void setVersionList(ArrayList<AppVersion> versionList) {
        this.versionList = versionList;
    }

    public long getJobResponseSegmentSize() {
        return jobResponseSegmentSize;
    }

    public void setJobResponseSegmentSize(long jobResponseSegmentSize) {
        this.jobResponseSegmentSize = jobResponseSegmentSize;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation. String fields are wrapped in single quotes, and
        // unset strings or lists print as null. Each list prints through ArrayList.toString, which
        // calls every element's toString, so an empty list shows as countryList=[] and a list of
        // two as [a, b].
        return "FullSetting{" +
                "settingId=" + settingId +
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
                ", adLoadingFlag=" + adLoadingFlag +
                ", linkJson='" + linkJson + '\'' +
                ", functionalArea='" + functionalArea + '\'' +
                ", jobAppLinkUrl='" + jobAppLinkUrl + '\'' +
                ", jobResponseSegmentSize=" + jobResponseSegmentSize +
                ", carAudioSize=" + carAudioSize +
                ", experienceAudioSize=" + experienceAudioSize +
                ", expertReviewPoints=" + expertReviewPoints +
                ", reviewResponseTime=" + reviewResponseTime +
                ", quickReviewPoints=" + quickReviewPoints +
                ", experienceCarPoints=" + experienceCarPoints +
                ", experienceCarFromAudioPoints=" + experienceCarFromAudioPoints +
                ", experienceCarCreateDelay=" + experienceCarCreateDelay +
                ", reviewCarPoints=" + reviewCarPoints +
                ", reviewAudioCarPoints=" + reviewAudioCarPoints +
                ", carReviewDelay=" + carReviewDelay +
                ", carReviewRevertPoints=" + carReviewRevertPoints +
                ", experienceReviewRevertPoints=" + experienceReviewRevertPoints +
                ", languageList=" + languageList +
                ", countryList=" + countryList +
                ", versionList=" + versionList +
                '}';
    }
}
