/*
 * Stand-in for the Google Mobile Ads banner size: it keeps the width in dp that it is given.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    /**
     * The SDK also works out an adaptive height; this stub keeps only the width.
     */
    public static AdSize getCurrentOrientationBannerAdSizeWithWidth(Context context, int width) {
        return new AdSize(width);
    }

    public int getWidth() {
        return width;
    }
}
