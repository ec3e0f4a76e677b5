/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not rebuilt here: only the members that
 * the agents call, answering without any network.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
