/*
 * Declares the calls a social agent answers for login, user info, friends, sharing, game requests
 * and app invites. Most calls report asynchronously through a SocialCallback, while getUserInfo
 * and getLoginResult return the latest result directly. The host activity must forward
 * onActivityResult so that the agent can finish the screens it started.
 */
package com.ralbeFen;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * Base of the social agents. init keeps the activity; the agent runs the runnable once it is
 * ready.
 */
public abstract class BaseSocialAgent
{
    protected Activity activity = null;

    /**
     * The base stores the activity and never runs the runnable, so a subclass that overrides init
     * has to call it itself.
     */
    public void init( Activity activity, Runnable runnable )
    {
        this.activity = activity;
    }

    public abstract boolean isSupported();

    public abstract int getType();

    public abstract boolean needsPayment();

    public abstract HashMap<String,String> getConfig();

    public abstract String getAppId();

    public abstract boolean isLoggedIn();

    public abstract void login( SocialCallback onLogin );

    public abstract void logout();

    public abstract SocialResult getUserInfo();

    public abstract void loadUserInfo( SocialCallback onLoadUserInfo );

    public abstract void fetchUserInfo( SocialCallback callback, int type );

    public abstract void sendGameRequest( int type, String[] userIds, String title, String message, SocialCallback callback );

    public abstract SocialResult getLoginResult();

    public abstract void share( HashMap<String,String> params, SocialCallback onShare );

    public abstract void onActivityResult( Activity activity, int requestCode, int resultCode, Intent data );

    public abstract Boolean canShowAppInvite();

    public abstract void sendAppInvite( HashMap<String,String> params, SocialCallback onInvite );
}
