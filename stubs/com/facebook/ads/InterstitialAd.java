/*
 * Stand-in for Facebook Audience Network, which is not rebuilt here: only the members that the
 * agent calls, answering without any network.
 */
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad: once loaded, show() displays it and the user dismisses it; before that, nothing. */
public class InterstitialAd implements Ad {
    private final AdLoader loader;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        loader = new AdLoader(this, placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        loader.load(listener);
    }

    public boolean show() {
        if (!loader.loaded) {
            return false;
        }
        loader.loaded = false;
        loader.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialDisplayed(InterstitialAd.this);
                // Dismissal follows display at once in the same posted task, while the real
                // interstitial stays on screen until the user closes it.
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }

    @Override
    public void destroy() {
        loader.destroyed = true;
    }
}
