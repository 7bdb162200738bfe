/*
 * Holds a list of InterviewTraining entries that starts empty; the getter and setter pass the list
 * object itself, and toString prints its contents.
 */
package com.telroFen.interview;

import com.telroFen.interview.data.InterviewTraining;

import java.util.ArrayList;

public class InterviewTrainingList {

    private ArrayList<InterviewTraining> trainingList;

    public InterviewTrainingList() {
        this.trainingList = new ArrayList<>();
    }

    @Override
    public String toString() {
        return "InterviewTrainingList{" +
                "trainingList=" + trainingList +
                '}';
    }

    public ArrayList<InterviewTraining> getTrainingList() {
        return trainingList;
    }

    public void setTrainingList(ArrayList<InterviewTraining> trainingList) {
        this.trainingList = trainingList;
    }
}
