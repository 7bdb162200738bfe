/*
 * Holds summary results for temper, valence and arousal, each an AnalysisResultType with mean,
 * mode and mode-percentage strings. It is the value nested in AnalysisSummary, and toString prints
 * the three fields.
 */
package com.telroFen.interview.audio;

public class AnalysisResult {
    /**
     * All three fields stay null until their setter runs, and toString then prints null for them.
     */
    private AnalysisResultType Temper;
    private AnalysisResultType Valence;
    private AnalysisResultType Arousal;

    @Override
    public String toString() {
        return "AnalysisResult{" +
                "Temper=" + Temper +
                ", Valence=" + Valence +
                ", Arousal=" + Arousal +
                '}';
    }

    public AnalysisResultType getTemper() {
        return Temper;
    }

    public void setTemper(AnalysisResultType temper) {
        Temper = temper;
    }

    public AnalysisResultType getValence() {
        return Valence;
    }

    public void setValence(AnalysisResultType valence) {
        Valence = valence;
    }

    public AnalysisResultType getArousal() {
        return Arousal;
    }

    public void setArousal(AnalysisResultType arousal) {
        Arousal = arousal;
    }
}
