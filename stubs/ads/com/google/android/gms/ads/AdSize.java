/*
 * Stand-in for the Google Mobile Ads SDK's AdSize (an ad service, not rebuilt here).
 */
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Full width, height chosen by the SDK.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
