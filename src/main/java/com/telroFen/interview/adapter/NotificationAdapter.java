/*
 * Turns a list of Notification objects into notification_list_item rows. The row view and its two
 * text views are looked up once, cached in a ViewHolder in the view's tag and reused when the list
 * recycles the row. Each bind writes the text and the start date formatted by
 * Utility.makeTimeText.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telroFen.interview.R;
import com.telroFen.interview.data.Notification;
import com.telroFen.interview.util.Utility;

import java.util.List;

/**
 * Shows each notification's text and its start date in a notification_list_item row.
 */
public class NotificationAdapter extends ArrayAdapter<Notification> {

    private static final String LOGGING_TAG = "NotificationAdapter";

    public NotificationAdapter(Context context, List<Notification> notifications) {
        // The resource id 0 is never read, since getView inflates the row layout itself.
        super(context, 0, notifications);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Notification notification = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.notification_list_item, parent, false);
            viewHolder.notificationTextView = (TextView) convertView.findViewById(R.id.notificationTextView);
            viewHolder.notificationDateTextView = (TextView) convertView.findViewById(R.id.notificationDateTextView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both fields are set on every bind, so a recycled row never keeps the previous
        // notification's text or date.
        viewHolder.notificationTextView.setText(notification.getNotificationText());
        viewHolder.notificationDateTextView.setText(Utility.makeTimeText(notification.getStartDate()));
        return convertView;
    }

    private static class ViewHolder {
        TextView notificationTextView;
        TextView notificationDateTextView;
    }
}
