/*
 * Holds a user id, a version code and a group of opening ids kept as one String, in a mutable bean
 * with getters, setters and toString.
 */
package com.telroFen.interview.data;

public class OpeningResponseRequest {
    private String userId;
    /**
     * The ids are kept as a single String; this class neither splits it nor checks its format.
     */
    private String openingIds;
    private int versionCode;

    @Override
    public String toString() {
        return "OpeningResponseRequest{" +
                "userId='" + userId + '\'' +
                ", openingIds='" + openingIds + '\'' +
                ", versionCode=" + versionCode +
                '}';
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getOpeningIds() {
        return openingIds;
    }

    public void setOpeningIds(String openingIds) {
        this.openingIds = openingIds;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
