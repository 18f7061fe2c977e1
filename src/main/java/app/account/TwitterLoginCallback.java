/*
 * Receives the Twitter user returned by a Retrofit call and turns it into a third-party user
 * record for the account presenter's login. The name, the id prefixed with t, the type "twitter"
 * and the profile image URL are copied. A missing body or a failed call ends the loading indicator
 * and shows a sign-in failure toast.
 */
package app.account;

import com.evtanix.usstock.R;
import com.evtanix.usstock.entity.ThirdUser;
import com.twitter.sdk.android.core.models.User;

import app.market.presenter.AccountPresenter;
import app.util.ToastUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TwitterLoginCallback implements Callback<User> {

    public final SignInFragment signInFragment;

    public TwitterLoginCallback(SignInFragment signInFragment) {
        this.signInFragment = signInFragment;
    }

    @Override
    public void onResponse(Call<User> call, Response<User> response) {
        User userBean = response.body();
        // Retrofit gives a null body for an unsuccessful HTTP response, so error statuses also end
        // up here.
        if (userBean == null) {
            signInFragment.hideLoading();
            ToastUtils.show(signInFragment.getContext(), R.string.sign_in_failed);
            return;
        }
        ThirdUser thirdUser = new ThirdUser();
        // An empty body is reported as a failed sign-in before reaching here.
        if (userBean != null) {
            thirdUser.setThirdAccount(userBean.name);
            // The t prefix turns user id 987 into "t987", which keeps it apart from Facebook ids
            // prefixed with f.
            thirdUser.setThirdId(String.format("t%s", userBean.id));
            thirdUser.setThirdType("twitter");
            thirdUser.setThirdImg(userBean.profileImageUrl);
        }
        ((AccountPresenter) SignInFragment.getPresenter(signInFragment)).thirdAccountLogin2(thirdUser);
    }

    @Override
    public void onFailure(Call<User> call, Throwable t) {
        signInFragment.hideLoading();
        t.printStackTrace();
        ToastUtils.show(signInFragment.getContext(), R.string.sign_in_failed);
    }
}
