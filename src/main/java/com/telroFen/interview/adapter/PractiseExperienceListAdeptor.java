/*
 * Binds Experience objects to experience_list_item rows. A row is inflated once with its delete,
 * play and expert-status views hidden, and its two text views are cached in a ViewHolder in the
 * tag. Each bind writes the experience text and the qualities that CustomTeg renders from the
 * quality JSON. No click handling is attached.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telroFen.interview.R;
import com.telroFen.interview.data.Experience;
import com.telroFen.interview.util.CustomTeg;

import java.util.List;

/**
 * Experience rows of the practice screens' experience pop-up, for reading while answering: the
 * text and the qualities, as in ExperienceListAdeptor, without delete, play and make-car status.
 */
public class PractiseExperienceListAdeptor extends ArrayAdapter<Experience> {

    private class ViewHolder {
        private TextView experienceTextView;
        private TextView qualityEditText;
    }

    public PractiseExperienceListAdeptor(Context context, List<Experience> experienceList) {
        // The resource id 0 goes unused, because getView inflates its own layout.
        super(context, 0, experienceList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Experience experience = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.experience_list_item, parent, false);
            viewHolder.experienceTextView = (TextView) convertView.findViewById(R.id.experienceTextView);
            viewHolder.qualityEditText = (TextView) convertView.findViewById(R.id.qualityEditText);
            // Hidden only when the row is first inflated; a recycled row keeps them gone.
            convertView.findViewById(R.id.deleteExperienceButton).setVisibility(View.GONE);
            convertView.findViewById(R.id.playExperienceButton).setVisibility(View.GONE);
            convertView.findViewById(R.id.expertStatus).setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.experienceTextView.setText(experience.getExperienceText());
        // A null rendering falls back to empty_string, so a recycled row never keeps the qualities
        // of the previous experience.
        SpannableStringBuilder qualityString = new CustomTeg(getContext()).getStringFromText(experience.getQualityJson());
        if (qualityString == null) {
            viewHolder.qualityEditText.setText(R.string.empty_string);
        } else {
            viewHolder.qualityEditText.setText(qualityString);
        }
        return convertView;
    }
}
