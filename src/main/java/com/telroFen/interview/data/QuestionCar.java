/*
 * Links a car entry to a question and to a user-question record through three int ids; with no
 * constructor, every id starts at zero until set.
 */
package com.telroFen.interview.data;

public class QuestionCar {
    private int carId;
    private int questionId;
    private int userQuestionId;

    /**
     * Prints the three ids in field order, unquoted.
     */
    @Override
    public String toString() {
        return "QuestionCar{" +
                "carId=" + carId +
                ", questionId=" + questionId +
                ", userQuestionId=" + userQuestionId +
                '}';
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getUserQuestionId() {
        return userQuestionId;
    }

    public void setUserQuestionId(int userQuestionId) {
        this.userQuestionId = userQuestionId;
    }
}
