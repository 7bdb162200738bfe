package com.telroFen.interview.data;

import java.util.ArrayList;

/**
 * The setting's linkJson parsed with Gson: one Link per language under the key "links".
 */
public class LanguageLink {

    /**
     * Null when the JSON has no "links" key.
     */
    private ArrayList<Link> links;

    @Override
    public String toString() {
        return "LanguageLink{" +
                "links=" + links +
                '}';
    }

    public ArrayList<Link> getLinks() {
        return links;
    }

    public void setLinks(ArrayList<Link> links) {
        this.links = links;
    }
}
