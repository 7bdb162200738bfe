package com.telroFen.interview.view;

import java.io.Serializable;

/**
 * One quality token of a ContactsCompletionView. toString gives the tag text, which is what
 * getTextForAccessibility joins into the saved quality list. Serializable so the view can keep
 * its tokens across a saved state.
 */
public class QualityTag implements Serializable {

    private String tag;

    public QualityTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public String toString() {
        return tag;
    }
}
