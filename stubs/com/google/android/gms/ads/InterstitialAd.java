/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not rebuilt here: only the members that
 * the agents call, answering without any network.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad: once loaded, show() opens it and the user closes it; before that, nothing. */
public final class InterstitialAd {
    private final AdLoader loader = new AdLoader();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        loader.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        loader.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loader.load();
    }

    public void show() {
        if (!loader.loaded) {
            return;
        }
        loader.loaded = false;
        AdLoader.post(new Runnable() {
            @Override
            public void run() {
                // Opened and closed in one step here, with no screen shown, while the SDK calls
                // onAdClosed only when the user dismisses the ad.
                loader.listener.onAdOpened();
                loader.listener.onAdClosed();
            }
        });
    }
}
