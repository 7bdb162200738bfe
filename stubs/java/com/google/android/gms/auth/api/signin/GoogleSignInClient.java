// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (Google Sign-In): its
// sign-in intent opens the stand-in's SignInActivity.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /** Start it for a result; hand the result data to GoogleSignIn.getSignedInAccountFromIntent. */
    public Intent getSignInIntent() {
        return new Intent(context, SignInActivity.class)
                .putExtra(SignInActivity.EXTRA_ASK_EMAIL, options.emailRequested);
    }
}
