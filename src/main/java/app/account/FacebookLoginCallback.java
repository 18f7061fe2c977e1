/*
 * Receives the Facebook login result. On success the access token is stored in the user manager
 * and then used to fetch the profile through the sign-in fragment. A cancellation is only logged.
 * An error prints its stack trace and shows a toast.
 */
package app.account;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.evtanix.usstock.R;

import app.stock.name.UserManager;
import app.util.AmLog;
import app.util.ToastUtils;

public class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    public final SignInFragment signInFragment;

    public FacebookLoginCallback(SignInFragment signInFragment) {
        this.signInFragment = signInFragment;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        AccessToken accessToken = loginResult.getAccessToken();
        UserManager.getInstance().setAccessToken(accessToken);
        SignInFragment.fetchFacebookProfile(signInFragment, accessToken);
    }

    @Override
    public void onCancel() {
        AmLog.d("LogInFragment", "onCancel");
    }

    @Override
    public void onError(FacebookException exception) {
        exception.printStackTrace();
        // An error message containing this code selects the limited-access message; any other
        // error shows the generic sign-in failure.
        if (exception.getMessage().contains("1348034")) {
            ToastUtils.show(signInFragment.getContext(), R.string.fb_limited_access);
        } else {
            ToastUtils.show(signInFragment.getContext(), R.string.sign_in_failed);
        }
    }
}
