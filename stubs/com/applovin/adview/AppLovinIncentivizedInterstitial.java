/*
 * Stand-in for the AppLovin SDK, which is not rebuilt here: only the members that the agent calls,
 * under the one-letter names it calls them by, answering without any network.
 */
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.a;
import com.applovin.sdk.c;
import com.applovin.sdk.d;
import com.applovin.sdk.h;

/** A rewarded video: preloaded once the SDK is initialised, then played to its end. */
public final class AppLovinIncentivizedInterstitial {
    public static final int NO_SDK = -1;

    private final Context context;
    private final a ad = new a() {
    };
    private boolean preloaded = false;

    private AppLovinIncentivizedInterstitial(Context context) {
        this.context = context;
    }

    public static AppLovinIncentivizedInterstitial b(Context context) {
        return new AppLovinIncentivizedInterstitial(context);
    }

    /** Preloads the video; a null listener preloads silently. */
    public void a(final d listener) {
        post(new Runnable() {
            @Override
            public void run() {
                preloaded = AppLovinSdk.c(context) != null;
                if (listener == null) {
                    return;
                }
                if (preloaded) {
                    listener.adReceived(ad);
                } else {
                    listener.failedToReceiveAd(NO_SDK);
                }
            }
        });
    }

    /** True while a preloaded video waits. */
    public boolean a() {
        return preloaded;
    }

    /** Plays the preloaded video to its end; it then waits for the next preload. */
    public void a(Activity activity, String placement, Object rewardListener, final h playbackListener,
            final c displayListener, Object clickListener) {
        if (!preloaded) {
            return;
        }
        preloaded = false;
        post(new Runnable() {
            @Override
            public void run() {
                displayListener.adDisplayed(ad);
                playbackListener.videoPlaybackBegan(ad);
                // Playback here always ends at 100 percent and fully watched, with no user
                // involved, while the real SDK reports how much of the video the user actually
                // saw.
                playbackListener.videoPlaybackEnded(ad, 100, true);
                displayListener.adHidden(ad);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
