/*
 * Fetches quotes for one stock through a chain of three requesters. start sends the minute
 * request, whose task stores the latest price and sends the day request. The day task notifies the
 * listener and sends the realtime subscription, whose pushes keep notifying it until stop
 * unsubscribes. Each requester posts its response to ThreadHelper as a task, and the tasks reach
 * the feed's state through the static accessors. A feed with no listener stops after the day
 * request.
 */
package app.chart.quote;

import androidx.annotation.NonNull;

import app.core.ThreadHelper;
import app.net.Requester;
import app.net.session.BaseRequest;
import app.net.session.RequestFactory;
import app.fenladex.ResponseData;

import com.evtanix.usstock.entity.Stock;

public class StockQuoteFeed {
    /**
     * The day step calls this with time 0 and change 0. The realtime step calls it with the
     * converted push time and the column 13 change.
     */
    public interface QuoteListener {
        void onQuoteUpdate(long time, double preClose, double now, double change);
    }

    /**
     * Push subscription for the stock. It keeps previousValue and initialized between pushes so
     * the realtime task can compute each change.
     */
    class RealtimeSubscription implements Requester {
        // owning feed, read by the posted tasks
        final StockQuoteFeed feed = StockQuoteFeed.this;
        /**
         * The column 13 value of the last push, used as the baseline for the next change.
         */
        public double previousValue;
        /**
         * False until the first push arrives; that push is only recorded, not reported.
         */
        public boolean initialized;

        public RealtimeSubscription() {
            previousValue = 0;
            initialized = false;
        }

        public static boolean isInitialized(RealtimeSubscription subscription) {
            return subscription.initialized;
        }

        public static double getPreviousValue(RealtimeSubscription subscription) {
            return subscription.previousValue;
        }

        @Override
        public void request() {
            Stock stock = getStock(StockQuoteFeed.this);
            if (stock == null) {
                return;
            }

            // Push type 10101 with action add subscribes columns 1, 10, 13 and 19. stop sends the
            // same string with action delete.
            String raw = String.format("zipversion=3&codelist=%s&market=%s&action=%s&datatype=1,10,13,19",
                    stock.getStockCode(),
                    stock.getStockMarket(),
                    "add"
            );
            BaseRequest request = RequestFactory.build();
            request.setPushParams(10101, this, raw);
            request.request();
        }

        /**
         * Unsubscribes without resetting initialized or previousValue, so a later request reports
         * changes from its first push.
         */
        public void stop() {
            Stock stock = getStock(StockQuoteFeed.this);
            if (stock == null) {
                return;
            }

            String raw = String.format("zipversion=3&codelist=%s&market=%s&action=%s&datatype=1,10,13,19",
                    stock.getStockCode(),
                    stock.getStockMarket(),
                    "delete"
            );
            BaseRequest request = RequestFactory.build();
            request.setPushParams(10101, this, raw);
            request.request();
        }

        public static boolean setInitialized(RealtimeSubscription subscription, boolean value) {
            subscription.initialized = value;
            return value;
        }

        @Override
        public void onResponse(@NonNull ResponseData resp) {
            // Hands the push to ThreadHelper as a QuoteRealtimeTask instead of handling it here.
            ThreadHelper.post(new QuoteRealtimeTask(this, resp));
        }

        public static double setPreviousValue(RealtimeSubscription subscription, double value) {
            subscription.previousValue = value;
            return value;
        }
    }

    /**
     * Read by every requester when it builds a request; a null stock makes each request a no-op.
     */
    public Stock stock;
    public QuoteListener listener;
    /**
     * Set by the minute step and 0.0 until then; read by the day and realtime steps.
     */
    public double latestPrice;

    public StockQuoteFeed.RealtimeSubscription subscription;

    /**
     * First step: a one-off request of type 200 for column 6, whose task stores the latest price.
     */
    class MinuteQuoteRequest implements Requester {
        // owning feed, read by the posted tasks
        final StockQuoteFeed feed = StockQuoteFeed.this;

        public MinuteQuoteRequest() {}

        @Override
        public void request() {
            Stock stock = getStock(StockQuoteFeed.this);
            if (stock == null) {
                return;
            }

            String raw = String.format("zipversion=3&codelist=%s&market=%s&datatype=6",
                    stock.getStockCode(),
                    stock.getStockMarket()
            );
            BaseRequest request = RequestFactory.build();
            request.setRequestParams(200, this, raw);
            request.request();
        }

        @Override
        public void onResponse(@NonNull ResponseData resp) {
            ThreadHelper.post(new QuoteUpdateTask(this, resp));
        }
    }

    /**
     * Second step: request type 207 with date=0 for columns 1, 10, 13, 19 and 40, whose task
     * notifies the listener and starts the subscription.
     */
    class DayQuoteRequest implements Requester {
        // owning feed, read by the posted tasks
        final StockQuoteFeed feed = StockQuoteFeed.this;

        public DayQuoteRequest() {}

        @Override
        public void request() {
            Stock stock = getStock(StockQuoteFeed.this);
            if (stock == null) {
                return;
            }

            String raw = String.format("zipversion=3&code=%s&market=%s&datatype=1,10,13,19,40&date=0",
                    stock.getStockCode(),
                    stock.getStockMarket()
            );
            BaseRequest request = RequestFactory.build();
            request.setRequestParams(207, this, raw);
            request.request();
        }

        @Override
        public void onResponse(@NonNull ResponseData resp) {
            ThreadHelper.post(new QuoteDataTask(this, resp));
        }
    }

    public StockQuoteFeed.MinuteQuoteRequest minuteRequest;
    public StockQuoteFeed.DayQuoteRequest dayRequest;

    /**
     * All three requesters are created up front, so each step can reach the next one through the
     * feed.
     */
    public StockQuoteFeed(Stock stock) {
        this.subscription = new RealtimeSubscription();
        this.minuteRequest = new MinuteQuoteRequest();
        this.dayRequest = new DayQuoteRequest();
        this.stock = stock;
        this.latestPrice = 0.0;
    }

    /**
     * Only the minute request is sent here; the later steps follow from the tasks. Calling start
     * again repeats the whole chain, including the subscribe.
     */
    public void start() {
        minuteRequest.request();
    }

    /**
     * Only the subscription is cancelled. A minute or day response still in flight runs its task,
     * and with a listener set that task can subscribe again.
     */
    public void stop() {
        subscription.stop();
    }

    public void setListener(QuoteListener listener) {
        this.listener = listener;
    }

    public static double getLatestPrice(StockQuoteFeed parent) {
        return parent.latestPrice;
    }

    public static double setLatestPrice(StockQuoteFeed parent, double value) {
        return parent.latestPrice = value;
    }

    public static StockQuoteFeed.DayQuoteRequest getDayRequest(StockQuoteFeed parent) {
        return parent.dayRequest;
    }

    public static Stock getStock(StockQuoteFeed parent) {
        return parent.stock;
    }

    public static QuoteListener getListener(StockQuoteFeed parent) {
        return parent.listener;
    }

    public static RealtimeSubscription getSubscription(StockQuoteFeed parent) {
        return parent.subscription;
    }
}
