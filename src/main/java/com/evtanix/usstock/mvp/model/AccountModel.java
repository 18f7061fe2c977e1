/*
 * Sends the account requests (register, password reset, login, account lookup, verification code,
 * third-party login) as HTTP calls to paths under BASE_URL. Most go through session(), which adds
 * areaCode, account and the device id; third-party login builds its own parameters instead. Each
 * call is enqueued with a callback class chosen per operation, and handleUserResponseOnUI turns a
 * UserResponse into the caller's onSuccess or onFailed.
 */
package com.evtanix.usstock.mvp.model;

import app.base.network.http.HttpClientFactory;
import app.base.network.http.request.HttpSession;
import app.market.net.callback.AccountCallback;
import app.market.net.callback.AccountFindPwdCallback;
import app.market.net.callback.AccountPwdCallback;
import app.market.net.callback.AccountQueryCallback;
import app.market.net.callback.AccountUserCallback;
import app.util.DeviceInfoUtils;

import com.evtanix.usstock.entity.ThirdUser;
import com.evtanix.usstock.entity.base.UserResponse;
import com.evtanix.usstock.exception.InvalidInputException;
import com.evtanix.usstock.mvp.model.imodel.IAccountModel;

/**
 * 账号相关请求：登录、注册、验证码、找回密码、第三方登录。
 */
public class AccountModel implements IAccountModel {
    public static final String BASE_URL = "http://stock-api.example/account/";

    @Override
    public void signUp(String areaCode, String account, String password, String verificationCode,
                       boolean canReceiveSmsWhenUsa, ResultCallback callback) {
        // Register and password reset send the same parameters, password and code on top of the
        // common three; they differ only in path and callback class.
        session(HttpClientFactory.post(), "register", areaCode, account)
                .addParam("password", password)
                .addParam("code", verificationCode)
                .buildCall(null).enqueue(new AccountQueryCallback(this, callback));
    }

    @Override
    public void findPwd(String areaCode, String account, String password, String verificationCode,
                        ResultCallback callback) {
        session(HttpClientFactory.post(), "find_pwd", areaCode, account)
                .addParam("password", password)
                .addParam("code", verificationCode)
                .buildCall(null).enqueue(new AccountFindPwdCallback(this, callback));
    }

    @Override
    public void bindThirdPartyAccount() {
    }

    @Override
    public void login(String areaCode, String account, String password, ResultCallback callback) {
        // Login adds only the password; its reply goes through AccountUserCallback, the same class
        // third-party login uses.
        session(HttpClientFactory.post(), "login", areaCode, account)
                .addParam("password", password)
                .buildCall(null).enqueue(new AccountUserCallback(this, callback));
    }

    @Override
    public void verifyAccount(String account, ResultCallback callback) {
        // The lookup is a GET carrying the account and device id, with an empty area code.
        session(HttpClientFactory.get(), "query", "", account)
                .buildCall(null).enqueue(new AccountPwdCallback(this, callback));
    }

    @Override
    public void getVerificationCode(String areaCode, String account, String type) {
        // There is no result callback here: AccountCallback gets only this model, so the caller is
        // not told the outcome. The type argument is sent unchanged as "type".
        session(HttpClientFactory.get(), "code", areaCode, account)
                .addParam("type", type)
                .buildCall(null).enqueue(new AccountCallback(this));
    }

    @Override
    public void thirdAccountLogin(ThirdUser thirdUser, ResultCallback callback) {
        // Third-party login bypasses session(), so it carries no areaCode or account, only the
        // third-party fields and the device id.
        HttpSession session = (HttpSession) HttpClientFactory.post().url(BASE_URL + "third_login");
        session.addParam("thirdId", thirdUser.getThirdId())
                .addParam("thirdType", thirdUser.getThirdType())
                .addParam("thirdAccount", thirdUser.getThirdAccount())
                .addParam("thirdImg", thirdUser.getThirdImg())
                .addParam("deviceId", DeviceInfoUtils.getDeviceId())
                .buildCall(null).enqueue(new AccountUserCallback(this, callback));
    }

    private HttpSession session(app.base.network.http.request.HttpRequest request, String op,
                                String areaCode, String account) {
        // The op is appended to BASE_URL, e.g. "login" gives ".../account/login". Both factory
        // methods' results are cast to HttpSession.
        HttpSession session = (HttpSession) request.url(BASE_URL + op);
        return session.addParam("areaCode", areaCode)
                .addParam("account", account)
                .addParam("deviceId", DeviceInfoUtils.getDeviceId());
    }

    /**
     * 在主线程回调结果：状态码0为成功，其余带状态码转成 InvalidInputException。
     */
    public void handleUserResponseOnUI(UserResponse response, ResultCallback callback) {
        // A null response fails with a plain Exception. Any nonzero code becomes
        // InvalidInputException carrying the server's message and code. Only code 0 delivers
        // getData(), which may itself be null.
        if (response == null) {
            callback.onFailed(new Exception("response = null"));
        } else if (response.getStatusCode() != 0) {
            callback.onFailed(new InvalidInputException(response.getStatusMsg(), response.getStatusCode()));
        } else {
            callback.onSuccess(response.getData());
        }
    }
}
