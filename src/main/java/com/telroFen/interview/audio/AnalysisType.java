/*
 * Pairs a value string with a group string for one measure, as Analysis uses for temper, valence
 * and arousal; toString prints both in quotes.
 */
package com.telroFen.interview.audio;

public class AnalysisType {

    private String Value;
    private String Group;

    @Override
    public String toString() {
        return "AnalysisType{" +
                "Value='" + Value + '\'' +
                ", Group='" + Group + '\'' +
                '}';
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getGroup() {
        return Group;
    }

    public void setGroup(String group) {
        Group = group;
    }
}
