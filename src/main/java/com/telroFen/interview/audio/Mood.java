/*
 * Holds two mood classifications, Group11 and Composite, each a MoodType with a primary and a
 * secondary entry. It is nested in Analysis and has no logic beyond accessors and toString.
 */
package com.telroFen.interview.audio;

public class Mood {
    private MoodType Group11;
    private MoodType Composite;

    @Override
    public String toString() {
        return "Mood{" +
                "Group11=" + Group11 +
                ", Composite=" + Composite +
                '}';
    }

    public MoodType getGroup11() {
        return Group11;
    }

    public void setGroup11(MoodType group11) {
        Group11 = group11;
    }

    public MoodType getComposite() {
        return Composite;
    }

    public void setComposite(MoodType composite) {
        Composite = composite;
    }


}
