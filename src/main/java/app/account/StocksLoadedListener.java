package app.account;

import app.views.StockListCallbacks.StockListCallback;

import com.evtanix.usstock.entity.Stock;

import java.util.List;

/**
 * A callback implementation. Passes a loaded stock list on to the quotes adapter.
 */
public class StocksLoadedListener implements StockListCallback {

    public final QuotesFragment quotesFragment;

    public StocksLoadedListener(QuotesFragment quotesFragment) {
        this.quotesFragment = quotesFragment;
    }

    @Override
    public void onStocksLoaded(List<Stock> stocks) {
        // update view with new stock list
        QuotesFragment.getQuotesAdapter(quotesFragment).replaceStocks(stocks);
    }

}
