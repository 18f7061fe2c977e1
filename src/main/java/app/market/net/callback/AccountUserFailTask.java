/*
 * Runnable that reports a transport IOException, created in onFailure, to the result callback of
 * its AccountUserCallback.
 */
package app.market.net.callback;

import java.io.IOException;

public class AccountUserFailTask implements Runnable {

    public final AccountUserCallback accountUserCallback;
    public final IOException error;

    public AccountUserFailTask(AccountUserCallback accountUserCallback, final IOException e) {
        this.accountUserCallback = accountUserCallback;
        this.error = e;
    }

    @Override
    public void run() {
        accountUserCallback.callback.onFailed(error);
    }
}
