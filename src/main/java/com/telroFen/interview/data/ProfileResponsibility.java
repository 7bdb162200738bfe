/*
 * Wraps a single responsibility text for an experience entry, which starts as an empty string when
 * built without an argument.
 */
package com.telroFen.interview.data;

public class ProfileResponsibility {
  /**
   * Package-private, so classes in this package can read or overwrite it without going through the
   * setter.
   */
  String experienceResponsibility = "";
    public ProfileResponsibility() {

    }

    public ProfileResponsibility(String experienceResponsibility) {
        this.experienceResponsibility = experienceResponsibility;
    }

    public String getExperienceResponsibility() {
        return experienceResponsibility;
    }

    public void setExperienceResponsibility(String experienceResponsibility) {
        this.experienceResponsibility = experienceResponsibility;
    }

    @Override
    public String toString() {
        return "ProfileResponsibility{" +
                "experienceResponsibility='" + experienceResponsibility + '\'' +
                '}';
    }
}
