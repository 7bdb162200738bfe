/*
 * Holds one recorded answer as a question id, two file paths, a status and a time. Each field has
 * a getter and a setter that store and return values unchanged.
 */
package com.telroFen.interview.data;

/**
 * The recorded answer to one digital profile question, a row of the digital profile user
 * response table: audio and video file paths, a String status and the recording time.
 */
public class DigitalProfileResponse {

    /**
     * Says which question this answer belongs to; the class keeps no reference to the question
     * object itself.
     */
    private int questionId;
    private String audioResponsePath;
    /**
     * A String here, while the other row classes use an int status, so comparisons need equals
     * rather than ==.
     */
    private String status;
    /**
     * A long time value that reads 0 until setResponseTime runs.
     */
    private long responseTime;
    /**
     * Either path may be null when only one kind of recording was stored.
     */
    private String videoResponsePath;

    @Override
    public String toString() {
        return "DigitalProfileResponse{" +
                "questionId=" + questionId +
                ", audioResponsePath='" + audioResponsePath + '\'' +
                ", status='" + status + '\'' +
                ", responseTime=" + responseTime +
                ", videoResponsePath='" + videoResponsePath + '\'' +
                '}';
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getAudioResponsePath() {
        return audioResponsePath;
    }

    public void setAudioResponsePath(String audioResponsePath) {
        this.audioResponsePath = audioResponsePath;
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

    public String getVideoResponsePath() {
        return videoResponsePath;
    }

    public void setVideoResponsePath(String videoResponsePath) {
        this.videoResponsePath = videoResponsePath;
    }
}
