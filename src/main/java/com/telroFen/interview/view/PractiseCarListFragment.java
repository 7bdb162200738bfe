/*
 * Shows a list of Car objects supplied by the caller in a popup, with a cross view that asks the
 * listener to close. setCarsList and setQuestionPractiseListener are meant to be called before the
 * view is created. onCreateView calls popularCars to build the adapter and then passes the
 * listener on to it.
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
import com.telroFen.interview.adapter.PractiseCarListAdeptor;
import com.telroFen.interview.data.Car;

import java.util.ArrayList;

public class PractiseCarListFragment extends Fragment {
    private static final String LOGGING_TAG = "CarListFragment";

    private Context context;

    private ListView carListView;
    private PractiseCarListAdeptor carListAdeptor;
    private ArrayList<Car> carsList = new ArrayList<>();

    private View crossView;

    /**
     * Keeps the caller's list by reference, so the adapter shows that same list object.
     */
    public void setCarsList(ArrayList<Car> carsList) {
        this.carsList = carsList;
    }

    private QuestionPractiseListener questionPractiseListener;

    public void setQuestionPractiseListener(QuestionPractiseListener questionPractiseListener) {
        this.questionPractiseListener = questionPractiseListener;
    }

    public PractiseCarListFragment() {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.car_pop_up_view, container, false);
        carListView = (ListView) view.findViewById(R.id.carListView);
        crossView = view.findViewById(R.id.carCross);
        crossView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionPractiseListener.close();
            }
        });
        // Must run before the next statement, because popularCars is what creates carListAdeptor;
        // reversing the order would dereference a null adapter.
        popularCars(context);

        carListAdeptor.setQuestionPractiseListener(questionPractiseListener);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Uses carListView, so it only works after onCreateView has looked up the list view. A null
     * cars list is replaced with an empty list.
     */
    public void popularCars(Context context) {

        Log.d(LOGGING_TAG, "popularCars");

        if (null == carsList) {
            carsList = new ArrayList<>();
        }
        Log.d(LOGGING_TAG, "carsList = " + carsList);
        carListAdeptor = new PractiseCarListAdeptor(context, carsList);
        carListView.setAdapter(carListAdeptor);


    }
}
