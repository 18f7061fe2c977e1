/*
 * Relays each live quote from the feed to the stock-detail activity. It first refreshes the
 * displayed price and change, then broadcasts the full tick with its time and change ratio.
 */
package app.callbacks;

import app.chart.quote.StockQuoteFeed;

import com.evtanix.usstock.activity.StockDetailActivity;

/**
 * StockDetailActivity 图表监听器
 */
public class StockDetailChartListener implements StockQuoteFeed.QuoteListener {

    public final StockDetailActivity activity;

    public StockDetailChartListener(StockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuoteUpdate(long time, double price, double change, double changeRatio) {
        StockDetailActivity.callUpdatePriceDisplay(activity, price, change);
        StockDetailActivity.callBroadcastRealtime(activity, time, price, change, changeRatio);
    }
}
