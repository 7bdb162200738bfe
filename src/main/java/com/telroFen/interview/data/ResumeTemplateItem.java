/*
 * Holds one resume template's id, code, image path and creation time as plain fields, each with a
 * getter and setter, plus a status that a template list switches between the two selection
 * constants. toString prints every field, status included.
 */
package com.telroFen.interview.data;

/**
 * A resume template, a row of the cv template table. status is only the selection state in the
 * template list; it is not stored and starts as TEMPLATE_STATUS_UNSELECTED.
 */
public class ResumeTemplateItem {

    /**
     * Only two selection values are defined, and setStatus does not check its argument, so any
     * other int can still be stored.
     */
    public static final int TEMPLATE_STATUS_UNSELECTED = 0;
    public static final int TEMPLATE_STATUS_SELECTED = 1;

    private int templateId;
    private String templateCode;
    private String templateImagePath;
    private long createDate;
    /**
     * Because this is a field initialiser, every instance made with new starts unselected, with or
     * without a constructor argument list, until setStatus is called.
     */
    private int status = TEMPLATE_STATUS_UNSELECTED;

    @Override
    public String toString() {
        return "ResumeTemplateItem{" +
                "templateId=" + templateId +
                ", templateCode='" + templateCode + '\'' +
                ", templateImagePath='" + templateImagePath + '\'' +
                ", createDate=" + createDate +
                ", status=" + status +
                '}';
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getTemplateImagePath() {
        return templateImagePath;
    }

    public void setTemplateImagePath(String templateImagePath) {
        this.templateImagePath = templateImagePath;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
