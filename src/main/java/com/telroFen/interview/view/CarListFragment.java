/*
 * Fragment that shows stored cars from CarDAO in a ListView, with an empty-state view, an add
 * button that forwards to TabListListener, and a help link that opens BrowserActivity. onAttach
 * stores the Context before onCreateView runs, and onCreateView uses it to load the list and to
 * build the help Intent. setTabListListener must be called before the add view is tapped, because
 * the click handler calls the listener directly.
 */
package com.telroFen.interview.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telroFen.interview.BrowserActivity;
import com.telroFen.interview.TelroFen;
import com.telroFen.interview.R;
import com.telroFen.interview.adapter.CarListAdeptor;
import com.telroFen.interview.data.Car;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.CarDAO;
import com.telroFen.interview.server.HttpUrl;

import java.util.ArrayList;

public class CarListFragment extends Fragment {

    private static final String LOGGING_TAG="CarListFragment";

    private View addCarView;
    private ListView carListView;
    private TabListListener tabListListener;
    private CarListAdeptor carListAdeptor;
    private ArrayList<Car> carsList = new ArrayList<>();
    private Context context;
    private TelroFen telroFen;
    private Resources resources;
    private View carEmptyListView;
    private View carHelpLink;

    public CarListFragment() {}

    public void setTabListListener(TabListListener tabListListener) {
        this.tabListListener = tabListListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.car_list_fragment, container,false);

        // The cast requires the application class to be TelroFen.
        telroFen = (TelroFen) getActivity().getApplication();
        resources = telroFen.getResources();
        carListView = (ListView) view.findViewById(R.id.carListView);
        addCarView = view.findViewById(R.id.newCarView);
        carHelpLink = view.findViewById(R.id.carHelpLink);
        carEmptyListView = view.findViewById(R.id.carEmptyListView);
        // The ListView shows carEmptyListView whenever the adapter has no rows.
        carListView.setEmptyView(carEmptyListView);
        addCarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabListListener.addCar();
            }
        });
        // Must run after carListView is assigned above; it uses the Context stored in onAttach.
        popularCars(context);

        carHelpLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = HttpUrl.getCarUrl();
                String browserTag = resources.getString(R.string.car_help);
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(AppConsents.BROWSER_TAG, browserTag);
                intent.putExtra(AppConsents.WEB_URL, url);
                startActivity(intent);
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
     * Each call marks all notifications and reject notifications read, reloads every car and
     * installs a new adapter. A null result from getAllCar becomes an empty list so the adapter
     * never receives null.
     */
    public void popularCars(Context context) {
        Log.d(LOGGING_TAG, "popularCars");
        // This empties the previous list object, which is the one the previous adapter still
        // holds, before carsList is reassigned.
        carsList.clear();
        CarDAO carDAO = new CarDAO(context);
        carDAO.markAllNotificationRead();
        carDAO.markAllRejectNotificationRead();
        carsList = carDAO.getAllCar();
        if(carsList == null) {
            carsList = new ArrayList<>();
        }
        Log.d(LOGGING_TAG, "carsList = " + carsList);
        carListAdeptor =  new CarListAdeptor(context, carsList);
        carListView.setAdapter(carListAdeptor);
    }
}
