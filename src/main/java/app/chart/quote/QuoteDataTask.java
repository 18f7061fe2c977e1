/*
 * Handles the day-quote response on the thread ThreadHelper posts it to. It takes the last value
 * of data column 10 and passes it to the feed's listener, with time 0, the stored latest price and
 * change 0. It then starts the realtime subscription. Nothing runs if no listener is set.
 */
package app.chart.quote;

import app.fenladex.ResponseData;

import com.evtanix.usstock.middleware.session.data.StuffCurveStruct;

public class QuoteDataTask implements Runnable {
    private final StockQuoteFeed.DayQuoteRequest dayRequest;
    private final ResponseData response;

    public QuoteDataTask(StockQuoteFeed.DayQuoteRequest dayRequest, ResponseData response) {
        this.dayRequest = dayRequest;
        this.response = response;
    }

    @Override
    public void run() {
        if (StockQuoteFeed.getListener(dayRequest.feed) == null) {
            return;
        }

        if (response instanceof StuffCurveStruct) {
            StuffCurveStruct curve = (StuffCurveStruct) response;
            double[] yesterday = curve.getData(10);
            double yesterdayClose = 0.0;
            // An absent or empty column leaves the value at 0.0.
            if (yesterday != null && yesterday.length > 0) {
                yesterdayClose = yesterday[yesterday.length - 1];
            }

            StockQuoteFeed.getListener(dayRequest.feed).onQuoteUpdate(
                    0, StockQuoteFeed.getLatestPrice(dayRequest.feed), yesterdayClose, 0.0
            );
            StockQuoteFeed.getSubscription(dayRequest.feed).request();
        }
    }
}
