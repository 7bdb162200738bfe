/*
 * Holds one country's id, code and name, with a plain getter and setter for each, and toString
 * prints all three.
 */
package com.telroFen.interview.data;

/**
 * A country as sent in the settings' countryList and stored in the country table.
 */
public class Country {

    /**
     * An int, so an id that was never set reads as 0 rather than null.
     */
    private int countryId;
    private String countryCode;
    private String countryName;

    @Override
    public String toString() {
        return "Country{" +
                "countryId=" + countryId +
                ", countryCode='" + countryCode + '\'' +
                ", countryName='" + countryName + '\'' +
                '}';
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
