/*
 * When run, passes the Response accepted by StockDetailResponseCallback to that callback's
 * ResultCallback.onSuccess.
 */
package app.market.net.callback;

import okhttp3.Response;

public class StockDetailResponseRunnable implements Runnable {

    public final StockDetailResponseCallback outer;

    public final Response httpResponse;

    public StockDetailResponseRunnable(StockDetailResponseCallback outer, Response response) {
        this.outer = outer;
        this.httpResponse = response;
    }

    @Override
    public void run() {
        outer.callback.onSuccess(httpResponse);
    }

}
