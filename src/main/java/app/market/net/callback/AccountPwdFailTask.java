/*
 * Runnable that reports the stored IOException to the result callback of its AccountPwdCallback.
 * It is posted for transport, status and JSON failures.
 */
package app.market.net.callback;

import java.io.IOException;

public class AccountPwdFailTask implements Runnable {

    public final AccountPwdCallback accountPwdCallback;
    public final IOException error;

    public AccountPwdFailTask(AccountPwdCallback accountPwdCallback, final IOException error) {
        this.accountPwdCallback = accountPwdCallback;
        this.error = error;
    }

    @Override
    public void run() {
        accountPwdCallback.callback.onFailed(error);
    }
}
