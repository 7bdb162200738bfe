/*
 * Feeds a list of ResumeItem entries to an AdapterView as an ArrayAdapter, producing the same row
 * for the collapsed view and the drop-down. getView and getDropDownView inflate
 * instruction_resuma_item only when no recycled view is offered. They cache child lookups in a
 * ViewHolder stored as the row's tag, then show the resume name and formatted request date. A
 * click on the inner item view passes its ResumeItem to the ResumeTemplateSelectListener.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telroFen.interview.R;
import com.telroFen.interview.data.ResumeItem;
import com.telroFen.interview.util.Utility;

import java.util.List;

public class InstructionResumeListAdepter extends ArrayAdapter<ResumeItem> {
    ResumeTemplateSelectListener resumeTemplateSelectListener;
    public InstructionResumeListAdepter(@NonNull Context context, @NonNull List<ResumeItem> objects, ResumeTemplateSelectListener selectListener) {
        // Resource id 0 is passed because both view methods inflate their own layout and never use
        // the ArrayAdapter default.
        super(context, 0, objects);
        this.resumeTemplateSelectListener = selectListener;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ResumeItem resumeItem = getItem(position);
        ViewHolder holder;
        // A null convertView means there is nothing to recycle, so the row is inflated and its
        // child lookups cached. Otherwise the holder saved on the recycled row is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.instruction_resuma_item,
                    parent, false);
            holder = new ViewHolder();
            holder.countryName = (TextView) convertView.findViewById(R.id.questionText);
            holder.item = convertView.findViewById(R.id.item);
            holder.resumeTimeTextView = (TextView) convertView.findViewById(R.id.resumeTimeTextView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The ResumeItem sits on the inner item view's tag, while the holder sits on the row's
        // tag. The click listener reads the former, so each click reports the item bound last.
        holder.item.setTag(resumeItem);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResumeItem resumeItem = (ResumeItem) v.getTag();
                resumeTemplateSelectListener.selectResume(resumeItem);
            }
        });
        // countryName holds the questionText view, which here shows the resume name.
        holder.countryName.setText(resumeItem.getResumeName());
        holder.resumeTimeTextView.setText(Utility.makeTimeText(resumeItem.getRequestDate()));
        return convertView;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Same steps as getDropDownView, so both presentations look and react alike.
        ResumeItem resumeItem = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.instruction_resuma_item,
                    parent, false);
            holder = new ViewHolder();
            holder.countryName = (TextView) convertView.findViewById(R.id.questionText);
            holder.item = convertView.findViewById(R.id.item);
            holder.resumeTimeTextView = (TextView) convertView.findViewById(R.id.resumeTimeTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item.setTag(resumeItem);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResumeItem resumeItem = (ResumeItem) v.getTag();
                resumeTemplateSelectListener.selectResume(resumeItem);
            }
        });
        holder.countryName.setText(resumeItem.getResumeName());
        holder.resumeTimeTextView.setText(Utility.makeTimeText(resumeItem.getRequestDate()));
        return convertView;
    }

    /**
     * Caches the child views of one row, so recycling skips findViewById.
     */
    class ViewHolder {
        TextView countryName;
        TextView resumeTimeTextView;
        View item;
    }
}
