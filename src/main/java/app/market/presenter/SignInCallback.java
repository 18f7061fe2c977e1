/*
 * Reports the result of a password login to the view that started it. Both outcomes hide the
 * loading indicator first.
 */
package app.market.presenter;

import app.mvp.base.Callbacks;
import app.stock.name.UserManager;
import app.util.ToastUtils;
import app.views.ResetPasswordView;
import com.evtanix.usstock.R;
import com.evtanix.usstock.entity.User;

public class SignInCallback implements Callbacks.ResultCallback<User> {
    public final ResetPasswordView loginView;
    public final AccountPresenter presenter;

    public SignInCallback(AccountPresenter presenter, ResetPasswordView loginView) {
        this.presenter = presenter;
        this.loginView = loginView;
    }

    @Override
    public void onFailed(Exception error) {
        presenter.getView().hideLoading();
        loginView.onResetError(error);
        // Every failure shows the same sign-in-failed message, after the view has received the
        // error.
        ToastUtils.show(presenter.getContext(), R.string.sign_in_failed);
    }

    @Override
    public void onSuccess(User user) {
        presenter.getView().hideLoading();
        // The user is stored in the UserManager singleton before the view is told, so it is
        // already set when onResetStart runs.
        UserManager.getInstance().setUser(user);
        loginView.onResetStart();
    }
}
