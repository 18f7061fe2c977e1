/*
 * When run, passes the raw Response kept for a SearchUserCallback to that callback's
 * ResultCallback.onSuccess.
 */
package app.market.net.callback;

import okhttp3.Response;

public class SearchDeliverRunnable implements Runnable {

    public final SearchUserCallback outer;

    public final Response httpResponse;

    public SearchDeliverRunnable(SearchUserCallback outer, Response response) {
        this.outer = outer;
        this.httpResponse = response;
    }

    @Override
    public void run() {
        outer.callback.onSuccess(httpResponse);
    }

}
