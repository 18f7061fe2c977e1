/*
 * Reports the result of a sign-up request to the view that started it. Both outcomes first hide
 * the loading indicator, and the toast message is chosen by error type.
 */
package app.market.presenter;

import app.mvp.base.Callbacks;
import app.util.AmLog;
import app.util.ToastUtils;
import app.views.VerifyCodeView;
import com.evtanix.usstock.R;
import com.evtanix.usstock.entity.User;
import com.evtanix.usstock.exception.InvalidInputException;

public class SignUpCallback implements Callbacks.ResultCallback<User> {
    public final AccountPresenter presenter;
    public final VerifyCodeView signUpView;

    public SignUpCallback(AccountPresenter presenter, VerifyCodeView signUpView) {
        this.presenter = presenter;
        this.signUpView = signUpView;
    }

    @Override
    public void onFailed(Exception error) {
        presenter.getView().hideLoading();
        // Only an InvalidInputException with status -1001 switches the message to the wrong-code
        // text; every other failure uses the generic sign-up failure message.
        int msgId = R.string.sign_up_failed;
        if (error instanceof InvalidInputException) {
            if (((InvalidInputException) error).getStatusCode() == -1001) {
                msgId = R.string.wrong_verification_code;
            }
        }
        signUpView.onVerifyError(error);
        ToastUtils.show(presenter.getContext(), msgId);
    }

    @Override
    public void onSuccess(User response) {
        presenter.getView().hideLoading();
        // A null user counts as a failure: it shows a toast and logs an error, and the view gets
        // no callback.
        if (response != null) {
            signUpView.onCodeSent();
        } else {
            // 未知错误
            ToastUtils.show(presenter.getContext(), R.string.sign_up_failed);
            AmLog.e("AccountPresenter", "response user = null");
        }
    }
}
