/*
 * Receives a loaded stock list and replaces the contents of the fragment's stock list adapter with
 * that same list.
 */
package app.account;

import app.views.StockListCallbacks;

import com.evtanix.usstock.entity.Stock;

import java.util.List;

public class StockListUpdater implements StockListCallbacks.StockListCallback {

    public final MarketsFragment fragment;

    public StockListUpdater(MarketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStocksLoaded(List<Stock> stocks) {
        MarketsFragment.getStockListAdapter(fragment).replaceStocks(stocks);
    }

}
