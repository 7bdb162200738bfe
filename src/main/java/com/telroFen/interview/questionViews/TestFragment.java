/*
 * Shows a summary of one Test by inflating test_fragment and filling its two text views with the
 * test's evaluation type and its number of sections. setTest must be called before the view is
 * created, because populateData reads test with no null check.
 */
package com.telroFen.interview.questionViews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telroFen.interview.R;
import com.telroFen.interview.data.Test;

public class TestFragment extends Fragment {
    private static final String LOGGING_TAG = "Text_QuestionFragment";

    private Test test;

    private TextView testNameTextView;
    private TextView questionCountTextView;

    public TestFragment() {
    }

    public Test getTest() {
        return test;
    }

    public void setTest(Test test) {
        this.test = test;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.test_fragment, container, false);
        testNameTextView = (TextView) rootView.findViewById(R.id.testNameTextView);
        questionCountTextView = (TextView) rootView.findViewById(R.id.questionCountTextView);

        populateData();
        return rootView;
    }

    private void populateData() {

        // Appending an empty string turns each value into text before it reaches setText.
        testNameTextView.setText(test.getEvaluationType() + "");
        // size() is an int, and passing it bare would make setText(int) look it up as a string
        // resource id.
        questionCountTextView.setText(test.getSectionList().size() + "");
    }

}
