/*
 * Drives the account pages: each action reads input from the current view, shows loading, and
 * passes a callback to the account model that hides loading and reports back. Login, sign-up and
 * password recovery each require a specific view subtype, and stop with an error log when the view
 * is of another type. Third-party login and verification-code requests work with any
 * LoginFormView.
 */
package app.market.presenter;

import app.mvp.base.BasePresenter;
import app.util.AmLog;
import app.views.HistoryMarker;
import app.views.LoginFormView;
import app.views.LoginResultView;
import app.views.ResetPasswordView;
import app.views.VerifyCodeView;
import com.evtanix.usstock.entity.ThirdUser;
import com.evtanix.usstock.mvp.model.AccountModel;
import com.evtanix.usstock.mvp.model.imodel.IAccountModel;

/**
 * 功能：账号相关页面的Presenter的实现
 */

public class AccountPresenter extends BasePresenter<IAccountModel, LoginFormView> implements HistoryMarker {

    @Override
    public IAccountModel createModel() {
        return new AccountModel();
    }

    /**
     * 处理第三方账号登录请求。
     *
     * @param thirdUser {@link ThirdUser}
     */
    public void thirdAccountLogin2(ThirdUser thirdUser) {
        thirdAccountLogin(thirdUser);
    }

    /**
     * No loading indicator is shown here, although ThirdLoginCallback hides it on both outcomes.
     */
    public void thirdAccountLogin(ThirdUser thirdUser) {
        getModel().thirdAccountLogin(thirdUser, new ThirdLoginCallback(this));
    }

    /**
     * 处理注册页面发出的注册请求.
     */
    public void signUp2() {
        signUp();
    }

    public void signUp() {
        // Sign-up needs a VerifyCodeView. Any other view logs its class name and returns before
        // loading is shown, so no request is sent and no callback runs.
        if (!(getView() instanceof VerifyCodeView)) {
            AmLog.e("AccountPresenter", "not instanceof AccountContract.ISignUpView: "
                    + getView().getClass().getSimpleName());
            return;
        }
        getView().showLoading();
        VerifyCodeView signUpView = (VerifyCodeView) getView();
        getModel().signUp(signUpView.getCountryCode(),
                signUpView.getAccount(),
                signUpView.getPassword(),
                signUpView.getErrorHint(),
                false,
                new SignUpCallback(this, signUpView));
    }

    /**
     * Asks the model for a code with the purpose string "register". No callback is passed, and no
     * view subtype is required.
     */
    public void requestVerificationCode() {
        getModel().getVerificationCode(getView().getCountryCode(),
                getView().getAccount(),
                "register");
    }

    /**
     * 处理登录页面发出的登录请求.
     */
    public void login2() {
        login();
    }

    public void login() {
        // Login needs a ResetPasswordView; a mismatched view is handled as in signUp, with a log
        // and an early return.
        if (!(getView() instanceof ResetPasswordView)) {
            AmLog.e("AccountPresenter", "not instanceof AccountContract.ILoginView: "
                    + getView().getClass().getSimpleName());
            return;
        }
        getView().showLoading();
        ResetPasswordView loginView = (ResetPasswordView) getView();
        getModel().login(loginView.getCountryCode(),
                loginView.getAccount(),
                loginView.getPassword(),
                new SignInCallback(this, loginView));
    }

    public void requestFindPassword() {
        // Password recovery needs a LoginResultView, and its outcome is reported through
        // FindPwdCallback to that same view.
        if (!(getView() instanceof LoginResultView)) {
            AmLog.e("AccountPresenter", "not instanceof AccountContract.IFindPwdView: "
                    + getView().getClass().getSimpleName());
            return;
        }
        getView().showLoading();
        LoginResultView findPwdView = (LoginResultView) getView();
        getModel().findPwd(findPwdView.getCountryCode(),
                findPwdView.getAccount(),
                findPwdView.getPassword(),
                findPwdView.getErrorHint(),
                new FindPwdCallback(this, findPwdView));
    }
}
