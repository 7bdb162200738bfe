/*
 * Shows job type names in a one-text row layout, painting flagged items gray and others white.
 * Taps report the row position to a JobListListener, and the adapter itself never changes an
 * item's flag.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telroFen.interview.R;
import com.telroFen.interview.data.JobListItem;

import java.util.List;

public class JobListAdeptor extends ArrayAdapter<JobListItem> {

    /**
     * Receives the position of every tapped row.
     */
    public JobListListener jobListListener;
    public String LOGGING_TAG = "JobListAdeptor";

    public JobListAdeptor(Context context, List<JobListItem> models, JobListListener jobListListener) {
        super(context, 0, models);
        this.jobListListener = jobListListener;
    }

    @Override
    public
    @NonNull
    View getView(int position, View convertView, ViewGroup parent) {
        Log.d(LOGGING_TAG, "getView()");
        final JobListItem jobListItem = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.country_list_item, parent, false);
            viewHolder.jobTypeTextView = convertView.findViewById(R.id.questionText);
            viewHolder.item = convertView.findViewById(R.id.item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.jobTypeTextView.setText(jobListItem.getJobTypeString());
        // The background is set in both cases because rows are recycled and could keep the
        // previous item's color.
        if (jobListItem.isJobFlag()) {
            viewHolder.item.setBackgroundResource(R.color.gray_header);
        } else {
            viewHolder.item.setBackgroundColor(Color.WHITE);
        }
        // The position is stored on each bind and read back when tapped, so a recycled row reports
        // the position it shows now.
        viewHolder.item.setTag(position);
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(LOGGING_TAG, "");
                Integer position = (Integer) v.getTag();
                jobListListener.toggleButtonCheck(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        View item;
        TextView jobTypeTextView;
    }
}
