/*
 * Receives the Facebook login result for the sign-up screen. On success it stores the access token
 * with the user manager and passes it to the fragment to fetch the profile. A cancel is only
 * logged. An error shows one of two failure toasts.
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

public class FacebookLoginCallback2 implements FacebookCallback<LoginResult> {

    private final SignUpFragment fragment;

    FacebookLoginCallback2(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        AccessToken token = loginResult.getAccessToken();
        UserManager.getInstance().setAccessToken(token);

        fragment.requestFacebookProfile(token);
    }

    @Override
    public void onCancel() {
        AmLog.debug("SignUpFragment", "onCancel");
    }

    @Override
    public void onError(FacebookException e) {
        e.printStackTrace();
        // A message containing this code string gets the limited-access toast; any other error
        // gets the generic sign-in failure toast.
        if (e.getMessage().contains("1348034")) {
            ToastUtils.showToast(fragment.getContext(), R.string.fb_limited_access);
        } else {
            ToastUtils.showToast(fragment.getContext(), R.string.sign_in_failed);
        }
    }
}
