/*
 * Runnable that passes the parsed UserResponse, which may be null, together with the owning
 * callback's result callback, to AccountModel.handleUserResponseOnUI, which produces the final
 * outcome.
 */
package app.market.net.callback;

import com.evtanix.usstock.entity.base.UserResponse;

public class AccountPwdResponseTask implements Runnable {

    public final AccountPwdCallback accountPwdCallback;
    public final UserResponse response;

    public AccountPwdResponseTask(AccountPwdCallback accountPwdCallback, final UserResponse response) {
        this.accountPwdCallback = accountPwdCallback;
        this.response = response;
    }

    @Override
    public void run() {
        accountPwdCallback.accountModel.handleUserResponseOnUI(response, accountPwdCallback.callback);
    }
}
