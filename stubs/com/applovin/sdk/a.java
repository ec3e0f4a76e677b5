/*
 * Stand-in for the AppLovin SDK, which is not rebuilt here: only the members that the agent calls,
 * under the one-letter names it calls them by, answering without any network.
 */
package com.applovin.sdk;

/** An ad. */
public interface a {
}
