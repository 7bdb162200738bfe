package com.telroFen.interview.view;

import com.telroFen.interview.data.Car;

/**
 * Callbacks a practice view uses to report history text, text clicks, car clicks and long clicks,
 * and closing.
 */
public interface QuestionPractiseListener {
    public void addHistoryText(String text);
    public void clickText(String text);
    public void close();
    public void clickCar(Car car);
    public void longClickCar(Car car);
}
