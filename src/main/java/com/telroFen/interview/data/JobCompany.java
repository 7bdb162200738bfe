package com.telroFen.interview.data;

/**
 * A company named by an opening (its HR company or its client company).
 */
public class JobCompany {
    private String description;
    /** The logo's file name, the same as its openings' logo path. */
    private String logoPath;

    @Override
    public String toString() {
        return "JobCompany{" +
                "description='" + description + '\'' +
                ", logoPath='" + logoPath + '\'' +
                '}';
    }

    public String getDescription() {
        return description;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }
}
