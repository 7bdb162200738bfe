/*
 * Presents a free-text question by inflating its layout, showing the inherited question number and
 * text, and reading back what the user typed. evaluateAnswere copies the edit field's text onto
 * the inherited question and returns it. Before onCreateView has run, the field is null, so it
 * returns an empty string and stores nothing.
 */
package com.telroFen.interview.questionViews;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telroFen.interview.R;

public class Text_QuestionFragment extends QuestionFagment {
    private static final String LOGGING_TAG = "Text_QuestionFragment";

    private TextView questionTextView;
    private TextView questionCountTextView;
    /**
     * Stays null until onCreateView binds it, which is the case evaluateAnswere checks for.
     */
    private EditText answereEditText = null;

    public Text_QuestionFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.text_question_fragment_view, container, false);
        questionTextView = (TextView) rootView.findViewById(R.id.questionTextView);
        questionCountTextView = (TextView) rootView.findViewById(R.id.questionCountTextView);
        answereEditText = (EditText) rootView.findViewById(R.id.answerEditText);

        populateData();
        return rootView;
    }

    private void populateData() {

        // The number is shown with a trailing period, so a questionCount of 3 displays as "3.".
        questionCountTextView.setText(questionCount + ".");
        // String concatenation renders a null question text as the word "null" instead of
        // throwing.
        questionTextView.setText(aptitudeQuestion.getQuestionText() + "");
    }

    @Override
    public String evaluateAnswere() {
        String answere = "";
        if (answereEditText != null) {
            answere = answereEditText.getText().toString();
            // Only this branch writes the answer back to the question, so an unbuilt view leaves
            // it unchanged.
            aptitudeQuestion.setAnswer(answere);
        }
        Log.d(LOGGING_TAG, "answere  = " + answere);
        return answere;
    }

}
