/*
 * Stand-in for the Facebook SDK, whose sign-in and sharing are not rebuilt here: only the members
 * that the Facebook agent calls. Its screens are started for a result on the activity and answer
 * through CallbackManager; the Graph API is answered from an in-memory graph. No network.
 */
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Carries only the token, while the real result also lists the granted and declined permissions.
 */
public class LoginResult {
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
