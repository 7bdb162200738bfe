// Stand-in for com.facebook.login.widget.LoginButton (Facebook Login button). A click opens the
// sign-in screen of the stand-ins (SignInActivity); its result comes back through the
// CallbackManager given to registerCallback, which sets the current Profile from the entered id
// and reports a LoginResult, or onCancel when the screen was left without signing in.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.SignInActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LoginButton extends Button {
    /** Request code Facebook uses for its login screen. */
    private static final int LOGIN_REQUEST_CODE = 0xface;
    private List<String> readPermissions = Collections.emptyList();

    /** Used when the button is inflated from a layout. */
    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Log in with Facebook");
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The e-mail is asked for only with the "email" permission.
                Intent intent = new Intent(getContext(), SignInActivity.class)
                        .putExtra(SignInActivity.EXTRA_ASK_EMAIL, readPermissions.contains("email"));
                CallbackManager.findActivity(getContext())
                        .startActivityForResult(intent, LOGIN_REQUEST_CODE);
            }
        });
    }

    public void setReadPermissions(String... permissions) {
        readPermissions = Arrays.asList(permissions);
    }

    public void registerCallback(CallbackManager callbackManager,
                                 final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.ResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK || data == null) {
                    callback.onCancel();
                    return;
                }
                String id = data.getStringExtra(SignInActivity.EXTRA_ID);
                String email = data.getStringExtra(SignInActivity.EXTRA_EMAIL);
                // No name is entered, so the first name is the e-mail's local part (or the id).
                String firstName = email == null || email.isEmpty() ? id : email.split("@")[0];
                Profile.setCurrentProfile(new Profile(id, firstName));
                callback.onSuccess(new LoginResult(new AccessToken(id, email)));
            }
        });
    }
}
