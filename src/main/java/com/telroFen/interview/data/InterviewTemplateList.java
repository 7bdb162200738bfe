/*
 * Wraps a list of InterviewTemplate objects in one object; the no-argument form starts with an
 * empty list rather than null.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

public class InterviewTemplateList {
    private ArrayList<InterviewTemplate> templateList = new ArrayList<>();

    public InterviewTemplateList() {
    }

    /**
     * Keeps the passed reference as is, so a null argument makes getTemplateList return null.
     */
    public InterviewTemplateList(ArrayList<InterviewTemplate> templateList) {
        this.templateList = templateList;
    }

    public ArrayList<InterviewTemplate> getTemplateList() {
        return templateList;
    }

    public void setTemplateList(ArrayList<InterviewTemplate> templateList) {
        this.templateList = templateList;
    }

    @Override
    public String toString() {
        return "InterviewTemplateList{" +
                "templateList=" + templateList +
                '}';
    }
}
