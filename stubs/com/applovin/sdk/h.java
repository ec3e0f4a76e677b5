/*
 * Stand-in for the AppLovin SDK, which is not rebuilt here: only the members that the agent calls,
 * under the one-letter names it calls them by, answering without any network.
 */
package com.applovin.sdk;

/** Hears a video's playback. */
public interface h {
    void videoPlaybackBegan(a ad);

    void videoPlaybackEnded(a ad, double percentWatched, boolean fullyWatched);
}
