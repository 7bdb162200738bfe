/*
 * Adapts a list of Country objects to spinner rows. getView inflates country_list_item once per
 * recycled row, caches its text view in a ViewHolder kept in the view's tag, and writes the
 * country name. getDropDownView hands the drop-down list that same row.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telroFen.interview.R;
import com.telroFen.interview.data.Country;

import java.util.List;

/**
 * Shows each country name in a single text row, for both the selected view and the drop-down
 * list of the country spinner.
 */
public class CountryListAdapter extends ArrayAdapter<Country> {

    private static final String LOGGING_TAG = "CountryListAdapter";

    public CountryListAdapter(Context context, List<Country> models) {
        // The resource id 0 is never read, because getView inflates its own layout.
        super(context, 0, models);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Country country = getItem(position);
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle; otherwise the holder stored in the
        // tag spares the findViewById call.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.country_list_item, parent, false);
            viewHolder.countryTextView = convertView.findViewById(R.id.questionText);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.countryTextView.setText(country.getCountryName());
        return convertView;
    }

    class ViewHolder {
        TextView countryTextView;
    }
}
