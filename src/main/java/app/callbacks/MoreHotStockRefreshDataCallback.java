/*
 * Finishes a pull-to-refresh: the freshly loaded stocks replace the adapter contents, the refresh
 * layout is told the refresh is complete, and loadPageOf is then called on the activity.
 */
package app.callbacks;

import app.views.StockListCallbacks.StockListCallback;

import com.evtanix.usstock.activity.MoreHotStockActivity;
import com.evtanix.usstock.entity.Stock;

import java.util.List;

public class MoreHotStockRefreshDataCallback implements StockListCallback {
    public final MoreHotStockActivity activity;

    public MoreHotStockRefreshDataCallback(MoreHotStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStocksLoaded(List<Stock> stocks) {
        MoreHotStockActivity.getStockAdapter(activity).replaceStocks(stocks);
        MoreHotStockActivity.getRefreshLayout(activity).onRefreshComplete();
        MoreHotStockActivity.loadPageOf(activity);
    }
}
