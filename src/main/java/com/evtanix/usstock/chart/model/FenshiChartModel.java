/*
 * Builds the intraday curve model, picking its data container and client from the period. `DAY1`
 * pairs `StuffCurveData` with a `QuoteClient`, and `DAY5` pairs `MultiDayCurveData` with a
 * `MultiDayClient`. Each inner client builds a query string from the stock's code and market and
 * sends it through a `BaseRequest` from `RequestFactory`, tagged with a numeric type. It then
 * hands the response to a task posted via `ThreadHelper`. Each client keeps a `model` reference to
 * this outer instance so those tasks can reach it.
 */
package com.evtanix.usstock.chart.model;

import androidx.annotation.NonNull;

import app.chart.curve.MultiDayCurveData;
import app.chart.curve.StuffCurveData;
import app.chart.update.FenshiDataTask;
import app.chart.update.FenshiMinuteTask;
import app.chart.update.FenshiRefreshTask;
import app.core.ThreadHelper;
import app.net.Requester;
import app.net.session.BaseRequest;
import app.net.session.RequestFactory;
import app.fenladex.ResponseData;

import com.evtanix.usstock.entity.Stock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FenshiChartModel extends ChartModel {

    public enum Period {
        DAY1, DAY5
    }

    public Period period;

    public FenshiChartModel(Presenter presenter, Stock stock, Period period) {
        super(presenter, stock);
        this.period = period;
        if (period == Period.DAY1) {
            this.chartData = new StuffCurveData();
            this.client = new QuoteClient();
        } else {
            this.chartData = new MultiDayCurveData();
            this.client = new MultiDayClient();
        }
    }

    /**
     * Casts without checking, so it holds only while `chartData` is a `StuffCurveData` or a
     * subtype of it.
     */
    @NonNull
    public StuffCurveData getChartData() {
        return (StuffCurveData) chartData;
    }

    public Period getPeriod() {
        return period;
    }

    public class QuoteClient implements Requester {

        public FenshiChartModel model = FenshiChartModel.this;

        /**
         * Each `QuoteClient` creates its own `SingleDayClient` with index 0 and date 0; tasks
         * reach it through `getDayClient`.
         */
        public Requester dayClient = new SingleDayClient();

        public static Requester getDayClient(QuoteClient client) { return client.dayClient; }

        @Override
        public void onResponse(@NonNull ResponseData responseData) {
            ThreadHelper.post(new FenshiRefreshTask(this, responseData));
        }

        @Override
        public void request() {
            // With no stock nothing is sent, and `isRequesting` is left as it was.
            if (stock == null) {
                return;
            }
            // The stock code and market fill the `codelist` and `market` parameters; the other
            // parameters are fixed.
            String requestText = String.format("zipversion=3&codelist=%s&market=%s&datatype=6",
                    stock.getStockCode(), stock.getStockMarket());

            BaseRequest baseRequest = RequestFactory.build();
            baseRequest.init(200, this, requestText);
            baseRequest.request();
        }
    }

    public class SingleDayClient implements Requester {

        public FenshiChartModel model = FenshiChartModel.this;

        public int index;
        /**
         * Formatted straight into the `date` parameter, so the default 0 yields `date=0`.
         */
        public int date;

        public static int getIndex(SingleDayClient client) { return client.index; }

        public SingleDayClient() {
            this(0, 0);
        }
        public SingleDayClient(int index, int date) {
            this.index = index;
            this.date = date;
        }
        @Override
        public void onResponse(@NonNull ResponseData responseData) {
            ThreadHelper.post(new FenshiDataTask(this, responseData));
        }

        @Override
        public void request() {
            if (stock == null) {
                return;
            }
            // Unlike `QuoteClient`, this client marks the outer model as busy, so further start
            // and more requests are skipped until the flag is cleared.
            synchronized (this){
                isRequesting = true;
            }
            String requestText = String.format("zipversion=3&code=%s&market=%s&datatype=1,10,13,19,40&date=%s",
                    stock.getStockCode(), stock.getStockMarket(), date);
            BaseRequest baseRequest = RequestFactory.build();
            baseRequest.init(207, this, requestText);
            baseRequest.request();
        }
    }

    public class MultiDayClient implements Requester {

        public FenshiChartModel model = FenshiChartModel.this;

        /**
         * Holds `MultiDayCurveData.DAY_COUNT` slots; all start null, and nothing in this class
         * fills them.
         */
        public SingleDayClient[] segments = new SingleDayClient[MultiDayCurveData.DAY_COUNT];

        public static SingleDayClient[] getSegments(MultiDayClient client) { return client.segments; }

        @Override
        public void onResponse(@NonNull ResponseData responseData) {
            ThreadHelper.post(new FenshiMinuteTask(this, responseData));
        }

        @Override
        public void request() {
            if (stock == null) {
                return;
            }
            // A new formatter on each call avoids sharing `SimpleDateFormat`, which is not
            // thread-safe. It formats the current time in the default time zone as `yyyyMMdd`.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            String date = format.format(new Date());
            // Asks for a window from `start=-4` up to today's formatted date as `end`, with the
            // other parameters fixed.
            String requestText = String.format("zipversion=3&code=%s&market=%s&start=-4&end=%s&fuquan=Q&datatype=7,1&period=16384",
                    stock.getStockCode(), stock.getStockMarket(), date);
            BaseRequest baseRequest = RequestFactory.build();
            baseRequest.init(210, this, requestText);
            baseRequest.request();
        }
    }

}
