/*
 * Holds one text value, hobbieText, which starts as an empty string instead of null, with
 * accessors and a toString for logging.
 */
package com.telroFen.interview.db;

public class ProfileHobbie {
    private String hobbieText = "";
    public String getHobbieText() {
        return hobbieText;
    }

    public void setHobbieText(String hobbieText) {
        this.hobbieText = hobbieText;
    }

    @Override
    public String toString() {
        return "ProfileHobbie{" +
                "hobbieText='" + hobbieText + '\'' +
                '}';
    }
}
