/*
 * Plain holder for one analysis record: temper, valence and arousal, each an AnalysisType value
 * and group pair, plus a nested Mood. Fields are capitalized to match their accessors, and
 * toString prints all four.
 */
package com.telroFen.interview.audio;

public class Analysis {

    private AnalysisType Temper;
    private AnalysisType Valence;
    private AnalysisType Arousal;
    /**
     * The field has the same name as its type, Mood. Inside this class the bare name means the
     * field wherever a value is expected.
     */
    private Mood Mood;

    @Override
    public String toString() {
        return "Analysis{" +
                "Temper=" + Temper +
                ", Valence=" + Valence +
                ", Arousal=" + Arousal +
                ", Mood=" + Mood +
                '}';
    }

    public Mood getMood() {
        return Mood;
    }

    public void setMood(Mood mood) {
        Mood = mood;
    }

    public AnalysisType getTemper() {
        return Temper;
    }

    public void setTemper(AnalysisType temper) {
        Temper = temper;
    }

    public AnalysisType getValence() {
        return Valence;
    }

    public void setValence(AnalysisType valence) {
        Valence = valence;
    }

    public AnalysisType getArousal() {
        return Arousal;
    }

    public void setArousal(AnalysisType arousal) {
        Arousal = arousal;
    }
}
