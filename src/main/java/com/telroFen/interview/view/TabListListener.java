package com.telroFen.interview.view;

/**
 * Callbacks for starting to add a question, car or experience. The question list calls
 * addQuestion.
 */
public interface TabListListener {
    void addQuestion();

    void addCar();

    void addExperience();
}
