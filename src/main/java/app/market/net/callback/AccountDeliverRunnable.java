/*
 * When run, passes the raw OkHttp Response held for a StockInfoCallback to that callback's
 * ResultCallback.onSuccess.
 */
package app.market.net.callback;

import okhttp3.Response;

public class AccountDeliverRunnable implements Runnable {

    public final StockInfoCallback outer;

    public final Response httpResponse;

    public AccountDeliverRunnable(StockInfoCallback outer, Response response) {
        this.outer = outer;
        this.httpResponse = response;
    }

    @Override
    public void run() {
        outer.callback.onSuccess(httpResponse);
    }

}
