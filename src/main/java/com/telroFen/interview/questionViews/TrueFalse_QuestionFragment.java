/*
 * Presents a true/false question as two radio buttons labelled with AppConsents.TRUE and
 * AppConsents.FALSE. A click on either button goes to trueFalse, which moves the check mark,
 * remembers the chosen button in selectedOptionButton and echoes its label into answerText.
 * evaluateAnswere returns that label, or an empty string when nothing has been chosen. Unlike the
 * free-text variant, it never writes the answer onto the question.
 */
package com.telroFen.interview.questionViews;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telroFen.interview.R;
import com.telroFen.interview.db.AppConsents;

public class TrueFalse_QuestionFragment extends QuestionFagment {
    private static final String LOGGING_TAG = "MCQ_QuestionFragment";

    private TextView questionTextView;
    private TextView questionCountTextView;
    private TextView answerText;
    private RadioButton option1;
    private RadioButton option2;
    /**
     * Holds the currently checked option; it stays null until the first click.
     */
    private RadioButton selectedOptionButton;

    public TrueFalse_QuestionFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.true_false_question_fragment_view, container, false);
        questionTextView = (TextView) rootView.findViewById(R.id.questionTextView);
        questionCountTextView = (TextView) rootView.findViewById(R.id.questionCountTextView);
        answerText = (TextView) rootView.findViewById(R.id.answerText);
        option1 = (RadioButton) rootView.findViewById(R.id.option1);
        option2 = (RadioButton) rootView.findViewById(R.id.option2);

        // Both buttons share one handler, so the selection logic lives only in trueFalse.
        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trueFalse(v);
            }
        });
        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trueFalse(v);
            }
        });

        populateData();
        return rootView;
    }


    private void populateData() {

        questionCountTextView.setText(questionCount + ".");
        questionTextView.setText(aptitudeQuestion.getQuestionText() + "");

        // The answer returned later is this label text, not a boolean.
        option1.setText(AppConsents.TRUE);
        option2.setText(AppConsents.FALSE);
    }

    @Override
    public String evaluateAnswere() {
        String answere = "";
        if (selectedOptionButton != null) {
            answere = selectedOptionButton.getText().toString();
        }
        Log.d(LOGGING_TAG, "answere  = " + answere);
        return answere;
    }

    public void trueFalse(View view) {
        // The cast relies on the caller passing one of the radio buttons, as the two listeners
        // here do.
        RadioButton clicked_option = (RadioButton) view;

        // Clearing the earlier choice keeps a single option checked; for example, clicking option1
        // and then option2 unchecks option1.
        if (selectedOptionButton != null) {
            selectedOptionButton.setChecked(false);
        }

        clicked_option.setChecked(true);
        selectedOptionButton = clicked_option;
        // This call comes after selectedOptionButton is updated, so it returns the newly clicked
        // label.
        String answere = evaluateAnswere();
        Log.d(LOGGING_TAG, "answere = " + answere);
        // answerText echoes the current choice, so switching options replaces the shown label.
        answerText.setText(answere);
    }
}
