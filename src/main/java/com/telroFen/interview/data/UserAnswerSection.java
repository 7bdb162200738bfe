/*
 * Holds a user's saved text for one section answer of a question, with a save time, an int status
 * and a list of UserAnswerPractise recordings. The full constructor sets all seven fields at once,
 * while the no-arg one leaves them at their defaults for setters to fill. toString prints the
 * nested list through each UserAnswerPractise's own toString.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

public class UserAnswerSection {
    private int  userAnswerSectionId;
    private  int questionId;
    private int sectionAnswerId;
    private String userAnswerSectionText;
    private  long saveTime;
    private int status;

    /**
     * Stores the given list reference, not a copy, so later changes to the caller's list show up
     * here; null is accepted as well.
     */
    public UserAnswerSection(int userAnswerSectionId, int questionId, int sectionAnswerId, String userAnswerSectionText, long saveTime, int status, ArrayList<UserAnswerPractise> userAnswerPractiseList) {
        this.userAnswerSectionId = userAnswerSectionId;
        this.questionId = questionId;
        this.sectionAnswerId = sectionAnswerId;
        this.userAnswerSectionText = userAnswerSectionText;
        this.saveTime = saveTime;
        this.status = status;
        this.userAnswerPractiseList = userAnswerPractiseList;
    }

    /**
     * Leaves userAnswerPractiseList null, so callers must null-check it or call its setter before
     * iterating.
     */
    public UserAnswerSection() {
    }

    /**
     * Declared after the constructors; because it has no initializer, its position does not change
     * what either constructor leaves in it.
     */
    private ArrayList<UserAnswerPractise> userAnswerPractiseList;

    /**
     * Returns the stored list itself, so edits through it change this section.
     */
    public ArrayList<UserAnswerPractise> getUserAnswerPractiseList() {
        return userAnswerPractiseList;
    }

    public void setUserAnswerPractiseList(ArrayList<UserAnswerPractise> userAnswerPractiseList) {
        this.userAnswerPractiseList = userAnswerPractiseList;
    }

    public int getUserAnswerSectionId() {
        return userAnswerSectionId;
    }

    public void setUserAnswerSectionId(int userAnswerSectionId) {
        this.userAnswerSectionId = userAnswerSectionId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getSectionAnswerId() {
        return sectionAnswerId;
    }

    public void setSectionAnswerId(int sectionAnswerId) {
        this.sectionAnswerId = sectionAnswerId;
    }

    public String getUserAnswerSectionText() {
        return userAnswerSectionText;
    }

    public void setUserAnswerSectionText(String userAnswerSectionText) {
        this.userAnswerSectionText = userAnswerSectionText;
    }

    public long getSaveTime() {
        return saveTime;
    }

    /**
     * Stores any long as is, with no unit or ordering check against other saves.
     */
    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // The list prints in ArrayList's bracketed form, such as [UserAnswerPractise{...}, ...],
        // or as null when it is unset.
        return "UserAnswerSection{" +
                "userAnswerSectionId=" + userAnswerSectionId +
                ", questionId=" + questionId +
                ", sectionAnswerId=" + sectionAnswerId +
                ", userAnswerSectionText='" + userAnswerSectionText + '\'' +
                ", saveTime=" + saveTime +
                ", status=" + status +
                ", userAnswerPractiseList=" + userAnswerPractiseList +
                '}';
    }
}
