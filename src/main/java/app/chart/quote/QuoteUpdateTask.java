/*
 * Handles the minute-quote response, the first step of the chain that StockQuoteFeed.start begins.
 * It stores the first value of column 6 as the feed's latest price, then requests the day quote.
 * Unlike the other quote tasks, it runs even without a listener.
 */
package app.chart.quote;

import app.fenladex.ResponseData;

import com.evtanix.usstock.middleware.session.data.StuffCurveStruct;

public class QuoteUpdateTask implements Runnable {
    private final StockQuoteFeed.MinuteQuoteRequest minuteRequest;
    private final ResponseData response;

    public QuoteUpdateTask(StockQuoteFeed.MinuteQuoteRequest minuteRequest, ResponseData response) {
        this.minuteRequest = minuteRequest;
        this.response = response;
    }

    @Override
    public void run() {
        if (response instanceof StuffCurveStruct) {
            StuffCurveStruct curve = (StuffCurveStruct) response;
            StockQuoteFeed.setLatestPrice(minuteRequest.feed, curve.getData(6)[0]);
            StockQuoteFeed.getDayRequest(minuteRequest.feed).request();
        }
    }
}
