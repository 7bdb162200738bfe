// Stand-in for com.facebook.Profile (Facebook SDK): the signed-in user's profile, set by the
// LoginButton stand-in at sign-in and cleared by LoginManager.logOut.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public final class Profile {
    /** ProfileTrackers that are tracking; told of every change of the current profile. */
    static final List<ProfileTracker> TRACKERS = new ArrayList<>();
    private static Profile currentProfile;
    private final String id;
    private final String firstName;

    public Profile(String id, String firstName) {
        this.id = id;
        this.firstName = firstName;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile oldProfile = currentProfile;
        currentProfile = profile;
        if (oldProfile != profile) {
            // A copy, since a tracker may stop tracking from its callback.
            for (ProfileTracker tracker : new ArrayList<>(TRACKERS)) {
                tracker.onCurrentProfileChanged(oldProfile, profile);
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }
}
