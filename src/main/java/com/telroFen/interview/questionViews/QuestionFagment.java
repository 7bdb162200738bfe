/*
 * Base type for the question screens: it holds the question's number and its data, which a caller
 * sets before the fragment builds its view. Each subclass returns the user's current answer as a
 * string from evaluateAnswere.
 */
package com.telroFen.interview.questionViews;

import androidx.fragment.app.Fragment;

import com.telroFen.interview.data.AptitudeQuestion;

public abstract  class QuestionFagment extends Fragment {
    public int questionCount;
    public AptitudeQuestion aptitudeQuestion;

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public AptitudeQuestion getAptitudeQuestion() {
        return aptitudeQuestion;
    }

    public void setAptitudeQuestion(AptitudeQuestion aptitudeQuestion) {
        this.aptitudeQuestion = aptitudeQuestion;
    }

    /**
     * Returns the answer as text; each subclass decides the format, and an empty string means
     * nothing is selected.
     */
    public abstract String evaluateAnswere();
}
