/*
 * Holds one list entry built from four ints (status, image resource, text resource and step id),
 * plus a result string that is set later.
 */
package com.telroFen.interview.data;

public class TraningListItem {

    /**
     * All four ints are declared in one statement, and the only constructor sets every one of
     * them.
     */
    private int status, imageResources, textResources, stapId;
    /**
     * result is not a constructor argument, so it stays null until setResult runs.
     */
    private String result;

    /**
     * The only constructor; with no no-arg form, every instance must be given all four ints.
     */
    public TraningListItem(int status, int imageResources, int textResources, int stapId) {
        this.status = status;
        this.imageResources = imageResources;
        this.textResources = textResources;
        this.stapId = stapId;
    }

    @Override
    public String toString() {
        // result is left out, so two items that differ only in result print the same.
        return "TraningListItem{" +
                "status=" + status +
                ", imageResources=" + imageResources +
                ", textResources=" + textResources +
                ", stapId=" + stapId +
                '}';
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getStapId() {
        return stapId;
    }

    public void setStapId(int stapId) {
        this.stapId = stapId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getImageResources() {
        return imageResources;
    }

    public void setImageResources(int imageResources) {
        this.imageResources = imageResources;
    }

    public int getTextResources() {
        return textResources;
    }

    public void setTextResources(int textResources) {
        this.textResources = textResources;
    }
}
