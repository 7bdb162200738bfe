package com.telroFen.interview.server;

import java.util.ArrayList;

/**
 * Used to send a user's answers to the server.
 */
public class UserAnswererUpdateRequest {
	
	/**
	 * userId for which request has to be made.
	 */
	private String userId;
	
	/**
	 * Versioncode of application
	 */
	private int versionCode;
	
	private  ArrayList<UserAnswererData> answerList;

	/**
	 * @return the answerList
	 */
	public ArrayList<UserAnswererData> getAnswerList() {
		return answerList;
	}

	/**
	 * @param answerList the answerList to set
	 */
	public void setAnswerList(ArrayList<UserAnswererData> answerList) {
		this.answerList = answerList;
	}

	/**
	 * Starts with an empty list, so getAnswerList returns a list here unless setAnswerList(null)
	 * is called later.
	 */
	public UserAnswererUpdateRequest(){
		answerList =new ArrayList<UserAnswererData>();
	}
	
	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show up in this
	 * request.
	 */
	public UserAnswererUpdateRequest(int versionCode,String userId,ArrayList<UserAnswererData> answerList){
		this.versionCode=versionCode;
		this.userId=userId;
		this.answerList =answerList;
	}

	/**
	 * @return the versionCode
	 */
	public int getVersionCode() {
		return versionCode;
	}

	/**
	 * @param versionCode the versionCode to set
	 */
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	/**
	 * Includes answerList's own toString, so the output grows with the number of answers.
	 */
	@Override
	public String toString() {
		return "UserAnswererUpdateRequest{" + "versionCode=" + versionCode + ", userId="
				+ "'" + userId + '\'' + ", answerList=" + answerList+ '}';
	}	
}
