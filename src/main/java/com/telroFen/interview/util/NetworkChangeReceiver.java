package com.telroFen.interview.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Tells what kind of network the device is connected to. As a receiver of connectivity changes
 * it logs the new state.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String LOGGING_TAG = "NetworkChangeReceiver";

    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    /**
     * TYPE_WIFI or TYPE_MOBILE (any other connected network counts as mobile) for a connected
     * device, TYPE_NOT_CONNECTED otherwise.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return TYPE_NOT_CONNECTED;
        }
        return networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(LOGGING_TAG, "onReceive() status = " + getConnectivityStatus(context));
    }
}
