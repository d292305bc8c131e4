/*
 * Stand-in for the Google Mobile Ads request and its builder; the stand-in ads load nothing, so a
 * request carries nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        /**
         * The id is ignored, unlike the SDK, where it marks that device for test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
