/*
 * Stand-in for the Google Mobile Ads SDK's AdView (an ad service, not rebuilt here): it shows a
 * plain "Ad" placeholder and loads nothing. Only the members that the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    /**
     * The placeholder keeps its own size.
     */
    public void setAdSize(AdSize adSize) {
    }

    /**
     * No ad is loaded, so the unit id is not kept.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loads nothing: the placeholder stays.
     */
    public void loadAd(AdRequest request) {
    }
}
