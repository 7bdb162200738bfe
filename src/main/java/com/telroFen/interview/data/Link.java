/*
 * Carries one language's set of link and text values as a mutable bean: seven fields, a
 * getter/setter pair for each, and a toString that prints them all. Nothing is validated or
 * derived, and setters store whatever they get, null included.
 */
package com.telroFen.interview.data;

public class Link {

    /**
     * These fields have default (package) access, so any class in this package can read or assign
     * them directly without the setters; languageId is 0 until set.
     */
    int languageId;
    String faqUrl;
    String helpUrl;
    String expertTips;
    String carUrl;
    String experienceUrl;
    String appShareUrl;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an unset one shows as 'null'.
        return "Link{" +
                "languageId=" + languageId +
                ", faqUrl='" + faqUrl + '\'' +
                ", helpUrl='" + helpUrl + '\'' +
                ", expertTips='" + expertTips + '\'' +
                ", carUrl='" + carUrl + '\'' +
                ", experienceUrl='" + experienceUrl + '\'' +
                ", appShareUrl='" + appShareUrl + '\'' +
                '}';
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    public void setFaqUrl(String faqUrl) {
        this.faqUrl = faqUrl;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getExpertTips() {
        return expertTips;
    }

    public void setExpertTips(String expertTips) {
        this.expertTips = expertTips;
    }

    public String getCarUrl() {
        return carUrl;
    }

    public void setCarUrl(String carUrl) {
        this.carUrl = carUrl;
    }

    public String getExperienceUrl() {
        return experienceUrl;
    }

    public void setExperienceUrl(String experienceUrl) {
        this.experienceUrl = experienceUrl;
    }

    public String getAppShareUrl() {
        return appShareUrl;
    }

    public void setAppShareUrl(String appShareUrl) {
        this.appShareUrl = appShareUrl;
    }
}
