/*
 * Runnable that gives the parsed UserResponse, which may be null, and the owning callback's result
 * callback to AccountModel.handleUserResponseOnUI, which turns it into success or failure.
 */
package app.market.net.callback;

import com.evtanix.usstock.entity.base.UserResponse;

public class AccountUserResponseTask implements Runnable {

    public final AccountUserCallback accountUserCallback;
    public final UserResponse response;

    public AccountUserResponseTask(AccountUserCallback accountUserCallback, final UserResponse response) {
        this.accountUserCallback = accountUserCallback;
        this.response = response;
    }

    @Override
    public void run() {
        accountUserCallback.accountModel.handleUserResponseOnUI(response, accountUserCallback.callback);
    }
}
