/*
 * Hands an already-built list of stocks to ResultCallback.onSuccess when run, so the delivery can
 * be queued on an executor. run reads only callback and stocks.
 */
package app.market.net.callback;

import app.mvp.base.Callbacks.ResultCallback;
import com.evtanix.usstock.mvp.model.MarketsModel;

import java.util.List;

public class DeliverStocksRunnable implements Runnable {

    public final MarketsModel model;

    public final ResultCallback callback;

    public final List stocks;

    public DeliverStocksRunnable(MarketsModel model, ResultCallback callback, List stocks) {
        this.model = model;
        this.callback = callback;
        this.stocks = stocks;
    }

    @Override
    public void run() {
        callback.onSuccess(stocks);
    }
}
