/*
 * Carries one question's answer data, filled through plain setters. Only the answer id and the
 * section list can be read back; within this class the other fields are read only by toString.
 */
package com.telroFen.interview.server;

import com.telroFen.interview.data.UserAnswerSection;

import java.util.ArrayList;

/**
 * One question's unsent answer and answer sections, as sent in UserAnswererUpdateRequest. An
 * entry made only for sections keeps 0 and null in the answer fields.
 */
public class UserAnswererData {

	private int userAnswerId;
	private int questionId;
	private String userAnswerText;
	private long saveTime;
	private int status;
	/**
	 * Null until setAnswerSectionList is called. The setter keeps the caller's own list, so later
	 * changes to that list show in this object and in getAnswerSectionList.
	 */
	private ArrayList<UserAnswerSection> answerSectionList;

	public int getUserAnswerId() {
		return userAnswerId;
	}

	public void setUserAnswerId(int userAnswerId) {
		this.userAnswerId = userAnswerId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public void setUserAnswerText(String userAnswerText) {
		this.userAnswerText = userAnswerText;
	}

	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public ArrayList<UserAnswerSection> getAnswerSectionList() {
		return answerSectionList;
	}

	public void setAnswerSectionList(ArrayList<UserAnswerSection> answerSectionList) {
		this.answerSectionList = answerSectionList;
	}

	@Override
	public String toString() {
		// Prints the section list through each element's toString, or "null" when it was never
		// set.
		return "UserAnswererData{" + "userAnswerId=" + userAnswerId + ", questionId=" + questionId
				+ ", userAnswerText='" + userAnswerText + '\'' + ", saveTime=" + saveTime
				+ ", status=" + status + ", answerSectionList=" + answerSectionList + '}';
	}
}
