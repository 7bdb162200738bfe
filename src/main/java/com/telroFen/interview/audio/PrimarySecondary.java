/*
 * One mood entry: an integer id together with its text phrase.
 */
package com.telroFen.interview.audio;

public class PrimarySecondary {
    /**
     * Id is a primitive int, so an unset entry reads as 0 rather than null.
     */
    private int Id;
    private String Phrase;

    @Override
    public String toString() {
        return "PrimarySecondary{" +
                "Id=" + Id +
                ", Phrase='" + Phrase + '\'' +
                '}';
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getPhrase() {
        return Phrase;
    }

    public void setPhrase(String phrase) {
        Phrase = phrase;
    }
}
