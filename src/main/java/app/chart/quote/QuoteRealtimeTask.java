/*
 * Processes each realtime push for a feed. After the first push, it reports the column 1 time
 * converted to New York time, the stored latest price, column 10, and the change in column 13
 * since the previous push. The first push only marks the subscription initialized, so a change is
 * computed only once a baseline exists. Every push stores column 13 as the next baseline.
 */
package app.chart.quote;

import app.fenladex.ResponseData;

import com.evtanix.usstock.middleware.session.data.StuffCurveStruct;

public class QuoteRealtimeTask implements Runnable {
    private final StockQuoteFeed.RealtimeSubscription subscription;
    private final ResponseData response;

    public QuoteRealtimeTask(StockQuoteFeed.RealtimeSubscription subscription, ResponseData response) {
        this.subscription = subscription;
        this.response = response;
    }

    @Override
    public void run() {
        if (StockQuoteFeed.getListener(subscription.feed) == null) {
            return;
        }

        if (response instanceof StuffCurveStruct) {
            StuffCurveStruct curve = (StuffCurveStruct) response;
            // This local shadows the response field and holds the first value of column 13.
            double response = curve.getData(13)[0];

            if (StockQuoteFeed.RealtimeSubscription.isInitialized(subscription)) {
                double timeInSeconds = curve.getData(1)[0];
                double price = curve.getData(10)[0];
                double quoteChange = response - StockQuoteFeed.RealtimeSubscription.getPreviousValue(subscription);

                // Column 1 holds seconds, and the cast to long applies before the multiply by
                // 1000, so fractional seconds are dropped.
                StockQuoteFeed.getListener(subscription.feed).onQuoteUpdate(
                        DateCodec.shanghaiToNewYork(
                                (long) timeInSeconds * 1000L
                        ),
                        StockQuoteFeed.getLatestPrice(subscription.feed),
                        price,
                        quoteChange
                );
            } else {
                // skip the first quote
                StockQuoteFeed.RealtimeSubscription.setInitialized(subscription, true);
            }
            StockQuoteFeed.RealtimeSubscription.setPreviousValue(subscription, response);
        }
    }
}
