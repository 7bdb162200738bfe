/*
 * Pairs a new version number with a user id.
 */
package com.telroFen.interview.data;

public class VersionUpdate {
    /**
     * Both fields are package-private, so other classes in this package can access them without
     * the accessors.
     */
    String userId;
int newVersion;

    /**
     * The only constructor; userId stays null until setUserId is called.
     */
    public VersionUpdate(int newVersion) {
        this.newVersion = newVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(int newVersion) {
        this.newVersion = newVersion;
    }

    @Override
    public String toString() {
        return "VersionUpdate{" +
                "userId='" + userId + '\'' +
                ", newVersion=" + newVersion +
                '}';
    }
}
