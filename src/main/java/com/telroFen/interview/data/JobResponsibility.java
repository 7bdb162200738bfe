/*
 * Pairs a responsibility id with its text.
 */
package com.telroFen.interview.data;

public class JobResponsibility {
    /**
     * Declared without private, so other classes in this package can read and write both fields
     * directly, bypassing the getters and setters.
     */
    int responsibilityId;
    String responsibility;

    @Override
    public String toString() {
        return "JobResponsibility{" +
                "responsibilityId=" + responsibilityId +
                ", responsibility='" + responsibility + '\'' +
                '}';
    }

    public int getResponsibilityId() {
        return responsibilityId;
    }

    public void setResponsibilityId(int responsibilityId) {
        this.responsibilityId = responsibilityId;
    }

    public String getResponsibility() {
        return responsibility;
    }

    public void setResponsibility(String responsibility) {
        this.responsibility = responsibility;
    }
}
