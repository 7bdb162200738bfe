/*
 * Request payload that pairs a user id with a last date, plus a reference code and version code
 * that are set only through setters. The two-argument constructor leaves referenceCode null and
 * versionCode 0. The no-argument constructor leaves all four fields at their defaults.
 */
package com.telroFen.interview.data;

public class DateRequestData {
  private String userId;
  private long lastDate;

  private String referenceCode;
  private int versionCode;

  public int getVersionCode() {
    return versionCode;
  }

  public void setVersionCode(int versionCode) {
    this.versionCode = versionCode;
  }

  public String getReferenceCode() {
    return referenceCode;
  }

  public void setReferenceCode(String referenceCode) {
    this.referenceCode = referenceCode;
  }

  public DateRequestData(String userId, long lastDate) {
    this.userId = userId;
    this.lastDate = lastDate;
  }

  public DateRequestData() {}

  /**
   * Shows only userId and lastDate, so referenceCode and versionCode never appear in logs of this
   * object.
   */
  @Override public String toString() {
    return "DateRequestData{" +
        "userId='" + userId + '\'' +
        ", lastDate=" + lastDate +
        '}';
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public long getLastDate() {
    return lastDate;
  }

  public void setLastDate(long lastDate) {
    this.lastDate = lastDate;
  }
}
