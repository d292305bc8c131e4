/*
 * Stand-in for the Google Mobile Ads banner, which no registry serves: a plain, empty View that a
 * container can hold, taking no room. It keeps the size it is given and loads nothing; there is
 * no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always zero size, unlike the SDK's banner, which takes the size of its ad.
        setMeasuredDimension(0, 0);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void loadAd(AdRequest request) {
    }

    /** Nothing was loaded, so there is nothing to release. */
    public void destroy() {
    }
}
