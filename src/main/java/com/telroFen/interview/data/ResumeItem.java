/*
 * Describes one resume request: a client request id, a template id, a request date, an int request
 * type, a name, a path, an int status and a notification status, plus template and language codes.
 * Two groups of static int codes sit alongside. One covers the request type (1 paid, 2 bonus
 * points, 3 free). The other covers status, numbered 1 to 5. The setters accept any int, so a
 * value outside these codes is stored unchanged.
 */
package com.telroFen.interview.data;

public class ResumeItem {
    private int clientRequestId;
    private int templateId;
    private long requestDate;
    private int requestType;
    private String resumeName;
    private String resumePath;
    private int status;
    private int notificationStatus;
    /**
     * Public as well as reachable through its getter and setter, so it can be read or changed
     * either way.
     */
    public String templateCode;

    /**
     * Codes meant for requestType; nothing in this class ties the field to them, so a check reads
     * as getRequestType() == ResumeItem.PAID.
     */
    public static int PAID =1;
    public static int BONUS_POINTS =2;
    public static int FREE =3;

    /**
     * Status codes run from CREATED (1) to ERROR (5); the class enforces no order of transitions,
     * and setStatus can jump to any of them or to another int.
     */
    public static int CREATED =1;
    public static int REQUESTED =2;
    public static int RECEIVED =3;
    public static int CONFIRMED =4;
    public static int ERROR =5;

    /**
     * Public like templateCode, and also reachable through its getter and setter.
     */
    public String languageCode;

    /**
     * Prints all ten instance fields in declaration order; the static code groups are not
     * included.
     */
    @Override
    public String toString() {
        return "ResumeItem{" +
                "clientRequestId=" + clientRequestId +
                ", templateId=" + templateId +
                ", requestDate=" + requestDate +
                ", requestType=" + requestType +
                ", resumeName='" + resumeName + '\'' +
                ", resumePath='" + resumePath + '\'' +
                ", status=" + status +
                ", notificationStatus=" + notificationStatus +
                ", templateCode='" + templateCode + '\'' +
                ", languageCode='" + languageCode + '\'' +
                '}';
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public int getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(int notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public int getClientRequestId() {
        return clientRequestId;
    }

    public void setClientRequestId(int clientRequestId) {
        this.clientRequestId = clientRequestId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public long getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(long requestDate) {
        this.requestDate = requestDate;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public String getResumeName() {
        return resumeName;
    }

    public void setResumeName(String resumeName) {
        this.resumeName = resumeName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResumePath() {
        return resumePath;
    }

    public void setResumePath(String resumePath) {
        this.resumePath = resumePath;
    }
}
