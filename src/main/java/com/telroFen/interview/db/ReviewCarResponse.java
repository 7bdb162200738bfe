/*
 * Wraps a list of Car objects that starts empty and can be replaced through the setter, which
 * stores the given list itself; toString prints the list.
 */
package com.telroFen.interview.db;

import com.telroFen.interview.data.Car;

import java.util.ArrayList;

public class ReviewCarResponse {
    private ArrayList<Car> carList =new ArrayList<>();
    @Override
    public String toString() {
        return "ReviewCarResponse{" +
                "carList=" + carList +
                '}';
    }

    public ArrayList<Car> getCarList() {
        return carList;
    }

    public void setCarList(ArrayList<Car> carList) {
        this.carList = carList;
    }

    /**
     * Appends two sample cars with IDs 1 and 2 and fixed texts; calling it twice adds four, since
     * nothing clears the list first.
     */
    public void populateDummayData() {
        Car objectCar=new Car();
        objectCar.setCarId(1);
        objectCar.setContext("context review car");
        objectCar.setAction("action review car");
        objectCar.setResult("context review car");
        carList.add(objectCar);
        objectCar=new Car();
        objectCar.setCarId(2);
        objectCar.setContext("context review car");
        objectCar.setAction("action review car");
        objectCar.setResult("context review car");
        carList.add(objectCar);
    }
}
