/*
 * Stand-in for the Vungle publisher SDK, which is not rebuilt here: only the members that the agent
 * calls, answering without any network.
 */
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * With an app id an ad is playable, later on the main thread; with an empty one none is. A played
 * ad is watched to its end and used up, and the next one is fetched. Between onPause and onResume
 * nothing plays.
 */
public class VunglePub {
    private static final VunglePub INSTANCE = new VunglePub();

    private EventListener[] listeners = new EventListener[0];
    private String appId = "";
    private boolean playable = false;
    private boolean paused = false;

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, String appId) {
        this.appId = appId;
        playable = false;
        post(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        });
        return true;
    }

    private void fetch() {
        playable = appId.length() > 0;
        for (EventListener listener : listeners) {
            listener.onAdPlayableChanged(playable);
        }
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners = eventListeners;
    }

    public void clearEventListeners() {
        listeners = new EventListener[0];
    }

    public boolean isAdPlayable() {
        return playable;
    }

    public void playAd() {
        post(new Runnable() {
            @Override
            public void run() {
                if (paused || !playable) {
                    String reason = paused ? "Paused" : "No ad is playable";
                    for (EventListener listener : listeners) {
                        listener.onAdUnavailable(reason);
                    }
                    return;
                }
                playable = false;
                for (EventListener listener : listeners) {
                    listener.onAdStart();
                    // Always reported as fully watched with no click here, while the SDK passes
                    // how the ad was watched and whether its call to action was clicked.
                    listener.onAdEnd(true, false);
                    listener.onAdPlayableChanged(false);
                }
                fetch();
            }
        });
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
