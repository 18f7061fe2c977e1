/*
 * When run, passes the Response accepted by StockCallback to that callback's
 * ResultCallback.onSuccess.
 */
package app.market.net.callback;

import okhttp3.Response;

public class StockDeliverRunnable implements Runnable {

    public final StockCallback outer;

    public final Response httpResponse;

    public StockDeliverRunnable(StockCallback outer, Response response) {
        this.outer = outer;
        this.httpResponse = response;
    }

    @Override
    public void run() {
        outer.callback.onSuccess(httpResponse);
    }

}
