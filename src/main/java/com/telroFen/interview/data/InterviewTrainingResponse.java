/*
 * Records five independent boolean flags and a version code for one user id. There is no explicit
 * constructor, so the implicit one leaves userId null, every flag false and versionCode 0 until
 * the setters run. Each setter touches only its own flag, so setting one never clears another.
 */
package com.telroFen.interview.data;

public class InterviewTrainingResponse {
    private String userId;
    /**
     * The boolean getters use the is prefix, as in isTakeInterviewFlag, while the int and String
     * fields use get.
     */
    private boolean takeInterviewFlag;
    private boolean identifyQualitiesFlag;
    private boolean makeCarFlag;
    private boolean makeAnswerFlag;
    private boolean practiseFlag;
    /**
     * Only stored and returned; the class applies no check to its value.
     */
    private int versionCode;


    /**
     * Lists every field in declaration order, versionCode included.
     */
    @Override
    public String toString() {
        return "InterviewTrainingResponse{" +
                "userId='" + userId + '\'' +
                ", takeInterviewFlag=" + takeInterviewFlag +
                ", identifyQualitiesFlag=" + identifyQualitiesFlag +
                ", makeCarFlag=" + makeCarFlag +
                ", makeAnswerFlag=" + makeAnswerFlag +
                ", practiseFlag=" + practiseFlag +
                ", versionCode=" + versionCode +
                '}';
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isTakeInterviewFlag() {
        return takeInterviewFlag;
    }

    public void setTakeInterviewFlag(boolean takeInterviewFlag) {
        this.takeInterviewFlag = takeInterviewFlag;
    }

    public boolean isIdentifyQualitiesFlag() {
        return identifyQualitiesFlag;
    }

    public void setIdentifyQualitiesFlag(boolean identifyQualitiesFlag) {
        this.identifyQualitiesFlag = identifyQualitiesFlag;
    }

    public boolean isMakeCarFlag() {
        return makeCarFlag;
    }

    public void setMakeCarFlag(boolean makeCarFlag) {
        this.makeCarFlag = makeCarFlag;
    }

    public boolean isMakeAnswerFlag() {
        return makeAnswerFlag;
    }

    public void setMakeAnswerFlag(boolean makeAnswerFlag) {
        this.makeAnswerFlag = makeAnswerFlag;
    }

    public boolean isPractiseFlag() {
        return practiseFlag;
    }

    public void setPractiseFlag(boolean practiseFlag) {
        this.practiseFlag = practiseFlag;
    }
}
