/*
 * Runnable that calls onFailed on its AccountQueryCallback's result callback with the stored
 * IOException. When built inside onResponse, that exception carries the status code or the wrapped
 * Gson error.
 */
package app.market.net.callback;

import java.io.IOException;

public class AccountQueryFailTask implements Runnable {

    public final AccountQueryCallback accountQueryCallback;
    public final IOException error;

    public AccountQueryFailTask(AccountQueryCallback accountQueryCallback, final IOException error) {
        this.accountQueryCallback = accountQueryCallback;
        this.error = error;
    }

    @Override
    public void run() {
        accountQueryCallback.callback.onFailed(error);
    }
}
