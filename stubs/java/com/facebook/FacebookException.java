// Stand-in for com.facebook.FacebookException (Facebook SDK error). The stand-ins never fail, so
// none is thrown; callers only receive the type in FacebookCallback.onError.
package com.facebook;

public class FacebookException extends RuntimeException {
}
