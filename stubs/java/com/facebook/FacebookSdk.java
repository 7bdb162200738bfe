// Stand-in for com.facebook.FacebookSdk (Facebook SDK entry point). The stand-in keeps its state
// in plain classes, so there is nothing to initialise.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
    }
}
