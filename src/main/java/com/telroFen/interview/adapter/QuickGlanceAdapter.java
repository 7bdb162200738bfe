/*
 * Binds each QuickGlanceData entry to a quick_glance_item row that shows the question objective
 * and either the user's answer or, when that answer is empty, the hint with a hint label. Rows are
 * recycled through a ViewHolder kept in the row's tag. Every button also carries its current data
 * object as its own tag, so its click listener reads the item shown at click time rather than a
 * captured position. The video button opens the item's help URL. The edit button opens a system-
 * or user-question screen depending on question type, and the practise button, shown only for
 * system questions, opens the interview practise screen.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telroFen.interview.InterviewQuestionPractiseActivity;
import com.telroFen.interview.QuestionPractiseActivity;
import com.telroFen.interview.R;
import com.telroFen.interview.UserQuestionPractiseActivity;
import com.telroFen.interview.data.QuickGlanceData;
import com.telroFen.interview.db.AppConsents;

import java.util.List;

public class QuickGlanceAdapter extends ArrayAdapter<QuickGlanceData> {

    private static final String LOG_TAG = "QuickGlanceAdapter";
    /**
     * Cached child views of one inflated row, created once per inflation and reused when the row
     * is recycled so findViewById is not repeated on every bind.
     */
    class ViewHolder {
        TextView userAnswererTextView;
        TextView questionObjectiveTextView ;
        View practiseButton;
        View videoButton;
        View editButton;
        View hintLabel;
    }

    /**
     * Passes 0 as the layout resource because getView inflates its own rows; the list goes to
     * ArrayAdapter, which backs getItem.
     */
    public QuickGlanceAdapter(Context context, List<QuickGlanceData> assessmentDetailsDataList) {
        super(context, 0, assessmentDetailsDataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final QuickGlanceData quickGlanceData = getItem(position);
        final  ViewHolder viewHolder ;
        // A recycled row keeps its holder in the tag, and every visibility, text, tag and listener
        // below is set again on each bind because a reused row may still show another item's
        // state.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.quick_glance_item, parent, false);
             viewHolder.userAnswererTextView = (TextView)convertView.findViewById(R.id.userAnswer);
             viewHolder.questionObjectiveTextView = (TextView)convertView.findViewById(R.id.questionObjective);
             viewHolder.hintLabel = convertView.findViewById(R.id.hintLabel);
             viewHolder.editButton = convertView.findViewById(R.id.editButton);
             viewHolder.practiseButton = convertView.findViewById(R.id.practiseButton);
             viewHolder.videoButton = convertView.findViewById(R.id.videoButton);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // The video button appears only for a non-null, non-empty help URL, so the click handler
        // is reachable only when there is a URL to parse.
        if(quickGlanceData.getVideoHelpUrl() != null && !"".equals(quickGlanceData.getVideoHelpUrl())){
            viewHolder.videoButton.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.videoButton.setVisibility(View.GONE);
        }
        // Refreshing the tag on every bind lets the listener, replaced each time too, act on the
        // item this row now shows.
        viewHolder.videoButton.setTag(quickGlanceData);
        viewHolder.videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickGlanceData quickGlanceData = (QuickGlanceData) v.getTag();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(quickGlanceData.getVideoHelpUrl()));
                // FLAG_ACTIVITY_NEW_TASK is set because the adapter's Context is used to start the
                // activity and need not be an Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(i);
            }
        });

        // An empty answer means none has been entered, so the hint text fills the answer view and
        // the hint label marks it as a hint; otherwise the label is hidden.
        if(quickGlanceData.getUserAnswerer().equals("")){
            viewHolder.hintLabel.setVisibility(View.VISIBLE);
            viewHolder.userAnswererTextView.setText(quickGlanceData.getHint());
        }
        else{
            viewHolder.userAnswererTextView.setText(quickGlanceData.getUserAnswerer());
            viewHolder.hintLabel.setVisibility(View.GONE);
        }
        viewHolder.editButton.setTag(quickGlanceData);
        viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickGlanceData quickGlanceData = (QuickGlanceData) v.getTag();
                Log.d(LOG_TAG,"quickGlanceData "+quickGlanceData.toString());
                // System questions open QuestionPractiseActivity under QUESTION_ID; every other
                // type opens UserQuestionPractiseActivity under USER_QUESTION_ID, both carrying
                // the same getQuestionId value.
                if(quickGlanceData.getQuestionType() == AppConsents.QUESTION_TYPE_SYSTEM) {
                    Intent questionActivity = new Intent(getContext(), QuestionPractiseActivity.class);
                    questionActivity.putExtra(AppConsents.QUESTION_ID, quickGlanceData.getQuestionId());
                    questionActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(questionActivity);
                }
                else{
                    Intent questionActivity = new Intent(getContext(), UserQuestionPractiseActivity.class);
                    questionActivity.putExtra(AppConsents.USER_QUESTION_ID, quickGlanceData.getQuestionId());
                    questionActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(questionActivity);
                }
            }
        });
        viewHolder.questionObjectiveTextView.setText(quickGlanceData.getQuestionObjective());
        // Practise is offered only for system questions; the listener checks the type again, so a
        // click never launches practise for another type.
        if(quickGlanceData.getQuestionType() == AppConsents.QUESTION_TYPE_SYSTEM){
            viewHolder.practiseButton.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.practiseButton.setVisibility(View.GONE);
        }
        viewHolder.practiseButton.setTag(quickGlanceData);
        viewHolder.practiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickGlanceData quickGlanceData = (QuickGlanceData) v.getTag();
                if(quickGlanceData.getQuestionType() == AppConsents.QUESTION_TYPE_SYSTEM) {
                    Intent questionActivity = new Intent(getContext(), InterviewQuestionPractiseActivity.class);
                    questionActivity.putExtra(AppConsents.QUESTION_ID, quickGlanceData.getQuestionId());
                    // The practise screen receives the statement id alongside the question id.
                    questionActivity.putExtra(AppConsents.QUESTION_STATEMENT_ID, quickGlanceData.getStatementId());
                    questionActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(questionActivity);
                }
            }
        });
        return convertView;
    }
}
