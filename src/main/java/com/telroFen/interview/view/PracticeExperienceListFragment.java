/*
 * Shows the experiences loaded through ExperienceDAO in a list inside a popup layout, with a cross
 * view that asks the listener to close. onAttach stores the context before onCreateView uses it to
 * build the DAO and the list adapter. setQuestionPractiseListener must be called before the cross
 * is tapped, because the click handler calls the listener directly.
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

import com.telroFen.interview.R;
import com.telroFen.interview.adapter.PractiseExperienceListAdeptor;
import com.telroFen.interview.data.Experience;
import com.telroFen.interview.db.ExperienceDAO;

import java.util.ArrayList;

public class PracticeExperienceListFragment extends Fragment {

    private String LOGGING_TAG = "ExperienceListFragment";


    /**
     * Receives the close request when the cross view is tapped.
     */
    private QuestionPractiseListener questionPractiseListener;

    public void setQuestionPractiseListener(QuestionPractiseListener questionPractiseListener) {
        this.questionPractiseListener = questionPractiseListener;
    }

    private ListView experienceListView;

    private View crossExperience;
    private PractiseExperienceListAdeptor experienceListAdeptor;
    private ArrayList<Experience> experienceList = new ArrayList<>();

    private Context context;

    public PracticeExperienceListFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.experience_pop_up_view, container, false);
        experienceListView = (ListView) view.findViewById(R.id.experienceListView);
        crossExperience = view.findViewById(R.id.experienceCross);
        crossExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionPractiseListener.close();
            }
        });
        // Relies on the context stored by onAttach, which the fragment lifecycle runs before
        // onCreateView.
        populateExperience(context);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void populateExperience(Context context) {
        Log.d(LOGGING_TAG, "populateExperience");
        // Empties the list the previous adapter was built on before the field is replaced with the
        // DAO result.
        experienceList.clear();

        ExperienceDAO experienceDAO = new ExperienceDAO(context);
        experienceList = experienceDAO.getAllExperiences();
        // A null result from the DAO becomes an empty list, so the adapter always gets a non-null
        // list and the view shows no rows.
        if (null == experienceList) {
            experienceList = new ArrayList<>();
        }
        experienceListAdeptor = new PractiseExperienceListAdeptor(context, experienceList);
        experienceListView.setAdapter(experienceListAdeptor);


    }
}
