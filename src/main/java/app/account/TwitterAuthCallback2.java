/*
 * Completes the Twitter authorization step for the sign-up screen. On success it asks the fragment
 * to check the credentials. On failure it shows an authorization toast, cancels the pending
 * authorization on the fragment's client and prints the stack trace.
 */
package app.account;

import com.evtanix.usstock.R;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import app.util.ToastUtils;

/**
 * 获取用户授权信息
 */
public class TwitterAuthCallback2 extends Callback<TwitterSession> {

    private final SignUpFragment fragment;

    TwitterAuthCallback2(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(Result<TwitterSession> result) {
        fragment.checkTwitterCredentials();
    }

    @Override
    public void failure(TwitterException exception) {
        ToastUtils.showToast(fragment.getContext(), R.string.authorize_failed);
        fragment.twitterAuthClient.cancelAuthorize();
        exception.printStackTrace();
    }
}
