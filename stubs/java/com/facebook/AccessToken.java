// Stand-in for com.facebook.AccessToken (Facebook SDK). There is no server here, so the token
// carries the account entered at sign-in, which the Graph "me" request answers from.
package com.facebook;

public final class AccessToken {
    final String userId;
    /** Null when the e-mail permission was not asked for. */
    final String email;

    public AccessToken(String userId, String email) {
        this.userId = userId;
        this.email = email;
    }
}
