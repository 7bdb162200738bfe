/*
 * Holds one notification's id, text, image URL, three dates and read status, with getters and
 * setters that store and return values unchanged.
 */
package com.telroFen.interview.data;

/**
 * A message shown to the user, a row of the notification table. The dates are plain longs in the
 * unit Utility.getCurrentTime uses; status tells whether it was read.
 */
public class Notification {

    private int notificationId;
    private String notificationText;
    /**
     * Kept as a String; the class does not parse or check it, so it may be null or empty.
     */
    private String imageUrl;
    /**
     * startDate, createDate and endDate are independent longs; nothing here keeps startDate before
     * endDate or compares either one with the current time.
     */
    private long startDate;
    private long createDate;
    private long endDate;
    /**
     * An int that is 0 until set; which number means read is decided outside this class.
     */
    private int status;

    @Override
    public String toString() {
        // notificationText and imageUrl are printed in quotes, so a null value shows as 'null'.
        return "Notification{" +
                "notificationId=" + notificationId +
                ", notificationText='" + notificationText + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", startDate=" + startDate +
                ", createDate=" + createDate +
                ", endDate=" + endDate +
                ", status=" + status +
                '}';
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
