package com.telroFen.interview.data;

/**
 * One question of an expert review with the expert's answer to it.
 */
public class ExpertReviewQuestionResponse {
    private String questionText;
    private String answerText;

    @Override
    public String toString() {
        return "ExpertReviewQuestionResponse{" +
                "questionText='" + questionText + '\'' +
                ", answerText='" + answerText + '\'' +
                '}';
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getAnswerText() {
        return answerText;
    }
}
