package com.telroFen.interview.data;

import java.util.ArrayList;

/**
 * One written test question. options is null for questions that carry none. answer is the answer
 * key when the test JSON has one; a text question's fragment overwrites it with the typed answer.
 */
public class AptitudeQuestion {
    private int questionId;
    private String questionText;
    private String questionType;
    private ArrayList<String> options;
    private String answer;

    @Override
    public String toString() {
        return "AptitudeQuestion{" +
                "questionId=" + questionId +
                ", questionText='" + questionText + '\'' +
                ", questionType='" + questionType + '\'' +
                ", options=" + options +
                ", answer='" + answer + '\'' +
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

    public ArrayList<String> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
