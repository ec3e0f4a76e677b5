/*
 * Stand-in for Facebook Audience Network, which is not rebuilt here: only the members that the
 * agent calls, answering without any network.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Loads the ad of a placement id and calls its listener later on the main thread: onAdLoaded, or
 * onError for an empty placement id. After destroy() it calls back no more.
 */
class AdLoader {
    final Ad ad;
    final String placementId;
    boolean loaded = false;
    boolean destroyed = false;

    AdLoader(Ad ad, String placementId) {
        this.ad = ad;
        this.placementId = placementId;
    }

    void load(final AdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                loaded = placementId.length() > 0;
                if (loaded) {
                    listener.onAdLoaded(ad);
                } else {
                    listener.onError(ad, new AdError(AdError.INVALID_PLACEMENT_ID, "Invalid placement id"));
                }
            }
        });
    }

    void post(final Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    runnable.run();
                }
            }
        });
    }
}
