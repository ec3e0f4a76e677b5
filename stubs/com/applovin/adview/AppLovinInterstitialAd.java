/*
 * Stand-in for the AppLovin SDK, which is not rebuilt here: only the members that the agent calls,
 * under the one-letter names it calls them by, answering without any network.
 */
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {
    }

    /** True while an interstitial is ready, which is once the SDK is initialised. */
    public static boolean b(Context context) {
        return AppLovinSdk.c(context) != null;
    }

    /** Shows the interstitial of that placement. */
    public static void a(Activity activity, String placement) {
    }
}
