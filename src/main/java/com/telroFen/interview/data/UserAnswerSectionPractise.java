/*
 * Holds one practice recording keyed by practice id, question id and section answer id, with a
 * record time and a path. It declares no toString, so printing one shows Object's default
 * class-name-and-hash text.
 */
package com.telroFen.interview.data;

public class UserAnswerSectionPractise {
    /**
     * Three int ids declared in one statement, all 0 after the no-arg constructor.
     */
    private int userPractiseId, questionId, sectionAnswerId;
    /**
     * A long defaulting to 0; no unit is fixed here.
     */
    private long recordTime;
    private String recordingPath;

    public UserAnswerSectionPractise() {
    }

    /**
     * Takes userPractiseId, then questionId, then sectionAnswerId; all three are ints, so a wrong
     * order compiles and silently mislabels them.
     */
    public UserAnswerSectionPractise(int userPractiseId, int questionId, int sectionAnswerId, long recordTime, String recordingPath) {
        this.userPractiseId = userPractiseId;
        this.questionId = questionId;
        this.sectionAnswerId = sectionAnswerId;
        this.recordTime = recordTime;
        this.recordingPath = recordingPath;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getSectionAnswerId() {
        return sectionAnswerId;
    }

    public void setSectionAnswerId(int sectionAnswerId) {
        this.sectionAnswerId = sectionAnswerId;
    }

    public int getUserPractiseId() {
        return userPractiseId;
    }

    public void setUserPractiseId(int userPractiseId) {
        this.userPractiseId = userPractiseId;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public String getRecordingPath() {
        return recordingPath;
    }

    public void setRecordingPath(String recordingPath) {
        this.recordingPath = recordingPath;
    }
}
