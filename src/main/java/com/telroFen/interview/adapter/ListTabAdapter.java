/*
 * Builds the fragments of a tabbed pager from the page position. Each time the pager asks, getItem
 * creates a new list fragment and wires the shared TabListListener into it; only the question
 * fragment also receives the TelroFen object. getCount reports the tab count given at
 * construction, so the caller must pass a count that matches the tabs it shows.
 */
package com.telroFen.interview.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telroFen.interview.TelroFen;
import com.telroFen.interview.view.CarListFragment;
import com.telroFen.interview.view.ExperienceListFragment;
import com.telroFen.interview.view.QuestionListFragment;
import com.telroFen.interview.view.TabListListener;

/**
 * ListActivity's pager: position 0 the Hr questions, 1 the cars, 2 the experiences, the order in
 * which the activity adds its tabs. Each fragment gets the listener for its add button.
 */
public class ListTabAdapter extends FragmentStatePagerAdapter {

    private final int numOfTabs;
    private final TelroFen telroFen;
    private final TabListListener tabListListener;

    public ListTabAdapter(FragmentManager fragmentManager, int numOfTabs, TelroFen telroFen, TabListListener tabListListener) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is resumed;
        // the others stay at most started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.numOfTabs = numOfTabs;
        this.telroFen = telroFen;
        this.tabListListener = tabListListener;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                CarListFragment carListFragment = new CarListFragment();
                carListFragment.setTabListListener(tabListListener);
                return carListFragment;
            case 2:
                ExperienceListFragment experienceListFragment = new ExperienceListFragment();
                experienceListFragment.setTabListListener(tabListListener);
                return experienceListFragment;
            // Any position other than 1 or 2, including 0 and any position above 2, yields a
            // question list.
            default:
                QuestionListFragment questionListFragment = new QuestionListFragment();
                questionListFragment.setTelroFen(telroFen);
                questionListFragment.setTabListListener(tabListListener);
                return questionListFragment;
        }
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}
