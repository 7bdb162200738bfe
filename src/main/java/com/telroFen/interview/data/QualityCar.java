/*
 * Pairs one Quality with one Car so they can be passed around together; both start null until
 * their setters run.
 */
package com.telroFen.interview.data;

public class QualityCar {
    private Quality quality;
    private Car car;

    @Override
    public String toString() {
        return "QualityCar{" +
                "quality=" + quality +
                ", car=" + car +
                '}';
    }

    public Quality getQuality() {
        return quality;
    }

    public void setQuality(Quality quality) {
        this.quality = quality;
    }

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }
}
