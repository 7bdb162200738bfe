/*
 * Callbacks for showing an interview's full or quick review, or a titled message box.
 */
package com.telroFen.interview;

import com.telroFen.interview.data.Interview;

public interface ReviewInterviewListener {

	public void showInterviewReview(Interview interview);

	public void showQuickReview(Interview interview);
	
	public void showMsgBox(String title, String message);
}
