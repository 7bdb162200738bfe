/*
 * Fragment that lists experiences from ExperienceDAO with an empty-state view and an add button
 * forwarding to TabListListener. Tapping a row opens ExperienceActivity with that row's id. The
 * list is loaded once in onCreateView, using the Context stored by onAttach.
 */
package com.telroFen.interview.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telroFen.interview.ExperienceActivity;
import com.telroFen.interview.R;
import com.telroFen.interview.adapter.ExperienceListAdeptor;
import com.telroFen.interview.data.Experience;
import com.telroFen.interview.db.ExperienceDAO;

import java.util.ArrayList;

public class ExperienceListFragment extends Fragment {

    private String LOGGING_TAG="ExperienceListFragment";

    private View addNewExperience;
    private ListView experienceListView;
    private TabListListener tabListListener;
    private ExperienceListAdeptor experienceListAdeptor;
    private ArrayList<Experience> experienceList = new ArrayList<>();
    private Context context;
    private View experienceEmptyView;

    public ExperienceListFragment() {}

    public void setTabListListener(TabListListener tabListListener) {
        this.tabListListener = tabListListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.experience_list_fragment, container,false);

        experienceListView = (ListView) view.findViewById(R.id.experienceListView);
        addNewExperience = view.findViewById(R.id.addExperienceView);
        experienceEmptyView = view.findViewById(R.id.experienceEmptyView);
        experienceListView.setEmptyView(experienceEmptyView);
        addNewExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires setTabListListener to have been called before the tap.
                tabListListener.addExperience();
            }
        });
        populateExperience(context);
        experienceListView.setEmptyView(experienceEmptyView);
        experienceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexing experienceList is valid because populateExperience gives this same list
                // object to the adapter, so row positions match list positions.
                Integer experienceId = experienceList.get(position).getExperienceId();
                Log.d(LOGGING_TAG, "experienceId = " + experienceId);
                Intent intent =  new Intent(getContext(), ExperienceActivity.class);
                // The id travels as an Integer extra under the key "EXPERIENCE_ID".
                intent.putExtra("EXPERIENCE_ID", experienceId);
                getContext().startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Marks all notifications and reject notifications read before loading, so opening the list
     * clears them. A null result from getAllExperiences becomes an empty list, and a new adapter
     * is installed on each call.
     */
    private void populateExperience(Context context) {
        Log.d(LOGGING_TAG, "populateExperience");
        experienceList.clear();
        ExperienceDAO experienceDAO = new ExperienceDAO(context);
        experienceDAO.markAllNotificationRead();
        experienceDAO.markAllRejectNotificationRead();
        experienceList = experienceDAO.getAllExperiences();
        if(experienceList == null) {
            experienceList = new ArrayList<>();
        }
        experienceListAdeptor =  new ExperienceListAdeptor(context, experienceList);
        experienceListView.setAdapter(experienceListAdeptor);
    }
}
