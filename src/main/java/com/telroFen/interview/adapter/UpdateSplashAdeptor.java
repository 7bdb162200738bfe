/*
 * Feeds a ViewPager with one page for each SplashData entry, and each page shows that entry's
 * image and text resources. The page count is fixed from the list size at construction.
 * instantiateItem inflates a new page for a position and adds it to the pager. The pager then
 * hands that same View back to destroyItem and isViewFromObject as the page's key object.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.telroFen.interview.R;
import com.telroFen.interview.data.SplashData;

import java.util.ArrayList;

public class UpdateSplashAdeptor extends PagerAdapter {
    private ArrayList<SplashData> splashDataList = new ArrayList<>();
    private Context context;
    public UpdateAppListListener updateAppListListener;
    private LayoutInflater inflater;
    private TextView splashText;
    private Resources resources;

    private String LOGGING_TAG = "SplashAdapter";
    private int imageCount;

    public UpdateSplashAdeptor(ArrayList<SplashData> splashDataList, Context context,
                               UpdateAppListListener updateAppListListener) {
        this.splashDataList = splashDataList;
        inflater = LayoutInflater.from(context);
        // The count is taken once, so getCount does not reflect later changes to the list's size.
        imageCount = splashDataList.size();

        this.context = context;
        this.updateAppListListener = updateAppListListener;
    }

    @Override
    public int getCount() {
        Log.d(LOGGING_TAG, "" + splashDataList.size());
        Log.d(LOGGING_TAG, "" + imageCount);
        return imageCount;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the page View itself, because instantiateItem returns it.
        return object == view;
    }


    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View) object);
    }


    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        Log.d(LOGGING_TAG, " Position " + position);
        // Inflated with a null parent because the page is attached explicitly with addView below.
        View spalshItem = inflater.inflate(R.layout.update_splash_item, null);
        ImageView splashImage = (ImageView) spalshItem.findViewById(R.id.splashImage);
        TextView splashText = (TextView) spalshItem.findViewById(R.id.splashText);

        // The position runs from 0 to imageCount minus 1, so it indexes the list directly.
        SplashData splashData = splashDataList.get(position);
        Log.d(LOGGING_TAG, " Position " + position + " image id " + splashData.getImageResource());
        splashImage.setVisibility(View.VISIBLE);
        splashImage.setImageResource(splashData.getImageResource());
        splashText.setText(splashData.getTextResource());

        // Destroyed pages are removed, so the page is appended; the pager lays pages out by position.
        view.addView(spalshItem);

        return spalshItem;
    }
}
