/*
 * Stand-in for the game's native side, the engine, which is not rebuilt here: a Robolectric shadow
 * of SocialManagerNative that keeps the last friends list it was handed, so that a run can read it.
 */
package com.ralbeFen;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;

@Implements(SocialManagerNative.class)
public class ShadowSocialManagerNative
{
    public static int lastType = -1;
    public static HashMap lastFriends = null;

    @Implementation
    public static void nativeOnUpdateInviteFriendInfoFinish(int type, HashMap friends)
    {
        // Only records the call; the engine's native method is not run.
        lastType = type;
        lastFriends = friends;
    }
}
