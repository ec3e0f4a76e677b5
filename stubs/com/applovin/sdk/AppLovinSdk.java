/*
 * Stand-in for the AppLovin SDK, which is not rebuilt here: only the members that the agent calls,
 * under the one-letter names it calls them by, answering without any network.
 */
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private static AppLovinSdk instance = null;

    private AppLovinSdk() {
    }

    /** Initialises the SDK. */
    public static void b(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
    }

    /** The SDK, or null before it is initialised. */
    public static AppLovinSdk c(Context context) {
        return instance;
    }
}
