/*
 * Carries three text statistics for one measure, a mean, a mode and the mode's percentage, all
 * stored as given with no parsing.
 */
package com.telroFen.interview.audio;

public class AnalysisResultType {
    /**
     * Values are strings, so numeric use must parse them and handle null from an unset field.
     */
    private String Mean;
    private String Mode;
    private String ModePct;

    @Override
    public String toString() {
        return "AnalysisResultType{" +
                "Mean='" + Mean + '\'' +
                ", Mode='" + Mode + '\'' +
                ", ModePct='" + ModePct + '\'' +
                '}';
    }

    public String getMean() {
        return Mean;
    }

    public void setMean(String mean) {
        Mean = mean;
    }


    public String getMode() {
        return Mode;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    public String getModePct() {
        return ModePct;
    }

    public void setModePct(String modePct) {
        ModePct = modePct;
    }
}
