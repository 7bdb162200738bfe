/*
 * Wraps a list of ResumeTemplateItem objects; the no-argument constructor leaves an empty list,
 * while the other stores the given reference, which may be null.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

public class ResumeTemplateList {
    private ArrayList<ResumeTemplateItem> templateList = new ArrayList<>();
    public ResumeTemplateList(){


    }
    public ResumeTemplateList(ArrayList<ResumeTemplateItem> templateList) {
        this.templateList = templateList;
    }

    /**
     * Returns the live list, so additions made by a caller change this wrapper.
     */
    public ArrayList<ResumeTemplateItem> getTemplateList() {
        return templateList;
    }

    public void setTemplateList(ArrayList<ResumeTemplateItem> templateList) {
        this.templateList = templateList;
    }

    /**
     * The items appear through each ResumeTemplateItem's own toString.
     */
    @Override
    public String toString() {
        return "InterviewTemplateList{" +
                "templateList=" + templateList +
                '}';
    }
}
