/*
 * Shows a question with up to four radio options and lets the user pick one. questionCount and
 * aptitudeQuestion from the base class must be set before the view is created, because
 * onCreateView fills the views from them right away. Each click goes through fillBlankButton,
 * which keeps a single checked button by hand and shows the picked text in answerText.
 * evaluateAnswere reports that text.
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

public class FillBlank_QuestionFragment extends QuestionFagment {
    private static final String LOGGING_TAG="FillBlank_QuestionFragment";

    private TextView questionTextView;
    private  TextView questionCountTextView;
    private TextView answerText;
    private RadioButton option1;
    private RadioButton option2;
    private RadioButton option3;
    private RadioButton option4;
    /**
     * The one checked option, or null until the first click; evaluateAnswere reads its label.
     */
    private RadioButton selectedOptionButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View fillBlankView = inflater.inflate(R.layout.fill_blank_question_fragment_view, container, false);
        questionTextView = fillBlankView.findViewById(R.id.questionTextView);
        questionCountTextView = fillBlankView.findViewById(R.id.questionCountTextView);
        answerText = fillBlankView.findViewById(R.id.answerText);
        option1 = (RadioButton) fillBlankView.findViewById(R.id.option1);
        option2 = (RadioButton) fillBlankView.findViewById(R.id.option2);
        option3 = (RadioButton) fillBlankView.findViewById(R.id.option3);
        option4 = (RadioButton) fillBlankView.findViewById(R.id.option4);

        // All four buttons share one handler, so the selection rules live only in fillBlankButton.
        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fillBlankButton(view);
            }
        });

        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fillBlankButton(view);
            }
        });

        option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fillBlankButton(view);
            }
        });

        option4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fillBlankButton(view);
            }
        });

        populateData();
        return  fillBlankView;
    }

    /**
     * Only the first four options are shown. If there are fewer, the unused buttons keep their
     * layout text; for example, with 2 options, option3 and option4 are not changed.
     */
    private void populateData() {
        questionCountTextView.setText(questionCount+".");
        // Appending "" turns a null question text into the string "null" instead of passing null
        // to setText.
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
        String selectedAnswer = "";
        if(selectedOptionButton != null) {
            selectedAnswer = selectedOptionButton.getText().toString();
        }
        Log.d(LOGGING_TAG,"answere  = "+selectedAnswer);
        return selectedAnswer;
    }

    /**
     * Unchecks the earlier choice before checking the clicked button, so only one option stays
     * checked. Clicking the checked option again leaves it checked.
     */
    public void fillBlankButton(View view) {
        RadioButton clickButton  = (RadioButton) view;
        if(selectedOptionButton != null) {
            selectedOptionButton.setChecked(false);
        }
        clickButton.setChecked(true);
        selectedOptionButton = clickButton;

        String answere = evaluateAnswere();
        Log.d(LOGGING_TAG,"answere = "+answere);
        answerText.setText(answere);
    }
}
