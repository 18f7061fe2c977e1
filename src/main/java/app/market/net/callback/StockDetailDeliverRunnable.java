/*
 * When run, passes the Response accepted by StockDetailCallback to that callback's
 * ResultCallback.onSuccess.
 */
package app.market.net.callback;

import okhttp3.Response;

public class StockDetailDeliverRunnable implements Runnable {

    public final StockDetailCallback outer;

    public final Response httpResponse;

    public StockDetailDeliverRunnable(StockDetailCallback outer, Response response) {
        this.outer = outer;
        this.httpResponse = response;
    }

    @Override
    public void run() {
        outer.callback.onSuccess(httpResponse);
    }

}
