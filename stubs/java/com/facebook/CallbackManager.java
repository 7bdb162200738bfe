// Stand-in for com.facebook.CallbackManager (Facebook SDK): routes the result of an activity that
// a Facebook button started to the callback registered for its request code. The host activity
// passes every result to onActivityResult; results of other request codes are left alone.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.SparseArray;

public class CallbackManager {
    private final SparseArray<ResultCallback> callbacks = new SparseArray<>();

    /** Receives the result of one request code. */
    public interface ResultCallback {
        void onActivityResult(int resultCode, Intent data);
    }

    /** Replaces any callback registered before for the same request code. */
    public void registerCallback(int requestCode, ResultCallback callback) {
        callbacks.put(requestCode, callback);
    }

    /** Returns whether the result belonged to a registered callback. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(resultCode, data);
        return true;
    }

    /** The activity a view's context belongs to, which starts the Facebook screens. */
    public static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
