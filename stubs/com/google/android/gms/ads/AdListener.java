// Stand-in for the ad SDK's AdListener: no ad network is reachable here.
package com.google.android.gms.ads;

/** Receives the outcome of AdView.loadAd. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
