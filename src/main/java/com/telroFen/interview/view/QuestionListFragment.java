/*
 * Builds the rows of the quick glance list from the database each time the view is created,
 * turning each system question and each user question into a QuickGlanceData and then handing the
 * whole list to a new QuickGlanceAdapter. onAttach stores the context that populateData later uses
 * to open the DAOs. The current country language comes from the TelroFen object and picks which
 * questions are loaded. The add question view forwards taps to the TabListListener, so that
 * listener must be set before the user can tap it.
 */
package com.telroFen.interview.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telroFen.interview.TelroFen;
import com.telroFen.interview.R;
import com.telroFen.interview.adapter.QuickGlanceAdapter;
import com.telroFen.interview.data.AnswerHint;
import com.telroFen.interview.data.CountryLanguage;
import com.telroFen.interview.data.Question;
import com.telroFen.interview.data.QuestionStatement;
import com.telroFen.interview.data.QuickGlanceData;
import com.telroFen.interview.data.UserAnswer;
import com.telroFen.interview.data.UserQuestion;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.CountryLanguageDAO;
import com.telroFen.interview.db.QuestionDAO;
import com.telroFen.interview.db.UserAnswerDAO;
import com.telroFen.interview.db.UserQuestionDAO;
import com.telroFen.interview.util.Utility;

import java.util.ArrayList;

/**
 * Lists the system questions for the current country language, followed by the user's own
 * questions. setTelroFen must be called before the view is created.
 */
public class QuestionListFragment extends Fragment
{
    /**
     * Set through setTabListListener. It is not checked for null, so a tap on the add view before
     * it is set throws NullPointerException.
     */
    private TabListListener tabListListener;
    private ListView quickGlanceListView;
    private UserAnswerDAO userAnswerDAO;
    private QuestionDAO questionDAO;
    private CountryLanguageDAO countryLanguageDAO;
    private View addNewQuestion;
    private QuickGlanceAdapter quickGlanceAdapter;
    /**
     * The list is cleared and refilled each time the view is created. System questions come first and user questions
     * after them.
     */
    private ArrayList<QuickGlanceData> quickGlanceDataList = new ArrayList<QuickGlanceData>();
    private CountryLanguage currentCountryLanguage;
    private TelroFen telroFen;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so populateData
     * receives an attached context.
     */
    private Context context;
    private UserQuestionDAO userQuestionDAO;
    private String LOGGING_TAG = "QuestionListFragment";

    public void setTabListListener(TabListListener tabListListener) {
        this.tabListListener = tabListListener;
    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.question_list_fregment,container,false);
        Log.d(LOGGING_TAG,"onCreateView");
        quickGlanceListView = view.findViewById(R.id.quickGlanceListView);
        addNewQuestion = view.findViewById(R.id.newQuestionView);
        Log.d(LOGGING_TAG,"quickGlanceListView = "+quickGlanceListView);
        addNewQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment does not add the question itself. It only asks the listener to
                // start adding one.
                tabListListener.addQuestion();
            }
        });
        // The list is rebuilt on every view creation, so it reflects answers or user questions
        // saved since the last time it was shown.
        populateData(context);
        return view;
    }


    public void setTelroFen(TelroFen telroFen){
        this.telroFen = telroFen;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void populateData(Context context) {
        // Without this clear, recreating the view would append a second copy of every row to the
        // same list object.
        quickGlanceDataList.clear();
        // New DAOs are opened on each call with the current context rather than kept from an
        // earlier attach.
        userAnswerDAO = new UserAnswerDAO(context);
        questionDAO = new QuestionDAO(context);
        countryLanguageDAO = new CountryLanguageDAO(context);
        userQuestionDAO = new UserQuestionDAO(context);
        currentCountryLanguage = telroFen.getCurrentCountryLanguage();
        // The database result goes through Utility.checkQuestionDefaultData before use. The
        // returned list may still be null, which the next check allows for.
        ArrayList<Question> allQuestion = Utility.checkQuestionDefaultData(context,questionDAO.getAllQuestionObjectWithLanguageId(currentCountryLanguage));
        Log.d(LOGGING_TAG,"allQuestion = "+allQuestion);
        if (allQuestion != null) {
            for(Question question : allQuestion) {
                UserAnswer userAnswer = userAnswerDAO.getCurrentUserAnswer(question.getQuestionId());
                // Defaults to an empty string, so a question the user has not answered shows a
                // blank answer rather than null.
                String answerString = "";
                if(userAnswer != null) {
                    answerString = userAnswer.getUserAnswerText();
                }
                String hintText = "";
                ArrayList<AnswerHint> answerHintList = question.getAnswerHintList();
                // Only the first hint is shown. For a question with three hints, index 0 is used
                // and the other two are ignored.
                if(answerHintList != null && answerHintList.size() > 0) {
                    hintText = answerHintList.get(0).getHintText();
                }
                String questionStatement = "";
                ArrayList<QuestionStatement> questionStatementList = question.getQuestionStatementList();
                // Stays 0 when the question has no statements, and the objective then stays an
                // empty string.
                int statementId = 0;
                if (questionStatementList != null && questionStatementList.size() > 0) {
                    questionStatement = questionStatementList.get(0).getQuestionStatementText();
                    statementId = questionStatementList.get(0).getQuestionStatementId();
                }
                QuickGlanceData quickGlanceData = new QuickGlanceData();
                quickGlanceData.setQuestionId(question.getQuestionId());
                quickGlanceData.setQuestionObjective(questionStatement);
                quickGlanceData.setUserAnswerer(answerString);
                quickGlanceData.setStatementId(statementId);
                quickGlanceData.setHint(hintText);
                // The video path is trimmed before it is stored. It is left unset when the
                // question has no path.
                if(question.getHelpVideoPath() != null){
                    quickGlanceData.setVideoHelpUrl(question.getHelpVideoPath().trim());
                }
                quickGlanceData.setQuestionType(AppConsents.QUESTION_TYPE_SYSTEM);
                quickGlanceDataList.add(quickGlanceData);
            }
        }
        // User questions are read after the system loop finishes, so their rows always come after
        // all system rows.
        ArrayList<UserQuestion> userQuestionList = userQuestionDAO.getAllUserQuestionWithLanguageID(currentCountryLanguage);
        if(userQuestionList != null) {
            for(int i = 0; i < userQuestionList.size(); i++){
                UserQuestion userQuestion = userQuestionList.get(i);
                Log.d(LOGGING_TAG,"userQuestion = "+userQuestion.toString());
                QuickGlanceData quickGlanceData = new QuickGlanceData();
                quickGlanceData.setQuestionId(userQuestion.getQuestionId());
                quickGlanceData.setQuestionObjective(userQuestion.getQuestionStatement());
                quickGlanceData.setUserAnswerer(userQuestion.getQuestionAnswer());
                // A user question has no separate hint, so its own answer fills both the answer
                // and the hint. The statement id and video URL are left unset.
                quickGlanceData.setHint(userQuestion.getQuestionAnswer());
                quickGlanceData.setQuestionType(AppConsents.QUESTION_TYPE_USER);
                quickGlanceDataList.add(quickGlanceData);
            }
        }
        // A fresh adapter is created over the same list object each time, replacing whatever
        // adapter the ListView had.
        quickGlanceAdapter = new QuickGlanceAdapter(context,quickGlanceDataList);
        quickGlanceListView.setAdapter(quickGlanceAdapter);
    }
}
