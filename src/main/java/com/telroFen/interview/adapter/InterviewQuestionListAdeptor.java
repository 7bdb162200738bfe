/*
 * Lists interview questions, binding each InterviewQuestionListItem's statement to a row and
 * highlighting the selected one. The play control carries the item's answer voice path as its tag,
 * and a click hands that path to the AnswerListen passed to the constructor, which performs the
 * playback.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telroFen.interview.R;
import com.telroFen.interview.data.InterviewQuestionListItem;

import java.util.List;

public class InterviewQuestionListAdeptor extends ArrayAdapter<InterviewQuestionListItem> {

    public class ViewHolder {
        TextView questionTextView;
        View voicePlay;
        View itemLayout;
    }

    private Context context;
    /**
     * Receives the answer path of whichever row's play control is clicked.
     */
    private AnswerListen answerListen;

    public InterviewQuestionListAdeptor(Context context, List<InterviewQuestionListItem> interviewQuestionListItemList, AnswerListen listen) {
        super(context, 0, interviewQuestionListItemList);
        this.context = context;
        this.answerListen = listen;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        final InterviewQuestionListItem interviewQuestionListItem = getItem(position);

        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.interview_question_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.questionTextView = (TextView) view.findViewById(R.id.questionText);
            viewHolder.voicePlay = (View) view.findViewById(R.id.listenQuestionAns);
            viewHolder.itemLayout = view.findViewById(R.id.item);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.questionTextView.setText(interviewQuestionListItem.getQuestionStatement());
        // The handler reads the path from the clicked view's tag, which is reset on every bind, so
        // a recycled row plays the answer of the item it now shows; a null path is passed to play
        // unchanged.
        viewHolder.voicePlay.setTag(interviewQuestionListItem.getAnswerVoicePath());
        viewHolder.voicePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answerPath = (String) v.getTag();
                answerListen.play(answerPath);
            }
        });
        // Both branches set a background so a recycled row never keeps the highlight of a
        // previously selected item.
        if(interviewQuestionListItem.getStatus() ==InterviewQuestionListItem.QUESTION_STATUS_SELECTED) {
            viewHolder.itemLayout.setBackgroundResource(R.color.black30);
        } else {
            viewHolder.itemLayout.setBackgroundResource(R.color.item_background);
        }

        return view;
    }
}
