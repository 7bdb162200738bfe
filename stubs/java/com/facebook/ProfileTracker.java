// Stand-in for com.facebook.ProfileTracker (Facebook SDK): tracks from construction until
// stopTracking, and is told of each change of the current Profile.
package com.facebook;

public abstract class ProfileTracker {

    public ProfileTracker() {
        Profile.TRACKERS.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
        Profile.TRACKERS.remove(this);
    }
}
