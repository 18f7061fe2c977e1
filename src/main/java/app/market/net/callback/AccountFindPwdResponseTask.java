/*
 * Runnable that passes a parsed UserResponse, together with the owning callback's result callback,
 * to AccountModel.handleUserResponseOnUI, which decides on success or failure. ThreadHelper runs
 * it after parsing succeeds.
 */
package app.market.net.callback;

import com.evtanix.usstock.entity.base.UserResponse;

public class AccountFindPwdResponseTask implements Runnable {

    public final AccountFindPwdCallback accountFindPwdCallback;
    public final UserResponse response;

    public AccountFindPwdResponseTask(AccountFindPwdCallback accountFindPwdCallback, final UserResponse response) {
        this.accountFindPwdCallback = accountFindPwdCallback;
        this.response = response;
    }

    @Override
    public void run() {
        accountFindPwdCallback.accountModel.handleUserResponseOnUI(response, accountFindPwdCallback.callback);
    }
}
