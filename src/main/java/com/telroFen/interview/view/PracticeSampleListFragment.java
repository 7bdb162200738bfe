/*
 * Shows the sample hint texts for a question in a popup list. When currentIndex is -1 it uses the
 * hints for the whole answer; otherwise it uses the hints of the section at that index in the
 * question's section answer list. The caller must call setQuestion, setCurrentIndex and
 * setQuestionPractiseListener before the view is created. The hint strings are copied into
 * sampleList, which backs the adapter. A long press sends the chosen string to the listener's
 * clickText, and the cross calls close.
 */
package com.telroFen.interview.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telroFen.interview.R;
import com.telroFen.interview.adapter.SampleListAdeptor;
import com.telroFen.interview.data.AnswerHint;
import com.telroFen.interview.data.Question;
import com.telroFen.interview.data.SectionAnswer;
import com.telroFen.interview.data.SectionAnswerHint;

import java.util.ArrayList;

public class PracticeSampleListFragment extends Fragment {

    private String LOGGING_TAG = "ExperienceListFragment";


    public QuestionPractiseListener getQuestionPractiseListener() {
        return questionPractiseListener;
    }

    public void setQuestionPractiseListener(QuestionPractiseListener questionPractiseListener) {
        this.questionPractiseListener = questionPractiseListener;
    }

    private QuestionPractiseListener questionPractiseListener;


    private ListView sampleListView;
    private View sampleCross;
    private SampleListAdeptor sampleListAdeptor;
    private ArrayList<String> sampleList = new ArrayList<>();


    private Question question;


    private Context context;
   /**
    * Defaults to 0, the first section, when setCurrentIndex is never called; -1 selects the
    * whole-answer hints.
    */
   private int currentIndex;

    public void setQuestion(Question question) {
        this.question = question;

    }

    public PracticeSampleListFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sample_pop_up_view, container, false);
        sampleListView = (ListView) view.findViewById(R.id.sampleListView);
        sampleCross = view.findViewById(R.id.sampleCross);

        // Runs before the listeners are attached, which is harmless because the listeners only
        // react to later taps; it needs the context stored by onAttach.
        populateSamples(context);
        sampleCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionPractiseListener.close();
            }
        });
        sampleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }
        });
        sampleListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into sampleList because the adapter is built on the
                // same list.
                questionPractiseListener.clickText(sampleList.get(position));
                return true;
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    private void populateSamples(Context context) {
        Log.d(LOGGING_TAG, "populateSamples");

        if (null != sampleList) {
            sampleList.clear();
        }
        // A null hint list leaves sampleList empty, so the popup shows no rows.
        if (currentIndex == -1) {
            ArrayList<AnswerHint> answerHints = question.getAnswerHintList();
            if (null != answerHints) {
                for (AnswerHint answerHint : answerHints) {

                    sampleList.add(answerHint.getHintText());

                }
            }
        } else {
            ArrayList<SectionAnswer> sectionAnswers = question.getSectionAnswerList();
            if (null != sectionAnswers) {
                // currentIndex must be a valid position in the section list here, or get throws.
                ArrayList<SectionAnswerHint> answerHint = sectionAnswers.get(currentIndex).getSectionAnswerHintList();
                if (null != answerHint) {
                    for (int i = 0; i < answerHint.size(); i++) {

                        sampleList.add(answerHint.get(i).getSectionAnswerHintText());
                    }
                }
            }
        }

        // The adapter receives the list after it has been filled, so no change notification is
        // needed.
        sampleListAdeptor = new SampleListAdeptor(context, sampleList);
        sampleListView.setAdapter(sampleListAdeptor);


    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
