/*
 * Holds a list of `ExperienceCar` entries, each carrying a list of `Car` records with context,
 * action and result fields. `populateTextDataData` appends one sample experience with id 1 to the
 * existing list. That experience's car list holds the same `Car` object twice, so a change to one
 * entry shows in both.
 */
package com.telroFen.interview.db;

import com.telroFen.interview.data.Car;

import java.util.ArrayList;

public class MakeCarResponse {

    private ArrayList<ExperienceCar> experienceList;

    public MakeCarResponse() {
        super();
        experienceList = new ArrayList<ExperienceCar>();
    }

    @Override
    public String toString() {
        return "MakeCarResponse{" +
                "experienceList=" + experienceList +
                "}";
    }

    public ArrayList<ExperienceCar> getExperienceList() {
        return experienceList;
    }

    /**
     * Replaces the list reference outright, so later calls to `populateTextDataData` add to
     * whatever list was passed in here.
     */
    public void setExperienceList(ArrayList<ExperienceCar> experienceList) {
        this.experienceList = experienceList;
    }

   public void populateTextDataData() {
        /* sample experience with experienceId */
        ExperienceCar experienceCar1 = new ExperienceCar();
        experienceCar1.setExperienceId(1);
        /*List CAR data*/
        Car car = new Car();
        car.setContext("context1");
        car.setAction("action");
        car.setResult("result");
        ArrayList<Car> carList = new ArrayList<Car>();
        carList.add(car);
        carList.add(car);
        /* add to list*/
        experienceCar1.setCarList(carList);
        /* finally add to list*/
        experienceList.add(experienceCar1);
    }
}
