// Stand-in for com.google.android.gms.common.api.ApiException (Google Play services): a failed
// call, named by its status code.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
    }
}
