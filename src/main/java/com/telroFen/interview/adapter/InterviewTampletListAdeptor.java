/*
 * Lists interview templates, numbering each row from its list position and showing the template's
 * question JSON text as it is stored.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telroFen.interview.R;
import com.telroFen.interview.data.InterviewTemplate;

import java.util.List;

public class InterviewTampletListAdeptor extends ArrayAdapter<InterviewTemplate> {

	private class ViewHolder {
		TextView templetNameTextView;
		TextView templetQuestionTextViewView;
	}

	public InterviewTampletListAdeptor(Context context, List<InterviewTemplate> interviewTemplateList) {
		// No layout resource is passed because getView inflates interview_tamplet_item itself.
		super(context, 0, interviewTemplateList);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		final InterviewTemplate templet = getItem(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(getContext()).inflate(R.layout.interview_tamplet_item, parent, false);

			viewHolder.templetNameTextView = (TextView) view.findViewById(R.id.interviewTampletTextView);
			viewHolder.templetQuestionTextViewView = (TextView) view.findViewById(R.id.tampletQuestionTextView);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Rows are numbered by position rather than by any template field: position 0 shows the
		// tamplet string followed by " 1", so the numbers shift whenever the list order changes.
		viewHolder.templetNameTextView.setText(getContext().getResources().getString(R.string.tamplet) + " " + (position + 1));
		// The question JSON is shown as raw text, without any parsing.
		viewHolder.templetQuestionTextViewView.setText(templet.getInterviewQuestionJson());
		return view;
	}
}
