// Stand-in for com.google.android.gms.common.SignInButton (Google Sign-In button): a plain Button;
// the caller sets its click listener.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SignInButton extends Button {
    public static final int SIZE_WIDE = 1;

    /** Used when the button is inflated from a layout. */
    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Sign in");
    }

    /** The wide button carries the longer label. */
    public void setSize(int buttonSize) {
        setText(buttonSize == SIZE_WIDE ? "Sign in with Google" : "Sign in");
    }
}
