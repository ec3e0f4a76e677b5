/*
 * Stand-in for Unity Ads, which is not rebuilt here: only the members that the agent calls,
 * answering without any network.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * One video placement. A game id makes its ad ready, later on the main thread; an empty one is
 * refused. A shown ad is watched to its end.
 */
public final class UnityAds {
    public enum FinishState {
        COMPLETED
    }

    public enum UnityAdsError {
        INVALID_ARGUMENT, SHOW_ERROR
    }

    static final String PLACEMENT = "video";

    private static IUnityAdsListener listener = null;
    private static boolean ready = false;

    private UnityAds() {
    }

    public static void initialize(Activity activity, final String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
        ready = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (gameId.length() > 0) {
                    ready = true;
                    listener.onUnityAdsReady(PLACEMENT);
                } else {
                    listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "Empty game id");
                }
            }
        });
    }

    /**
     * Ignored here, while Unity Ads turns on debug logging.
     */
    public static void setDebugMode(boolean debugMode) {
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity) {
        post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    listener.onUnityAdsStart(PLACEMENT);
                    // Always COMPLETED here, while Unity Ads can also finish with SKIPPED or
                    // ERROR.
                    listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
                } else {
                    listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "No ad is ready");
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
