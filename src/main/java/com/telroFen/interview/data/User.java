/*
 * Holds the signed-in user's ids, name, contact details, reference code, status and device id as
 * strings, each with a getter and setter, plus a public version code with no accessor. Every
 * string starts null and versionCode starts 0 until something sets them. toString prints all ten
 * fields.
 */
package com.telroFen.interview.data;

/**
 * The signed-in user, one row of the user table. MakeUserAsyncTask sends it to the server with
 * Gson and reads the reply back into it, so the field names are the JSON keys.
 */
public class User {

    /**
     * Kept as a String, unlike the int ids used by the other row classes in this package.
     */
    private String userId;
    private String userName;
    private String userFbId;
    private String userEmailId;
    private String phoneNumber;
    private String referenceCode;
    private String userGmailId;
    /**
     * A String rather than an int, in line with the text values AppConsents groups under user
     * status, such as USER_STATUS_NEW.
     */
    private String userStatus;
    private String userDeviceId;
    /**
     * Public and not stored in the user table; MakeUserAsyncTask copies the setting's version code
     * here before sending.
     */
    public int versionCode;

    /**
     * Includes versionCode, so a logged User also shows the version that was copied in before
     * sending.
     */
    @Override
    public String toString() {
        return "User{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userFbId='" + userFbId + '\'' +
                ", userEmailId='" + userEmailId + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", referenceCode='" + referenceCode + '\'' +
                ", userGmailId='" + userGmailId + '\'' +
                ", userStatus='" + userStatus + '\'' +
                ", userDeviceId='" + userDeviceId + '\'' +
                ", versionCode=" + versionCode +
                '}';
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Stores the value as given, without checks, so a null or empty id is kept unchanged.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserFbId() {
        return userFbId;
    }

    public void setUserFbId(String userFbId) {
        this.userFbId = userFbId;
    }

    public String getUserEmailId() {
        return userEmailId;
    }

    public void setUserEmailId(String userEmailId) {
        this.userEmailId = userEmailId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public String getUserGmailId() {
        return userGmailId;
    }

    public void setUserGmailId(String userGmailId) {
        this.userGmailId = userGmailId;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getUserDeviceId() {
        return userDeviceId;
    }

    public void setUserDeviceId(String userDeviceId) {
        this.userDeviceId = userDeviceId;
    }
}
