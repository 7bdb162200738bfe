package com.telroFen.interview.data;

/**
 * A document an opening asks for. status is NOT_SENT (0, also the value when the JSON has none)
 * until the upload succeeds. filePath is the file the user picked, "" or null when none.
 */
public class RequiredDocument {
    public static final int NOT_SENT = 0;
    public static final int SENT = 1;

    private int documentId;
    private String documentName;
    private int status;
    private String filePath;

    @Override
    public String toString() {
        return "RequiredDocument{" +
                "documentId=" + documentId +
                ", documentName='" + documentName + '\'' +
                ", status=" + status +
                ", filePath='" + filePath + '\'' +
                '}';
    }

    public int getDocumentId() {
        return documentId;
    }

    public String getDocumentName() {
        return documentName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
