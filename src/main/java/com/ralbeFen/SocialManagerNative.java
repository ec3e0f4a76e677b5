package com.ralbeFen;

import java.util.HashMap;

/**
 * The bridge into the game's native code.
 */
public class SocialManagerNative
{
    /** Hands a friends list (id to name followed by picture url) of the agent of that type. */
    public static native void nativeOnUpdateInviteFriendInfoFinish(int type, HashMap friends);
}
