/*
 * Holds one stored answer: its own id, the ids of its interview, question and statement, an audio
 * path, an end time, an int status, an audio duration and a video URL. All are plain get/set
 * properties with no checks. The seven-argument constructor fills every field except duration and
 * video URL, and the no-argument one leaves everything at its default.
 */
package com.telroFen.interview.data;

public class InterviewResponse {
    private int interviewResponseId;
    private int interviewId;
    private int questionId;
    private int questionStatementId;
    private String responseAudioPath;
    /**
     * Stored unchanged as a long, with no comparison against any start time.
     */
    private long endTime;
    /**
     * An int here, while Interview keeps its status as a long.
     */
    private int status;
    /**
     * audioDuration and videoUrl are outside the seven-argument constructor. They stay 0 and null
     * until their setters run, and toString shows them that way.
     */
    private long audioDuration;
    private String videoUrl;

    @Override
    public String toString() {
        return "InterviewResponse{" +
                "interviewResponseId=" + interviewResponseId +
                ", interviewId=" + interviewId +
                ", questionId=" + questionId +
                ", questionStatementId=" + questionStatementId +
                ", responseAudioPath='" + responseAudioPath + '\'' +
                ", endTime=" + endTime +
                ", status=" + status +
                ", audioDuration=" + audioDuration +
                ", videoUrl='" + videoUrl + '\'' +
                '}';
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(long audioDuration) {
        this.audioDuration = audioDuration;
    }

    /**
     * Every number starts at 0 and both strings start null, so each value has to come from a
     * setter.
     */
    public InterviewResponse() {
    }

    /**
     * Arguments are assigned in order without checks. A null responseAudioPath or a negative
     * endTime is stored as given.
     */
    public InterviewResponse(int interviewResponseId, int interviewId, int questionId, int questionStatementId, String responseAudioPath, long endTime, int status) {
        this.interviewResponseId = interviewResponseId;
        this.interviewId = interviewId;
        this.questionId = questionId;
        this.questionStatementId = questionStatementId;
        this.responseAudioPath = responseAudioPath;
        this.endTime = endTime;
        this.status = status;
    }

    public int getInterviewResponseId() {
        return interviewResponseId;
    }

    public void setInterviewResponseId(int interviewResponseId) {
        this.interviewResponseId = interviewResponseId;
    }

    public int getInterviewId() {
        return interviewId;
    }

    public void setInterviewId(int interviewId) {
        this.interviewId = interviewId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getQuestionStatementId() {
        return questionStatementId;
    }

    public void setQuestionStatementId(int questionStatementId) {
        this.questionStatementId = questionStatementId;
    }

    public String getResponseAudioPath() {
        return responseAudioPath;
    }

    public void setResponseAudioPath(String responseAudioPath) {
        this.responseAudioPath = responseAudioPath;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
