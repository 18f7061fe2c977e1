/*
 * Account operations for the presenter layer: sign-up, password recovery, login by password or
 * code, account checks, verification codes, and third-party login or binding.
 */
package com.evtanix.usstock.mvp.model.imodel;

import app.mvp.base.Callbacks;

import com.evtanix.usstock.entity.ThirdUser;
import com.evtanix.usstock.entity.User;

public interface IAccountModel extends Callbacks {

    void signUp(String phoneAccount, String password
            , String verificationCode
            , String recommendCode, boolean canReceiveSmsWhenUsa
            , ResultCallback<User> callback);

    void findPwd(String phoneAccount, String verificationCode //验证码
            , String password, String agianPassword, ResultCallback callback);

    void bindThirdPartyAccount();

    void login(String account, String password, String verificationCode, ResultCallback callback);

    void verifyAccount(String phoneAccount, ResultCallback callback);

    /**
     * This method takes no callback, so callers get neither a result nor a failure from it.
     */
    void getVerificationCode(String account, String phoneAreaCode, String type);

    void thirdAccountLogin(ThirdUser thirdUser, ResultCallback callback);

}
