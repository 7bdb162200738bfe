/*
 * Parses the saved functional areas from the Setting JSON, queries OpeningDAO.getAllAttemptJob
 * with them, and feeds the result to HomeYourJobAdapter on a RecyclerView. The list is loaded only
 * in onCreateView, and its size picks between the list and the empty view. Swiping to refresh
 * passes the layout and the value 2 to OpeningItemListener.refreshData instead of reloading here.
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
import com.telroFen.interview.adapter.HomeYourJobAdapter;
import com.telroFen.interview.adapter.OpeningItemListener;
import com.telroFen.interview.data.FunctionalAreasList;
import com.telroFen.interview.data.JobFairListData;
import com.telroFen.interview.data.Setting;
import com.telroFen.interview.db.OpeningDAO;

import java.util.ArrayList;

/**
 * Lists the jobs returned by getAllAttemptJob for the user's saved functional areas. Both setters
 * must run before onCreateView, which uses telroFen at once and hands the listener to the
 * adapter and the refresh callback.
 */
public class HomeYourJobFragment extends Fragment {

    TelroFen telroFen;
    OpeningItemListener openingItemListener;
    SwipeRefreshLayout swipeRefreshLayout;
    HomeYourJobAdapter homeYourJobAdapter;
    Setting setting;
    View emptyView;

    /**
     * Default filter for the DAO, kept as an empty list when no non-empty areas are saved.
     */
    ArrayList<String> tegString = new ArrayList<>();
    ArrayList<JobFairListData> jobFairListData = new ArrayList<JobFairListData>();

    public void setOpeningItemListener(OpeningItemListener openingItemListener) {
        this.openingItemListener = openingItemListener;
    }


    public void setTelroFen(TelroFen telroFen) {
        this.telroFen = telroFen;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_your_job_fregment, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.yourJobList);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.job_swipe_container);
        emptyView = rootView.findViewById(R.id.job_empty_view);
        recyclerView.setHasFixedSize(true);
        // telroFen is used at once, so a fragment shown before setTelroFen ran would throw here.
        setting = telroFen.getSetting();
        Gson gson = new Gson();
        // fromJson yields null for a null stored value, which the check below handles.
        FunctionalAreasList functionalAreasList = gson.fromJson(setting.getUserFunctionalAreas(), FunctionalAreasList.class);

        if (functionalAreasList != null) {
            ArrayList<String> tegStringList = functionalAreasList.getFunctionalAreasList();
            // Only a non-null, non-empty list overrides tegString; otherwise the earlier value is
            // kept.
            if (tegStringList != null && tegStringList.size() > 0) {
                tegString = tegStringList;
            }
        }
        OpeningDAO openingDAO = new OpeningDAO(telroFen);
        jobFairListData = openingDAO.getAllAttemptJob(tegString);
        // With no jobs, the placeholder replaces the list; the adapter is still set below with the
        // empty list.
        if (jobFairListData.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }


        // The adapter gets the same listener the refresh callback uses.
        HomeYourJobAdapter adapter = new HomeYourJobAdapter(jobFairListData, telroFen, openingItemListener);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Stopping the refresh spinner is not done in this fragment; the layout is handed to the
        // listener together with 2.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                openingItemListener.refreshData(swipeRefreshLayout, 2);
            }
        });
        return rootView;
    }
}
