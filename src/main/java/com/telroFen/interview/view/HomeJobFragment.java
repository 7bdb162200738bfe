/*
 * Reads the user's functional areas as JSON from the Setting held by telroFen, passes them to
 * OpeningDAO.getAllNewJobs, and binds the returned list to a RecyclerView through HomeJobAdapter.
 * All loading happens once in onCreateView, and the size of the result decides whether the list or
 * the empty view shows. A pull-to-refresh does no loading here; it calls
 * OpeningItemListener.refreshData with the layout and the value 0.
 */
package com.telroFen.interview.view;

import android.os.Bundle;
import android.util.Log;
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
import com.telroFen.interview.adapter.HomeJobAdapter;
import com.telroFen.interview.adapter.HomeYourJobAdapter;
import com.telroFen.interview.adapter.OpeningItemListener;
import com.telroFen.interview.data.FunctionalAreasList;
import com.telroFen.interview.data.JobFairListData;
import com.telroFen.interview.data.Setting;
import com.telroFen.interview.db.OpeningDAO;

import java.util.ArrayList;

/**
 * Lists new job openings filtered by the user's saved functional areas. Call setTelroFen and
 * setOpeningItemListener before the view is created, because onCreateView and the refresh callback
 * both dereference them.
 */
public class HomeJobFragment extends Fragment {
    String LOGGING_TEG = "HomeJobFragment";
    View emptyView;
    HomeYourJobAdapter homeYourJobAdapter;
    TelroFen telroFen;
    OpeningItemListener openingItemListener;
    SwipeRefreshLayout swipeRefreshLayout;
    Setting setting;
    /**
     * Tags sent to the DAO; starts as an empty list and is replaced only by a non-empty saved
     * list.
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
        View rootView = inflater.inflate(R.layout.home_job_fregment, container, false);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.jobRecycleView);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.job_swipe_container);
        emptyView = rootView.findViewById(R.id.job_empty_view);

        // Lets the RecyclerView skip relayout of itself when adapter contents change, since its
        // size doesn't depend on them.
        recyclerView.setHasFixedSize(true);
        setting = telroFen.getSetting();
        Gson gson = new Gson();
        // Gson returns null for a null input string, so the parsed object is checked before use.
        FunctionalAreasList functionalAreasList = gson.fromJson(setting.getUserFunctionalAreas(), FunctionalAreasList.class);
        if (functionalAreasList != null) {
            ArrayList<String> tegStringList = functionalAreasList.getFunctionalAreasList();
            // A null or empty parsed list leaves tegString as it was, so the DAO still gets a
            // non-null list.
            if (tegStringList != null && tegStringList.size() > 0) {
                tegString = tegStringList;
            }
        }
        OpeningDAO openingDAO = new OpeningDAO(telroFen);
        // The field now holds the DAO's list, and the adapter below gets that same reference.
        jobFairListData = openingDAO.getAllNewJobs(tegString);
        Log.d(LOGGING_TEG, " jobFairListData " + jobFairListData);

        // An empty result shows the placeholder and hides the list, otherwise the reverse; the
        // adapter is attached in both cases.
        if (jobFairListData.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        HomeJobAdapter adapter = new HomeJobAdapter(jobFairListData, telroFen, openingItemListener);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The fragment never calls setRefreshing(false) itself; the listener gets the layout and
        // 0, so it holds what it needs to end the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                openingItemListener.refreshData(swipeRefreshLayout, 0);
            }
        });
        return rootView;
    }
}
