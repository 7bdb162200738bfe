/*
 * Shows plain strings in sample_list_item rows, reusing a ViewHolder stored in each row's tag. A
 * short tap on a row only shows a toast with the longPressUseHint text.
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

import java.util.List;

public class SampleListAdeptor extends ArrayAdapter<String> {
    private LayoutInflater mInflater;
    public SampleListAdeptor(Context context, List<String> simpleTexts) {
        super(context, 0, simpleTexts);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String s = getItem(position);
        ViewHolder viewHolder ;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.sample_list_item, parent, false);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.sample_item_text_view);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // The listener is set on the whole row on every bind, replacing the previous one; it
        // ignores the item, so recycled rows behave the same.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), R.string.longPressUseHint, Toast.LENGTH_SHORT).show();
            }
        });
        viewHolder.textView.setText(s);

        return convertView;
    }

    /**
     * Holds the row's single text view so findViewById runs only when a row is inflated.
     */
    private class ViewHolder{
        TextView textView;
    }

}
