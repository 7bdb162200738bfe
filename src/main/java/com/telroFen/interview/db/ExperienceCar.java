/*
 * Holds one experience id together with its list of Car objects, a status string and a reject
 * message. ExperienceCarDAO turns the whole object into JSON with Gson, stores it under the id,
 * and later parses it back.
 */
package com.telroFen.interview.db;

import com.telroFen.interview.data.Car;

import java.util.ArrayList;

public class ExperienceCar {

	private int experienceId;
	/**
	 * Starts as an empty list, so a newly constructed object returns a usable list from
	 * getCarList.
	 */
	private ArrayList<Car> carList = new ArrayList<>();
	private String status;
	/**
	 * Starts as an empty string, so toString and the stored JSON carry "" rather than null until a
	 * message is set.
	 */
	private String rejectMsg = "";

	@Override
	public String toString() {
		return "ExperienceCar{" +
				"experienceId=" + experienceId +
				", carList=" + carList +
				", status='" + status + '\'' +
				", rejectMsg='" + rejectMsg + '\'' +
				'}';
	}
	//In the case of reject.
	public String getRejectMsg() {
		return rejectMsg;
	}

	public void setRejectMsg(String rejectMsg) {
		this.rejectMsg = rejectMsg;
	}

	public String getExperienceCarStatus() {
		return status;
	}

	public void setExperienceCarStatus(String status) {
		this.status = status;
	}

	public ExperienceCar() {

	}

	public ArrayList<Car> getCarList() {
		return this.carList;
	}

	public void setCarList(ArrayList<Car> carList) {
		this.carList = carList;
	}

	public int getExperienceId() {
		return experienceId;
	}

	public void setExperienceId(int experienceId) {
		this.experienceId = experienceId;
	}
}
