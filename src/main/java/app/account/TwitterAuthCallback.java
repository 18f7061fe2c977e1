/*
 * Handles the Twitter authorization result. Success asks the sign-in fragment to fetch the Twitter
 * profile. Failure prints the error, cancels the pending authorization on the auth client and
 * shows an authorize-failed toast.
 */
package app.account;

import com.evtanix.usstock.R;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import app.util.ToastUtils;

public class TwitterAuthCallback extends Callback<TwitterSession> {

    public final SignInFragment signInFragment;

    public TwitterAuthCallback(SignInFragment signInFragment) {
        this.signInFragment = signInFragment;
    }

    @Override
    public void failure(TwitterException e) {
        e.printStackTrace();
        SignInFragment.getTwitterAuthClient(signInFragment).cancelAuthorize();
        ToastUtils.show(signInFragment.getContext(), R.string.authorize_failed);
    }

    @Override
    public void success(Result<TwitterSession> result) {
        SignInFragment.triggerTwitterProfile(signInFragment);
    }
}
