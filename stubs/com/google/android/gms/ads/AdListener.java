/*
 * Stand-in for the Google Mobile Ads listener: the callback that the menus override.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * The SDK's class has more callbacks; this stub has only this one.
     */
    public void onAdClosed() {
    }
}
