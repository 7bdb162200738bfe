package com.telroFen.interview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telroFen.interview.R;
import com.telroFen.interview.data.SectionAnswer;

import java.util.List;

/**
 * Adapter that shows each SectionAnswer's text in a navigation_list_item row.
 */
public class AreaToCoverAdeptor extends ArrayAdapter<SectionAnswer>
{

	public AreaToCoverAdeptor(Context context, int textViewResourceId)
    {
		super(context, textViewResourceId);	
	}
		
	
	public AreaToCoverAdeptor(Context context, List<SectionAnswer> items)
	{
		// Resource id 0 is passed because getView inflates its own layout and never uses the
		// default one.
		super(context, 0, items);
	}	

	
	private class ViewHolder
	{

		TextView textView;
		
	}
	
	@Override
    public View  getView(int position, View convertView, ViewGroup parent) 
	{

		// Get the data item for this position
		SectionAnswer sectionAnswer = getItem(position);
		View rootView = null;		
		ViewHolder viewHolder;  // view lookup cache stored in tag
		
        // A recycled row carries the ViewHolder set as its tag below, so the cast in the else
        // branch relies on every row coming from this method.
        if (convertView == null) 
        {
	        // If there's no view to re-use, inflate a brand new view for row
            viewHolder = new  ViewHolder(); 
            
            // Inflate the layout according to the view type
            LayoutInflater inflater = LayoutInflater.from(getContext());
            rootView = inflater.inflate(R.layout.navigation_list_item, parent, false);

            viewHolder.textView = (TextView) rootView.findViewById(R.id.navigation_item_text_view);
			rootView.setTag(viewHolder);

        } 
        else 
        {
	        // View is being re-uses, just update the data in the fields
            viewHolder = (ViewHolder) convertView.getTag();
            rootView = convertView;
        }		
		       
        // Text is set on every call, because a recycled view still holds the previous item's text.
        viewHolder.textView.setText(sectionAnswer.getSectionAnswerText()); 
		return rootView;
    }
}
