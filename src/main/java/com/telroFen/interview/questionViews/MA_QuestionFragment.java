/*
 * Shows a question with up to four options where the user may pick several. It takes its question
 * number and data from the base class fields, which must be set before onCreateView. Every click
 * goes through multipleAnswers, which toggles the option's label in a HashSet, then joins the
 * set's labels into a comma-separated string and shows it in answerText. evaluateAnswere returns
 * that joined string.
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

import java.util.ArrayList;
import java.util.HashSet;

public class MA_QuestionFragment extends QuestionFagment {
    private static final String LOGGING_TAG="MA_QuestionFragment";
    private TextView questionTextView;
    private  TextView questionCountTextView;
    private TextView answerText;
    private RadioButton option1;
    private RadioButton option2;
    private RadioButton option3;
    private RadioButton option4;
    /**
     * Labels of the options now checked. Because it is keyed by label text, two options with the
     * same text share one entry.
     */
    private HashSet<String> selectedAnswere = new HashSet<String>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View maView = inflater.inflate(R.layout.ma_question_fragment_view, container, false);
        questionTextView = maView.findViewById(R.id.questionTextView);
        questionCountTextView = maView.findViewById(R.id.questionCountTextView);
        answerText = maView.findViewById(R.id.answerText);
        option1 = (RadioButton) maView.findViewById(R.id.option1);
        option2 = (RadioButton) maView.findViewById(R.id.option2);
        option3 = (RadioButton) maView.findViewById(R.id.option3);
        option4 = (RadioButton) maView.findViewById(R.id.option4);

        // Each button toggles through the same handler, so a click on a checked option unchecks
        // it.
        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multipleAnswers(view);
            }
        });

        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multipleAnswers(view);
            }
        });

        option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multipleAnswers(view);
            }
        });

        option4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multipleAnswers(view);
            }
        });

        populateData();
        return  maView;
    }

    /**
     * Fills at most four buttons. Missing options leave the remaining buttons with their layout
     * text.
     */
    private void populateData() {
        questionCountTextView.setText(questionCount+".");
        questionTextView.setText(aptitudeQuestion.getQuestionText() + "");
        ArrayList<String> options = aptitudeQuestion.getOptions();
        if(options != null && options.size() >0) {
            option1.setText(options.get(0));
            if (options.size() > 1) {
                option2.setText(options.get(1));
            }
            if (options.size() > 2) {
                option3.setText(options.get(2));
            }
            if (options.size() > 3) {
                option4.setText(options.get(3));
            }
        }
    }

    @Override
    public String evaluateAnswere() {
        Log.d(LOGGING_TAG,"evaluateAnswere()");
        String selectedAnswer = "";
        for(String str : selectedAnswere) {
            selectedAnswer = str+","+selectedAnswer;
        }
        Log.d(LOGGING_TAG,"aptitudeQuestion = "+aptitudeQuestion);
        return selectedAnswer;
    }

    /**
     * add returns false when the label is already in the set, which marks a second click. That
     * click unchecks the button and removes the label, so the set always matches the checked
     * buttons.
     */
    public void multipleAnswers(View view) {
        RadioButton clickedButton  = (RadioButton) view;
        String clickedValue = clickedButton.getText().toString();
        if(selectedAnswere.add(clickedValue)) {
            clickedButton.setChecked(true);
        } else {
            clickedButton.setChecked(false);
            selectedAnswere.remove(clickedValue);
        }
        String answere = evaluateAnswere();
        Log.d(LOGGING_TAG,"answere = "+answere);
        answerText.setText(answere);
    }
}
