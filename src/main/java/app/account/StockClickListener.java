package app.account;

import app.callback.StockCallback;
import app.analytics.BehaviorTracker;

import com.evtanix.usstock.activity.StockDetailActivity;
import com.evtanix.usstock.entity.Stock;

/**
 * A callback implementation. StockCallback.onStockClick() reports the click
 * and navigates to the stock detail screen.
 */
public class StockClickListener implements StockCallback {
    public final QuotesFragment quotesFragment;

    public StockClickListener(QuotesFragment quotesFragment) {
        this.quotesFragment = quotesFragment;
    }

    @Override
    public void onStockClick(Stock stock) {
        if (stock == null)
            return;

        // report
        String stockCode = stock.getStockCode();
        BehaviorTracker.reportDetailBehavior(this.quotesFragment.getActivity(), "details", stockCode);

        // navigate to stock detail activity
        StockDetailActivity.startStockDetail(this.quotesFragment.getContext(), stock);
    }
}
