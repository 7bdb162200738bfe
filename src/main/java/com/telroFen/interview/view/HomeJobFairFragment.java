/*
 * Loads job fairs once in onCreateView through OpeningDAO, filtered by the functional areas stored
 * as JSON in the user's setting, and shows them in a RecyclerView. An empty-state view is shown
 * instead when there are none. Pull-to-refresh only notifies OpeningItemListener and does not
 * reload the list here.
 */
package com.telroFen.interview.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.telroFen.interview.TelroFen;
import com.telroFen.interview.R;
import com.telroFen.interview.adapter.HomeJobFairAdapter;
import com.telroFen.interview.adapter.HomeYourJobAdapter;
import com.telroFen.interview.adapter.OpeningItemListener;
import com.telroFen.interview.data.FunctionalAreasList;
import com.telroFen.interview.data.JobFairListData;
import com.telroFen.interview.data.Setting;
import com.telroFen.interview.db.OpeningDAO;

import java.util.ArrayList;

/**
 * Shows job fairs filtered by the user's functional areas. setTelroFen must be called before
 * the view is created, because onCreateView reads the setting and opens OpeningDAO through it.
 */
public class HomeJobFairFragment extends Fragment {


    TelroFen telroFen;
    SwipeRefreshLayout swipeRefreshLayout;
    OpeningItemListener openingItemListener;

    Setting setting;
    /**
     * Starts empty and is replaced only by a non-empty area list from the setting.
     */
    ArrayList<String> tegString = new ArrayList<>();
    HomeYourJobAdapter homeYourJobAdapter;
    ArrayList<JobFairListData> jobFairListData = new ArrayList<>();
    View emptyView;

    public HomeJobFairFragment() {
        // Required empty public constructor
    }

    public void setOpeningItemListener(OpeningItemListener openingItemListener) {
        this.openingItemListener = openingItemListener;
    }

    public void setTelroFen(TelroFen telroFen) {
        this.telroFen = telroFen;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_job_fair_fregment, container, false);

        RecyclerView jobFairList = (RecyclerView) view.findViewById(R.id.jobFairList);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.job_swipe_container);
        emptyView = view.findViewById(R.id.job_empty_view);

        jobFairList.setHasFixedSize(true);
        setting = telroFen.getSetting();
        // Gson returns null for a null or empty JSON string, which the check below handles.
        FunctionalAreasList functionalAreasList = new Gson().fromJson(setting.getUserFunctionalAreas(), FunctionalAreasList.class);
        if (functionalAreasList != null) {
            ArrayList<String> tegStringTmp = functionalAreasList.getFunctionalAreasList();
            // Because the field outlives a recreated view, a stored empty list keeps whatever
            // tegString already held.
            if (tegStringTmp != null && tegStringTmp.size() > 0) {
                tegString = tegStringTmp;
            }
        }

        OpeningDAO openingDAO = new OpeningDAO(telroFen);
        jobFairListData = openingDAO.getAllJobFair(tegString);
        // getAllJobFair must return a non-null list here; an empty result hides the RecyclerView
        // and shows emptyView.
        if(jobFairListData.size() == 0 ){
            emptyView.setVisibility(View.VISIBLE);
            jobFairList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            jobFairList.setVisibility(View.VISIBLE);
        }
        // The adapter is set even when the list is empty, so the RecyclerView always has one.
        HomeJobFairAdapter jobFairAdapter = new HomeJobFairAdapter(jobFairListData,telroFen, openingItemListener);
        jobFairList.setLayoutManager(new LinearLayoutManager(getContext()));
        jobFairList.setAdapter(jobFairAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hands the layout and the constant 1 to the listener; this fragment does not
                // rebuild jobFairListData on refresh.
                openingItemListener.refreshData(swipeRefreshLayout, 1);
            }
        });


        return view;
    }
}
