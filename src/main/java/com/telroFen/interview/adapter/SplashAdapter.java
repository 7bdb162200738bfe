/*
 * PagerAdapter for the splash pages. Each page inflates splash_item with an image, or a default
 * image when the image resource is 0, plus a text. Only the last page, at position imageCount - 1,
 * shows the Facebook login button, registered with the supplied CallbackManager and callback, and
 * the Google sign-in button, whose clicks go to the activity's onClick with the page view. Each
 * page's key is its inflated view, added to the container in instantiateItem and removed in
 * destroyItem, so isViewFromObject compares by identity.
 */
package com.telroFen.interview.adapter;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.telroFen.interview.DummySplashActivity;
import com.telroFen.interview.TelroFen;
import com.telroFen.interview.R;
import com.telroFen.interview.data.SplashData;

import java.util.ArrayList;

public class SplashAdapter extends PagerAdapter {

    /**
     * The page count is fixed at construction from the list size; later changes to the list do not
     * change getCount.
     */
    private int imageCount;
    private CallbackManager callbackManager;
    private FacebookCallback<LoginResult> loginResultFacebookCallback;
    private Resources resources;
    private TelroFen telroFen;
    private SharedPreferences mPrefs;
    private ArrayList<SplashData> splashDataList = new ArrayList<>();
    private LayoutInflater inflater;
    private String LOGGING_TAG = "SplashAdapter";
    private DummySplashActivity context;

    public SplashAdapter(ArrayList<SplashData> splashDataList, DummySplashActivity context, CallbackManager callbackManager, FacebookCallback<LoginResult> loginResultFacebookCallback) {
        this.loginResultFacebookCallback = loginResultFacebookCallback;
        this.callbackManager = callbackManager;
        this.splashDataList = splashDataList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageCount = splashDataList.size();
        // Requires the activity's Application to be TelroFen, since it is cast directly to read
        // its resources.
        telroFen = ((TelroFen) context.getApplication());
        resources = telroFen.getAppResources();
    }

    @Override
    public int getCount() {
        Log.d(LOGGING_TAG, splashDataList.size() + "");
        Log.d(LOGGING_TAG, imageCount + "");

        return imageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key object.
        return o == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Log.d(LOGGING_TAG, " Position " + position);
        // Inflated without a parent; container.addView below attaches it to the pager.
        final View imageLayout = inflater.inflate(R.layout.splash_item, null);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.splashImage);
        final TextView textView = (TextView) imageLayout.findViewById(R.id.splashText);

        ImageView imageView1 = (ImageView) imageLayout.findViewById(R.id.defaultImageView);

        LoginButton loginButton = (LoginButton) imageLayout.findViewById(R.id.login_button);
        SignInButton googleLoginButton = (SignInButton) imageLayout.findViewById(R.id.googleLogin);

        final SplashData splashData = splashDataList.get(position);
        // The Google button starts hidden on every page and is shown only on the last page below.
        googleLoginButton.setVisibility(View.GONE);
        googleLoginButton.setSize(SignInButton.SIZE_WIDE);
        Log.d(LOGGING_TAG, " Position " + position + " image id " + splashData.getImageResource());
        // A resource id of 0 means no image, so the default image view is shown instead.
        if(splashData.getImageResource() == 0){
            imageView.setVisibility(View.GONE);
            imageView1.setVisibility(View.VISIBLE);
        }
        else {
            imageView1.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(splashData.getImageResource());
        }
        googleLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(LOGGING_TAG, "Click");
                // Forwards the click to the activity, passing the page layout as the clicked view.
                context.onClick(imageLayout);
            }
        });
        textView.setText(splashData.getTextResource());
        // On the last page the text is hidden and both login buttons appear. The Facebook button
        // requests the email permission and reports to the constructor's callback. Example: with 3
        // entries, only position 2 shows them.
        if (position == imageCount - 1) {
            googleLoginButton.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setReadPermissions("email");
            loginButton.registerCallback(callbackManager, loginResultFacebookCallback);
        }

        container.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
