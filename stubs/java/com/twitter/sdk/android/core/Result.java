// Stand-in for Twitter Kit (not served by any registry here): only the members the app calls; signs no one in by itself.
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
