/*
 * Pairs a primary and a secondary PrimarySecondary entry, each an id with a phrase, and Mood uses
 * one MoodType for each classification. Either side stays null until set, and toString then prints
 * null for it.
 */
package com.telroFen.interview.audio;

public class MoodType {
    private PrimarySecondary Primary;
    private PrimarySecondary Secondary;

    @Override
    public String toString() {
        return "MoodType{" +
                "Primary=" + Primary +
                ", Secondary=" + Secondary +
                '}';
    }

    public PrimarySecondary getSecondary() {
        return Secondary;
    }

    public void setSecondary(PrimarySecondary secondary) {
        Secondary = secondary;
    }

    public PrimarySecondary getPrimary() {
        return Primary;
    }

    public void setPrimary(PrimarySecondary primary) {
        Primary = primary;
    }
}
