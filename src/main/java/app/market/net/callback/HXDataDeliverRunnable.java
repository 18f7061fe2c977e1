/*
 * Delivers one parsed quotes reply when run. A non-null HXResponse passes its data, which may
 * itself be null, to onSuccess, while a null response leads to onFailed.
 */
package app.market.net.callback;

import com.evtanix.usstock.entity.base.HXResponse;

public class HXDataDeliverRunnable implements Runnable {

    public final QuotesResponseCallback outer;

    public final HXResponse response;

    public HXDataDeliverRunnable(QuotesResponseCallback outer, HXResponse response) {
        this.outer = outer;
        this.response = response;
    }

    @Override
    public void run() {
        if (response != null) {
            outer.callback.onSuccess(response.getData());
        } else {
            outer.callback.onFailed(new Exception("hxResponse = null"));
        }
    }
}
