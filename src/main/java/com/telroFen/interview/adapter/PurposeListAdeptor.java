package com.telroFen.interview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telroFen.interview.R;
import com.telroFen.interview.data.Purpose;

import java.util.List;

/**
 * List adapter showing each Purpose's text in a navigation_list_item row.
 */
public class PurposeListAdeptor extends ArrayAdapter<Purpose> {
    public PurposeListAdeptor(Context context, int resource) {
        super(context,  resource);
    }
    /**
     * Passes resource 0 because getView inflates its own layout and does not use this id.
     */
    public PurposeListAdeptor(Context context, List<Purpose> giphies) {
        super(context, 0, giphies);
    }

    private class ViewHolder {
        TextView textView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Purpose giphy = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        PurposeListAdeptor.ViewHolder viewHolder; // view lookup cache stored in tag

        // A new row gets its ViewHolder stored in the tag. Recycled rows reuse it, so findViewById
        // runs once per inflated row.
        if (convertView == null) {

            viewHolder = new PurposeListAdeptor.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.navigation_list_item, parent, false);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.navigation_item_text_view);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PurposeListAdeptor.ViewHolder) convertView.getTag();
        }

        viewHolder.textView.setText(giphy.getPurposeText());

        // Return the completed view to render on screen
        return convertView;
    }


}
