/*
 * Links a user id to an opening id, together with a profile JSON string, a document type and
 * optional User and ProfileComplete objects, as a mutable bean. The four-argument constructor
 * fills in the core link and the setters add the rest. No method checks or derives anything.
 */
package com.telroFen.interview.data;

public class OpeningProfile {

    private String userId;
    private int openingId;
    /**
     * profileJson is held as raw text that this class never parses. It can differ from what
     * profile holds, because the two are set separately.
     */
    private String profileJson;
    private String documentType;
    private int versionCode;
    private User user;
    /**
     * cvStatus is a String here, while Profile keeps its own cvStatus as an int.
     */
    private String cvStatus;
    private ProfileComplete profile;
    private String referBy;

    @Override
    public String toString() {
        // cvStatus prints last, after referBy, unlike the field order. user and profile appear
        // through string concatenation, which calls their toString or writes null.
        return "OpeningProfile{" +
                "userId='" + userId + '\'' +
                ", openingId=" + openingId +
                ", profileJson='" + profileJson + '\'' +
                ", documentType='" + documentType + '\'' +
                ", versionCode=" + versionCode +
                ", user=" + user +
                ", profile=" + profile +
                ", referBy='" + referBy + '\'' +
                ", cvStatus='" + cvStatus + '\'' +
                '}';
    }

    public String getCvStatus() {
        return cvStatus;
    }

    public void setCvStatus(String cvStatus) {
        this.cvStatus = cvStatus;
    }

    public String getReferBy() {
        return referBy;
    }

    public void setReferBy(String referBy) {
        this.referBy = referBy;
    }

    public ProfileComplete getProfile() {
        return profile;
    }

    public void setProfile(ProfileComplete profile) {
        this.profile = profile;
    }

    /**
     * After this constructor, versionCode, user, cvStatus, profile and referBy stay at their
     * defaults of 0 or null.
     */
    public OpeningProfile(String userId, int openingId, String profileJson, String documentType) {
        this.userId = userId;
        this.openingId = openingId;
        this.profileJson = profileJson;
        this.documentType = documentType;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public OpeningProfile() {
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getOpeningId() {
        return openingId;
    }

    public void setOpeningId(int openingId) {
        this.openingId = openingId;
    }

    public String getProfileJson() {
        return profileJson;
    }

    public void setProfileJson(String profileJson) {
        this.profileJson = profileJson;
    }


}
