// Stand-in for the ad SDK's AdSize: no ad network is reachable here.
package com.google.android.gms.ads;

/** The size of a banner; the stand-in shows no ad, so it holds nothing. */
public final class AdSize {
    /**
     * Holds no width or height, unlike the SDK's BANNER.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
