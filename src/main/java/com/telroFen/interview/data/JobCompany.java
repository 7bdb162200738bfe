package com.telroFen.interview.data;

/**
 * A company named by an opening (its HR company or its client company).
 */
public class JobCompany {
    private String description;

    @Override
    public String toString() {
        return "JobCompany{" +
                "description='" + description + '\'' +
                '}';
    }

    public String getDescription() {
        return description;
    }
}
