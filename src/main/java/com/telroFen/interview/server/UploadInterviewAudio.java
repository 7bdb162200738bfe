package com.telroFen.interview.server;

/**
 * Plain holder of the values sent with an interview audio upload. Every int field reads 0 and
 * userId reads null until its setter is called, so an unset id cannot be told apart from an id of
 * 0.
 */
public class UploadInterviewAudio {
    
	private int interviewId;
	
	private int questionStatementId;
	
	/**
	 * Kept as an int, not a boolean, so callers set and compare it as a number.
	 */
	private int isTrainingInterviewFlag;
	
	private int quickReviewId;
	
	private int redeemUsed;
	
	private int questionId;
	
	private int versionCode;
	  
	private String userId;

	/**
	 * @return the isTrainingInterviewFlag
	 */
	public int getIsTrainingInterviewFlag() {
		return isTrainingInterviewFlag;
	}

	/**
	 * @param isTrainingInterviewFlag the isTrainingInterviewFlag to set
	 */
	public void setIsTrainingInterviewFlag(int isTrainingInterviewFlag) {
		this.isTrainingInterviewFlag = isTrainingInterviewFlag;
	}

	/**
	 * @return the quickReviewId
	 */
	public int getQuickReviewId() {
		return quickReviewId;
	}

	/**
	 * @param quickReviewId the quickReviewId to set
	 */
	public void setQuickReviewId(int quickReviewId) {
		this.quickReviewId = quickReviewId;
	}

	/**
	 * @return the redeemUsed
	 */
	public int getRedeemUsed() {
		return redeemUsed;
	}

	/**
	 * @param redeemUsed the redeemUsed to set
	 */
	public void setRedeemUsed(int redeemUsed) {
		this.redeemUsed = redeemUsed;
	}

	/**
	 * @return the questionId
	 */
	public int getQuestionId() {
		return questionId;
	}

	/**
	 * @param questionId the questionId to set
	 */
	public void setQuestionId(int questionId) {
		this.questionId = questionId;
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
	 * @return the questionStatementId
	 */
	public int getQuestionStatementId() {
		return questionStatementId;
	}

	/**
	 * @param questionStatementId the questionStatementId to set
	 */
	public void setQuestionStatementId(int questionStatementId) {
		this.questionStatementId = questionStatementId;
	}

	/**
	 * @return the interviewId
	 */
	public int getInterviewId() {
		return interviewId;
	}

	/**
	 * @param interviewId the interviewId to set
	 */
	public void setInterviewId(int interviewId) {
		this.interviewId = interviewId;
	}
}
