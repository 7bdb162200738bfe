/*
 * Holds, for one opening id, two comment strings, an int rating and a status string as a mutable
 * bean with getters, setters and toString. Nothing here checks or derives a value.
 */
package com.telroFen.interview.data;

public class OpeningResponse {
    private int openingId;
    private String hrComments;
    private String expertComments;
    /**
     * expertRating defaults to 0 and has no range check, so a rating of 0 cannot be told apart
     * from one that was never set.
     */
    private int expertRating;
    /**
     * status is free text; no set of allowed values is enforced here.
     */
    private String status;

    @Override
    public String toString() {
        return "OpeningResponse{" +
                "openingId=" + openingId +
                ", hrComments='" + hrComments + '\'' +
                ", expertComments='" + expertComments + '\'' +
                ", expertRating=" + expertRating +
                ", status='" + status + '\'' +
                '}';
    }

    public int getOpeningId() {
        return openingId;
    }

    public void setOpeningId(int openingId) {
        this.openingId = openingId;
    }

    public String getHrComments() {
        return hrComments;
    }

    public void setHrComments(String hrComments) {
        this.hrComments = hrComments;
    }

    public String getExpertComments() {
        return expertComments;
    }

    public void setExpertComments(String expertComments) {
        this.expertComments = expertComments;
    }

    public int getExpertRating() {
        return expertRating;
    }

    public void setExpertRating(int expertRating) {
        this.expertRating = expertRating;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
