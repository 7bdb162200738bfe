/*
 * Describes one user's recorded answer to a question of an opening. It holds ids tying the answer
 * to the user, the response, the question and the opening, plus storage paths for audio and video,
 * a status string, a response time, and audio and video segment counts. It has only the implicit
 * constructor, so every field starts null or 0 and is filled through setters. No setter checks a
 * range or relates one field to another.
 */
package com.telroFen.interview.data;

public class JobAudioQuestionUserResponse {
    private String userId;
    private int userResponseId;
    private int openingQuestionId;
    private int openingId;
    /**
     * Kept separate from videoResponsePath; each path is set on its own, and either may stay null.
     */
    private String userResponsePath;
    /**
     * A free-form string here, whereas JobQuestionUserResponse stores its status as an int, so
     * values cannot pass between the two without conversion.
     */
    private String status;
    private long responseTime;
    private String videoResponsePath;
    /**
     * Plain counts with no link to the paths. An unset count reads as 0, so it cannot be told
     * apart from an explicit zero.
     */
    private int videoSegmentCount;
    private int audioSegmentCount;
    private int versionCode;

    @Override
    public String toString() {
        return "JobAudioQuestionUserResponse{" +
                "userId='" + userId + '\'' +
                ", userResponseId=" + userResponseId +
                ", openingQuestionId=" + openingQuestionId +
                ", openingId=" + openingId +
                ", userResponsePath='" + userResponsePath + '\'' +
                ", status='" + status + '\'' +
                ", responseTime=" + responseTime +
                ", videoResponsePath='" + videoResponsePath + '\'' +
                ", videoSegmentCount=" + videoSegmentCount +
                ", audioSegmentCount=" + audioSegmentCount +
                ", versionCode=" + versionCode +
                '}';
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getAudioSegmentCount() {
        return audioSegmentCount;
    }

    public void setAudioSegmentCount(int audioSegmentCount) {
        this.audioSegmentCount = audioSegmentCount;
    }

    public int getVideoSegmentCount() {
        return videoSegmentCount;
    }

    public void setVideoSegmentCount(int videoSegmentCount) {
        this.videoSegmentCount = videoSegmentCount;
    }

    public String getVideoResponsePath() {
        return videoResponsePath;
    }

    public void setVideoResponsePath(String videoResponsePath) {
        this.videoResponsePath = videoResponsePath;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserResponseId() {
        return userResponseId;
    }

    public void setUserResponseId(int userResponseId) {
        this.userResponseId = userResponseId;
    }

    public int getOpeningQuestionId() {
        return openingQuestionId;
    }

    public void setOpeningQuestionId(int openingQuestionId) {
        this.openingQuestionId = openingQuestionId;
    }

    public int getOpeningId() {
        return openingId;
    }

    public void setOpeningId(int openingId) {
        this.openingId = openingId;
    }

    public String getUserResponsePath() {
        return userResponsePath;
    }

    public void setUserResponsePath(String userResponsePath) {
        this.userResponsePath = userResponsePath;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }
}
