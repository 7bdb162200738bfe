/*
 * Holds one quality entry as QualityDAO stores it: its text, a description, examples as a JSON
 * string, a car id and a user flag.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

public class Quality {
    /**
     * Fields are package-private and only examples has an initializer, so on a new Quality the
     * strings start null and the ints start at 0.
     */
    String  qualityText;
    String description;
    /**
     * QualityDAO reads and writes examplesJson only and leaves this list as created, so the two do
     * not update each other.
     */
    ArrayList<QualityExample> examples = new ArrayList<>();
    int carId;
    String examplesJson;
    /**
     * QualityDAO.getUserQualityList selects rows whose flag equals AppConsents.QUALITY_USER_FLAG,
     * and resetUserQuality sets this flag to 0 in every row.
     */
    int userQualityFlag;

    @Override
    public String toString() {
        return "Quality{" +
                "qualityText='" + qualityText + '\'' +
                ", description='" + description + '\'' +
                ", examples=" + examples +
                ", carId=" + carId +
                ", examplesJson='" + examplesJson + '\'' +
                ", userQualityFlag=" + userQualityFlag +
                '}';
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getExamplesJson() {
        return examplesJson;
    }

    public void setExamplesJson(String examplesJson) {
        this.examplesJson = examplesJson;
    }

    public String getQualityText() {
        return qualityText;
    }

    public void setQualityText(String qualityText) {
        this.qualityText = qualityText;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<QualityExample> getExamples() {
        return examples;
    }

    public void setExamples(ArrayList<QualityExample> examples) {
        this.examples = examples;
    }

    public int getUserQualityFlag() {
        return userQualityFlag;
    }

    public void setUserQualityFlag(int userQualityFlag) {
        this.userQualityFlag = userQualityFlag;
    }
}
