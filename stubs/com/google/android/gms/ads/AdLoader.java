/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not rebuilt here: only the members that
 * the agents call, answering without any network.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Loads an ad for an ad unit id, answering later on the main thread: onAdLoaded, or
 * onAdFailedToLoad for an empty id, which the service refuses as an invalid request.
 */
class AdLoader {
    String adUnitId = "";
    AdListener listener = new AdListener() {
    };
    boolean loaded = false;

    void load() {
        post(new Runnable() {
            @Override
            public void run() {
                loaded = adUnitId.length() > 0;
                if (loaded) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
