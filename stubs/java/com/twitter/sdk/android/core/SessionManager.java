// Stand-in for Twitter Kit (not served by any registry here): only the members the app calls; signs no one in by itself.
package com.twitter.sdk.android.core;

/** Keeps the signed-in session; nobody signs in here, so it stays null. */
public class SessionManager<T> {
    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }
}
