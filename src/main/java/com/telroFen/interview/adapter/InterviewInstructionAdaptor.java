/*
 * Shows a fixed array of instruction strings as list rows, one string per instruction_item row,
 * reusing rows through a ViewHolder kept in the view tag.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telroFen.interview.R;

public class InterviewInstructionAdaptor extends BaseAdapter {

	private String[] dataList;
	private Context context;

	public InterviewInstructionAdaptor(String[] dataList, Context context) {
		this.dataList = dataList;
		this.context = context;
	}

	class ViewHolder {
		TextView languageTextView;
	}

	@Override
	public int getCount() {
		// The array must not be null; an empty array gives an empty list.
		return dataList.length;
	}

	@Override
	public String getItem(int position) {
		return dataList[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		String data = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.instruction_item, parent, false);
			viewHolder = new ViewHolder();
			// Despite its name, this holder field holds the questionText view that displays the
			// instruction string.
			viewHolder.languageTextView = (TextView) convertView.findViewById(R.id.questionText);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.languageTextView.setText(data);
		return convertView;
	}
}
