/*
 * Carries a request payload of free text, a user id kept as a String and an int version code; all
 * start null or zero because there is no constructor.
 */
package com.telroFen.interview.data;

public class QuestionCarRequest {

    private String questionCarText;
    private String userId;
    private int versionCode;

    /**
     * Lists userId before questionCarText, the reverse of the field order, and quotes both
     * strings.
     */
    @Override
    public String toString() {
        return "QuestionCarRequest{" +
                "userId='" + userId + '\'' +
                ", questionCarText='" + questionCarText + '\'' +
                ", versionCode=" + versionCode +
                '}';
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getQuestionCarText() {
        return questionCarText;
    }

    public void setQuestionCarText(String questionCarText) {
        this.questionCarText = questionCarText;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
