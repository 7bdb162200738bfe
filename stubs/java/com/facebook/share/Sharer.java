// Stand-in for com.facebook.share.Sharer (Facebook Share): the result type of a share.
package com.facebook.share;

public interface Sharer {

    /** A finished share. The system share gives no post id, so it holds nothing. */
    class Result {
    }
}
