/*
 * Binds HistoryItem entries to list rows, each showing a time label and the item's data, and
 * reuses rows through a ViewHolder kept in the row tag. A plain tap only shows a toast that points
 * the user to long-press.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.telroFen.interview.R;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.util.Utility;
import com.telroFen.interview.view.HistoryItem;

import java.util.List;

public class HistoryListAdeptor extends ArrayAdapter<HistoryItem>
{
	private LayoutInflater mInflater;

	public HistoryListAdeptor(Context context, List<HistoryItem> items)
    {
		super(context, 0, items);
	    mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	
	/**
	 * Holds the two text views, so recycled rows skip findViewById.
	 */
	private class ViewHolder
	{

		TextView timeTextView;
		TextView historyTextView;
		
	}
	
	@Override
    public View  getView(int position, View convertView, ViewGroup parent) 
	{

		// Get the data item for this position
		HistoryItem historyItem = getItem(position);
		View rootView = null;		
		ViewHolder viewHolder;  // view lookup cache stored in tag
		
        if (convertView == null)
        {
	        // If there's no view to re-use, inflate a brand new view for row
            viewHolder = new  ViewHolder(); 
            
            // Inflate the layout according to the view type
            LayoutInflater inflater = LayoutInflater.from(getContext());
            rootView = inflater.inflate(R.layout.history_list_item, parent, false);
            
            viewHolder.timeTextView = (TextView) rootView.findViewById(R.id.history_item_text_view);
            viewHolder.historyTextView = (TextView) rootView.findViewById(R.id.historyText);
			rootView.setTag(viewHolder);

        } 
        else 
        {
	        // View is being re-uses, just update the data in the fields
            viewHolder = (ViewHolder) convertView.getTag();
            rootView = convertView;
        }

        // Replaced on every bind; it shows a hint toast and does not act on the item.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Toast.makeText(getContext(), R.string.longPressUseHistory, Toast.LENGTH_SHORT).show();
            }
        });


        // Completed entries show their timestamp formatted by Utility.makeTimeText; any other
        // status shows the literal "Current".
        if(historyItem.getHistoryStatus()  == AppConsents.INTERVIEW_COMPLETE)
        {
            viewHolder.timeTextView.setText(Utility.makeTimeText(historyItem.getTimeStamp()));
        }else
        {
            viewHolder.timeTextView.setText("Current");
        }
        // Concatenating with "" turns any data value into text, so null is shown as "null".
        viewHolder.historyTextView.setText("" + historyItem.getHistoryData());
		return rootView;
    }
}
