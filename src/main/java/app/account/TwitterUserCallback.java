/*
 * Receives the verified Twitter user for the sign-up screen. It maps the name, a t-prefixed id,
 * the type twitter and the profile image url into a ThirdUser for the presenter's third-party
 * login.
 */
package app.account;

import com.evtanix.usstock.R;
import com.evtanix.usstock.entity.ThirdUser;
import com.twitter.sdk.android.core.models.User;

import app.util.ToastUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TwitterUserCallback implements Callback<User> {

    private final SignUpFragment fragment;

    public TwitterUserCallback(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<User> call, Response<User> response) {
        User user = response.body();
        // A missing body is handled like a network failure: loading is hidden and a failure toast
        // shown, and the presenter is not called.
        if (user == null) {
            fragment.hideLoading();
            ToastUtils.showToast(fragment.getContext(), R.string.sign_in_failed);
            return;
        }
        ThirdUser thirdUser = new ThirdUser();
        if (user != null) {
            thirdUser.setThirdAccount(user.name);
            // For example, user id 42 becomes the id t42.
            thirdUser.setThirdId(String.format("t%s", user.id));
            thirdUser.setThirdType("twitter");
            thirdUser.setThirdImg(user.profileImageUrl);
        }

        fragment.presenter.thirdAccountLogin2(thirdUser);
    }

    @Override
    public void onFailure(Call<User> call, Throwable t) {
        fragment.hideLoading();
        t.printStackTrace();
        ToastUtils.showToast(fragment.getContext(), R.string.sign_in_failed);
    }
}
