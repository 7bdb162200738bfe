/*
 * Adapts Language items for a drop-down widget, drawing both the selected view and each drop-down
 * row with the same one-text layout showing the language name; recycled rows reuse the ViewHolder
 * kept in their tag.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telroFen.interview.R;
import com.telroFen.interview.data.Language;

import java.util.List;

public class LanguageListAdaptor extends ArrayAdapter<Language> {

    private static final String LOGGING_TAG = "LanguageListAdaptor";

    public LanguageListAdaptor(Context context, List<Language> models) {
        super(context, 0, models);
    }

    /**
     * Builds each drop-down row exactly as getView builds the selected view, so a change to one
     * row form should be matched in the other.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final Language languageData = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.country_list_item, parent, false);
            viewHolder.languageTextView = convertView.findViewById(R.id.questionText);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.languageTextView.setText(languageData.getLanguageName());
        return convertView;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Language languageData = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.country_list_item, parent, false);
            viewHolder.languageTextView = convertView.findViewById(R.id.questionText);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.languageTextView.setText(languageData.getLanguageName());
        return convertView;
    }

    /**
     * Caches the name text view lookup so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView languageTextView;
        RelativeLayout statusView;
    }
}
