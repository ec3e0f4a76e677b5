/*
 * Stand-in for Facebook Audience Network, which is not rebuilt here: only the members that the
 * agent calls, answering without any network.
 */
package com.facebook.ads;

/** A banner height in dp. */
public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
