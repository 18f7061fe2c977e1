/*
 * Reports the outcome of a password-recovery request to the view that started it. Both outcomes
 * first hide the loading indicator on the presenter's view.
 */
package app.market.presenter;

import app.mvp.base.Callbacks;
import app.util.ToastUtils;
import app.views.LoginResultView;
import com.evtanix.usstock.R;
import com.evtanix.usstock.exception.InvalidInputException;

public class FindPwdCallback implements Callbacks.ResultCallback {
    public final LoginResultView findPwdView;
    public final AccountPresenter presenter;

    public FindPwdCallback(AccountPresenter presenter, LoginResultView view) {
        this.presenter = presenter;
        this.findPwdView = view;
    }

    @Override
    public void onSuccess(Object response) {
        presenter.getView().hideLoading();
        findPwdView.onLoginSuccess();
    }

    @Override
    public void onFailed(Exception error) {
        presenter.getView().hideLoading();
        findPwdView.onLoginError(error);
        // An InvalidInputException with status -1003 shows the account-not-exist message, and one
        // with -1001 shows the wrong-code message. Other statuses show no toast, and any other
        // exception type shows the generic set-password failure message.
        if (error instanceof InvalidInputException) {
            final int status = ((InvalidInputException) error).getStatusCode();
            if (status == -1003) {
                ToastUtils.show(presenter.getContext(), R.string.account_not_exist);
            } else if (status == -1001) {
                ToastUtils.show(presenter.getContext(), R.string.wrong_verification_code);
            }
        } else {
            ToastUtils.show(presenter.getContext(), R.string.set_pwd_failed);
        }
    }
}
