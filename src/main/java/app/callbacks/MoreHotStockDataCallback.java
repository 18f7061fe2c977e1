/*
 * Receives a loaded stock list and replaces the activity's stock adapter contents with it; unlike
 * MoreHotStockRefreshDataCallback, it neither completes a pull-to-refresh nor calls loadPageOf.
 */
package app.callbacks;

import app.views.StockListCallbacks.StockListCallback;

import com.evtanix.usstock.activity.MoreHotStockActivity;
import com.evtanix.usstock.entity.Stock;

import java.util.List;

public class MoreHotStockDataCallback implements StockListCallback {
    public final MoreHotStockActivity activity;

    public MoreHotStockDataCallback(MoreHotStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStocksLoaded(List<Stock> stocks) {
        MoreHotStockActivity.getStockAdapter(activity).replaceStocks(stocks);
    }
}
