// Stand-in for com.facebook.login.LoginManager (Facebook Login), limited to logging out.
package com.facebook.login;

import com.facebook.Profile;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Ends the session: there is no current profile afterwards. */
    public void logOut() {
        Profile.setCurrentProfile(null);
    }
}
