/*
 * Describes one stored segment of a response: ids for the segment, response, opening and question,
 * a segment number, a file type and path, an int status, plus the user id and version code. With
 * no constructor, every int starts at zero and every String starts at null until set.
 */
package com.telroFen.interview.data;

public class ResponseSegment {
    private int segmentId;
    private int responseId;
    private int openingId;
    private int questionId;
    /**
     * A separate int from segmentId; nothing in this class ties the two together or checks
     * numbering order.
     */
    private int segmentNo;
    /**
     * Kept independent of filePath; the type is not derived from the path's extension or checked
     * against it.
     */
    private String fileType;
    private String filePath;
    private int status;
    /**
     * userId and versionCode are carried on every segment object rather than on a wrapper.
     */
    private String userId;
    private int versionCode;

    /**
     * Lists all ten fields in declaration order, quoting the three strings, so unset ones print as
     * 'null'.
     */
    @Override
    public String toString() {
        return "ResponseSegment{" +
                "segmentId=" + segmentId +
                ", responseId=" + responseId +
                ", openingId=" + openingId +
                ", questionId=" + questionId +
                ", segmentNo=" + segmentNo +
                ", fileType='" + fileType + '\'' +
                ", filePath='" + filePath + '\'' +
                ", status=" + status +
                ", userId='" + userId + '\'' +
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

    public int getResponseId() {
        return responseId;
    }

    public void setResponseId(int responseId) {
        this.responseId = responseId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(int segmentId) {
        this.segmentId = segmentId;
    }

    public int getOpeningId() {
        return openingId;
    }

    public void setOpeningId(int openingId) {
        this.openingId = openingId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getSegmentNo() {
        return segmentNo;
    }

    public void setSegmentNo(int segmentNo) {
        this.segmentNo = segmentNo;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
