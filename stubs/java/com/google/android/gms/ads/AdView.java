// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads banner). It is an empty
// FrameLayout: no ad is ever served, so loading leaves it without content.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    /** Used when the view is inflated from a layout. */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no ad server, so nothing is shown. */
    public void loadAd(AdRequest adRequest) {
        removeAllViews();
    }
}
