/*
 * Mutable value object for one app version record: an id, a last date held as a long, a name and a
 * numeric code. The fields are package-private, so code in the same package can read or write them
 * directly, bypassing these accessors. With no constructor, everything starts at 0 or null.
 */
package com.telroFen.interview.data;

public class AppVersion {

  int versionId;
  long versionLastDate;
  String versionName;
  int versionCode;

  @Override public String toString() {
    return "AppVersion{" +
        "versionId=" + versionId +
        ", versionLastDate=" + versionLastDate +
        ", versionName='" + versionName + '\'' +
        ", versionCode=" + versionCode +
        '}';
  }

  public int getVersionId() {
    return versionId;
  }

  public void setVersionId(int versionId) {
    this.versionId = versionId;
  }

  public long getVersionLastDate() {
    return versionLastDate;
  }

  public void setVersionLastDate(long versionLastDate) {
    this.versionLastDate = versionLastDate;
  }

  public String getVersionName() {
    return versionName;
  }

  public void setVersionName(String versionName) {
    this.versionName = versionName;
  }

  public int getVersionCode() {
    return versionCode;
  }

  public void setVersionCode(int versionCode) {
    this.versionCode = versionCode;
  }
}
