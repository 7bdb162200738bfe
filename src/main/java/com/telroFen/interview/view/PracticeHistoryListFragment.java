/*
 * Lists one question's saved answer history in a popup, either for the whole answer or for a
 * single section. currentIndex chooses which one: -1 selects the whole-answer history, and any
 * other value selects the section at that position in the question's section answer list. The
 * caller must call setQuestion, setCurrentIndex and setQuestionPractiseListener before the view is
 * created, because populateHistory and the click handlers use those values. Each stored record
 * becomes a HistoryItem. A long press sends that item's history data to the listener's clickText,
 * and the cross calls close.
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
import com.telroFen.interview.adapter.HistoryListAdeptor;
import com.telroFen.interview.data.Question;
import com.telroFen.interview.data.SectionAnswer;
import com.telroFen.interview.data.UserAnswer;
import com.telroFen.interview.data.UserAnswerSection;
import com.telroFen.interview.db.UserAnswerDAO;
import com.telroFen.interview.db.UserAnswerSectionDAO;

import java.util.ArrayList;

public class PracticeHistoryListFragment extends Fragment {

    private String LOGGING_TAG = "ExperienceListFragment";


    private QuestionPractiseListener questionPractiseListener;

    public void setQuestionPractiseListener(QuestionPractiseListener questionPractiseListener) {
        this.questionPractiseListener = questionPractiseListener;
    }

    private ListView historyLisView;

    private View historyCross;
    private HistoryListAdeptor historyListAdeptor;
    private ArrayList<HistoryItem> historyList = new ArrayList<>();
    /**
     * -1 means whole-answer history and anything else is a section index; if setCurrentIndex is
     * never called the default of 0 selects the first section.
     */
    private int currentIndex;
    private Question question;

    public void setQuestion(Question question) {
        this.question = question;
    }

    private Context context;

    public PracticeHistoryListFragment() {

    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_pop_up_view, container, false);
        historyLisView = (ListView) view.findViewById(R.id.historyListView);
        historyCross = view.findViewById(R.id.historyCross);
        historyCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionPractiseListener.close();
            }
        });
        // The plain item click is left empty, so a long press is the only row action.
        historyLisView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }
        });
        historyLisView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes historyList directly, which matches the rows because the
                // adapter is built on this same list.
                questionPractiseListener.clickText(historyList.get(position).getHistoryData());
                return true;
            }
        });

        // Uses the context saved in onAttach, and assumes question and currentIndex were already
        // set.
        populateHistory(context);


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    private void populateHistory(Context context) {
        Log.d(LOGGING_TAG, "populateExperience");
        if(null!=historyList){
            historyList.clear();
        }
        if (currentIndex == -1) {
            UserAnswerDAO answerDAO = new UserAnswerDAO(getContext());
            ArrayList<UserAnswer> userAnswerArrayList = answerDAO.getUserAnswerHistory(question.getQuestionId());
            if(null!=userAnswerArrayList) {

                for (UserAnswer userAnswer : userAnswerArrayList) {
                    // The save time is turned into the label by string concatenation, so 42
                    // becomes "42", and it is also passed unchanged as the last argument.
                    HistoryItem historyItem = new HistoryItem("" + userAnswer.getSaveTime(), userAnswer.getUserAnswerText(), userAnswer.getStatus(), userAnswer.getSaveTime());
                    historyList.add(historyItem);
                }
            }
        } else {
            UserAnswerSectionDAO answerSectionDAO = new UserAnswerSectionDAO(getContext());

            // The question must have a section answer list and currentIndex must be a valid
            // position in it, or the get call throws IndexOutOfBoundsException.
            ArrayList<UserAnswerSection> userAnswerSectionArrayList = answerSectionDAO.getUserAnswerSectionHistory(question.getQuestionId(), question.getSectionAnswerList().get(currentIndex).getSectionAnswerId());
            if(null!=userAnswerSectionArrayList) {

                for (int i = 0; i < userAnswerSectionArrayList.size(); i++) {
                    UserAnswerSection answerSection = userAnswerSectionArrayList.get(i);
                    HistoryItem historyItem = new HistoryItem("" + answerSection.getSaveTime(), answerSection.getUserAnswerSectionText(), answerSection.getStatus(), answerSection.getSaveTime());
                    historyList.add(historyItem);
                }
            }
        }


        // A new adapter is built on each population, so the list view always reflects the items
        // just collected.
        historyListAdeptor = new HistoryListAdeptor(context, historyList);
        historyLisView.setAdapter(historyListAdeptor);


    }
}
