/*
 * Runnable that reports a stored IOException to the result callback of the AccountFindPwdCallback
 * it was built with, so that ThreadHelper can run the report.
 */
package app.market.net.callback;

import java.io.IOException;

public class AccountFindPwdFailTask implements Runnable {

    public final AccountFindPwdCallback accountFindPwdCallback;
    public final IOException error;

    public AccountFindPwdFailTask(AccountFindPwdCallback accountFindPwdCallback, final IOException error) {
        this.accountFindPwdCallback = accountFindPwdCallback;
        this.error = error;
    }

    @Override
    public void run() {
        accountFindPwdCallback.callback.onFailed(error);
    }
}
