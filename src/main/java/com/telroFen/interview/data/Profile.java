/*
 * Holds a user's stored profile as a mutable bean: the profile JSON text, a CV path, a profile
 * image path and three int status values. Values arrive either all at once through the
 * seven-argument constructor or one at a time through setters. Nothing is checked or derived.
 */
package com.telroFen.interview.data;

public class Profile {

    private String userId;
    private String profileJson;
    private String cvPath;
    private String profileImagePath;
    /**
     * The three status fields are separate ints with no meaning defined here, and each is 0 after
     * the no-argument constructor.
     */
    private int profileImageStatus;
    private int profileStatus;
    private int cvStatus;

    public String getProfileImagePath() {
        return profileImagePath;
    }

    public void setProfileImagePath(String profileImagePath) {
        this.profileImagePath = profileImagePath;
    }

    public int getProfileImageStatus() {
        return profileImageStatus;
    }

    public void setProfileImageStatus(int profileImageStatus) {
        this.profileImageStatus = profileImageStatus;
    }

    /**
     * Arguments go straight into fields in the listed order. Swapping two arguments of the same
     * type, such as profileStatus and cvStatus, still compiles but stores each value in the wrong
     * field.
     */
    public Profile(String userId, String profileJson, String cvPath, String profileImagePath, int profileImageStatus, int profileStatus, int cvStatus) {
        this.userId = userId;
        this.profileJson = profileJson;
        this.cvPath = cvPath;
        this.profileImagePath = profileImagePath;
        this.profileImageStatus = profileImageStatus;
        this.profileStatus = profileStatus;
        this.cvStatus = cvStatus;
    }

    public Profile() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProfileJson() {
        return profileJson;
    }

    public void setProfileJson(String profileJson) {
        this.profileJson = profileJson;
    }

    public String getCvPath() {
        return cvPath;
    }

    public void setCvPath(String cvPath) {
        this.cvPath = cvPath;
    }

    public int getProfileStatus() {
        return profileStatus;
    }

    public void setProfileStatus(int profileStatus) {
        this.profileStatus = profileStatus;
    }

    public int getCvStatus() {
        return cvStatus;
    }

    public void setCvStatus(int cvStatus) {
        this.cvStatus = cvStatus;
    }

    @Override
    public String toString() {
        // Paths and JSON text print in single quotes, so an unset one shows as 'null'.
        return "Profile{" +
                "userId='" + userId + '\'' +
                ", profileJson='" + profileJson + '\'' +
                ", cvPath='" + cvPath + '\'' +
                ", profileImagePath='" + profileImagePath + '\'' +
                ", profileImageStatus=" + profileImageStatus +
                ", profileStatus=" + profileStatus +
                ", cvStatus=" + cvStatus +
                '}';
    }
}
