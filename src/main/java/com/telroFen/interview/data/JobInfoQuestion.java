package com.telroFen.interview.data;

import java.util.ArrayList;

/**
 * One information question of an opening, read from the opening JSON. The question id is also
 * used as the id of the view that holds its answer. optionList is null for questions without
 * options.
 */
public class JobInfoQuestion {
    private int questionId;
    private String questionText;
    private String questionType;
    private ArrayList<String> optionList;

    @Override
    public String toString() {
        return "JobInfoQuestion{" +
                "questionId=" + questionId +
                ", questionText='" + questionText + '\'' +
                ", questionType='" + questionType + '\'' +
                ", optionList=" + optionList +
                '}';
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getQuestionType() {
        return questionType;
    }

    public ArrayList<String> getOptionList() {
        return optionList;
    }
}
