/*
 * Stand-in for the Facebook SDK, whose sign-in and sharing are not rebuilt here: only the members
 * that the Facebook agent calls. Its screens are started for a result on the activity and answer
 * through CallbackManager; the Graph API is answered from an in-memory graph. No network.
 */
package com.facebook;

public final class Profile {
    /**
     * The current profile is held only in memory here, while the real SDK also caches it and
     * announces each change.
     */
    private static Profile currentProfile = null;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
