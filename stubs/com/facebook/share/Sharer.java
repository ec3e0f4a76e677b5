/*
 * Stand-in for the Facebook SDK, whose sign-in and sharing are not rebuilt here: only the members
 * that the Facebook agent calls. Its screens are started for a result on the activity and answer
 * through CallbackManager; the Graph API is answered from an in-memory graph. No network.
 */
package com.facebook.share;

public interface Sharer {
    /**
     * Empty here, while the real result also carries the id of the shared post.
     */
    class Result {
    }
}
