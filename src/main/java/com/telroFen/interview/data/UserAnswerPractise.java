/*
 * Records one practice recording for a question: the question id, a practice id, a record time and
 * the recording's path.
 */
package com.telroFen.interview.data;

public class UserAnswerPractise {

    private int questionId;
    private int userPractiseId;
    /**
     * A long that defaults to 0; no unit is fixed here.
     */
    private long recordTime;
    /**
     * Stored as given; nothing checks that the path exists.
     */
    private String recordingPath;

    /**
     * Leaves the ids and recordTime at 0 and recordingPath null, for callers that fill the fields
     * through setters.
     */
    public UserAnswerPractise() {
    }

    @Override
    public String toString() {
        // The path prints quoted, and as 'null' when unset.
        return "UserAnswerPractise{" +
                "questionId=" + questionId +
                ", userPractiseId=" + userPractiseId +
                ", recordTime=" + recordTime +
                ", recordingPath='" + recordingPath + '\'' +
                '}';
    }

    /**
     * questionId comes before userPractiseId here, while UserAnswerSectionPractise takes
     * userPractiseId first; swapping the two ints still compiles and silently mislabels the ids.
     */
    public UserAnswerPractise(int questionId, int userPractiseId, long recordTime, String recordingPath) {
        this.questionId = questionId;
        this.userPractiseId = userPractiseId;
        this.recordTime = recordTime;
        this.recordingPath = recordingPath;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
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
