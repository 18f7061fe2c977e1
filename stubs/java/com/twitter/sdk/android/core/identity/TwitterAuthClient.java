// Stand-in for Twitter Kit (not served by any registry here): only the members the app calls; signs no one in by itself.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/** Twitter's sign-in service can't be reached: authorize() reports a failure. */
public class TwitterAuthClient {

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        callback.failure(new TwitterException("Twitter sign-in is not available"));
    }

    public void cancelAuthorize() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
