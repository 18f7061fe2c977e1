/*
 * Completes a third-party login. A failure only prints the error and hides loading, while success
 * stores the user and then notifies the view according to its subtype.
 */
package app.market.presenter;

import app.mvp.base.Callbacks;
import app.stock.name.UserManager;
import app.views.LoginFormView;
import app.views.ResetPasswordView;
import app.views.VerifyCodeView;
import com.evtanix.usstock.entity.User;

public class ThirdLoginCallback implements Callbacks.ResultCallback<User> {
    public final AccountPresenter presenter;

    public ThirdLoginCallback(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailed(Exception error) {
        error.printStackTrace();
        presenter.getView().hideLoading();
    }

    @Override
    public void onSuccess(User response) {
        presenter.getView().hideLoading();
        UserManager.getInstance().setUser(response);
        LoginFormView loginView = presenter.getView();
        // A ResetPasswordView gets onResetSuccess and a VerifyCodeView gets onVerifySuccess. Any
        // other LoginFormView receives nothing beyond the hidden loading indicator.
        if (loginView instanceof ResetPasswordView) {
            ((ResetPasswordView) loginView).onResetSuccess();
        } else if (loginView instanceof VerifyCodeView) {
            ((VerifyCodeView) loginView).onVerifySuccess();
        }
    }
}
