/*
 * Shows the intro screen for a section of questions: its name, description and question count. The
 * caller must call setAptitudeSection and setQuestionCount before the view is created, because
 * onCreateView fills the views from those fields at once. A null section then throws during view
 * creation.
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
import com.telroFen.interview.data.AptitudeSection;

public class SectionFragment extends Fragment {

    private static final String LOGGING_TAG = "Text_QuestionFragment";
    private AptitudeSection aptitudeSection;
    /**
     * Shown as a bare number, unlike the question screens, which add a trailing period.
     */
    private int questionCount;
    private TextView sectionNameTextView;
    private TextView sectionDescriptionTextView;
    private TextView questionCountTextView;

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public AptitudeSection getAptitudeSection() {
        return aptitudeSection;
    }

    public void setAptitudeSection(AptitudeSection aptitudeSection) {
        this.aptitudeSection = aptitudeSection;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View textView = inflater.inflate(R.layout.section_fragment, container, false);
        sectionNameTextView = textView.findViewById(R.id.sectionNameTextView);
        sectionDescriptionTextView = textView.findViewById(R.id.sectionDescriptionTextView);
        questionCountTextView = textView.findViewById(R.id.questionCountTextView);
        populateData();
        return  textView;
    }

    /**
     * Appending "" turns a null name into the text "null". The description is passed to setText as
     * it is.
     */
    private void populateData() {
        sectionNameTextView.setText(aptitudeSection.getName() + "");
        sectionDescriptionTextView.setText(aptitudeSection.getDescription());
        questionCountTextView.setText(""+questionCount);
    }
}
