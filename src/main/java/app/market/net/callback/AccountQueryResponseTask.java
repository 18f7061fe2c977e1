/*
 * Runnable that passes the parsed UserResponse and the owning AccountQueryCallback's result
 * callback to AccountModel.handleUserResponseOnUI, which decides how the outcome is reported.
 */
package app.market.net.callback;

import com.evtanix.usstock.entity.base.UserResponse;

public class AccountQueryResponseTask implements Runnable {
    public final AccountQueryCallback accountQueryCallback;
    public final UserResponse response;

    public AccountQueryResponseTask(AccountQueryCallback accountQueryCallback, final UserResponse response) {
        this.accountQueryCallback = accountQueryCallback;
        this.response = response;
    }

    @Override
    public void run() {
        accountQueryCallback.accountModel.handleUserResponseOnUI(response, accountQueryCallback.callback);
    }
}
