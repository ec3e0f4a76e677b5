/*
 * Stand-in for the Facebook SDK, whose sign-in and sharing are not rebuilt here: only the members
 * that the Facebook agent calls. Its screens are started for a result on the activity and answer
 * through CallbackManager; the Graph API is answered from an in-memory graph. No network.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Starts the login screen with the permissions asked for. Its successful answer describes the
 * token in its extras and, when it gives a name, the profile; both become current.
 */
public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    public static final String ACTION = "com.facebook.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_APPLICATION_ID = "application_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_NAME = "name";

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback, new CallbackManager.ResultReader<LoginResult>() {
            @Override
            public LoginResult read(Intent data) {
                ArrayList<String> granted = data.getStringArrayListExtra(EXTRA_PERMISSIONS);
                AccessToken accessToken = new AccessToken(data.getStringExtra(EXTRA_ACCESS_TOKEN),
                        data.getStringExtra(EXTRA_APPLICATION_ID), data.getStringExtra(EXTRA_USER_ID),
                        granted == null ? new HashSet<String>() : new HashSet<String>(granted));
                AccessToken.setCurrentAccessToken(accessToken);
                String name = data.getStringExtra(EXTRA_NAME);
                if (name != null) {
                    // The profile is built straight from the answer's extras, while the real SDK
                    // fetches it from the Graph API after login.
                    Profile.setCurrentProfile(new Profile(accessToken.getUserId(), name));
                }
                return new LoginResult(accessToken);
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    /**
     * This starts the same screen as the read-permission call, while the real SDK rejects read
     * permissions passed here, and publish permissions passed to the read call.
     */
    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    private void logIn(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION).putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
