/*
 * Models a candlestick chart for one stock and one `Period`, using a single `KlineClient` that
 * asks for 800 bars ending at `requestEnd`. `startRequest` first runs `willStartRequest`, which
 * drops the loaded data and resets `requestEnd` to 0. `requestMore` pages backwards:
 * `willRequestMore` moves `requestEnd` to the x value of the earliest loaded point. Paging stops
 * once `allRequested` is true. Between requests, `replaceOrAppendNewest` passes live ticks into
 * the loaded data.
 */
package com.evtanix.usstock.chart.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chart.update.KlineDataTask;
import app.core.ThreadHelper;
import app.net.Requester;
import app.net.session.BaseRequest;
import app.net.session.RequestFactory;
import app.fenladex.ResponseData;

import chart.data.CandleDataSet;
import chart.data.Point;

import com.evtanix.usstock.chart.data.KlineChartData;
import com.evtanix.usstock.entity.Stock;

public class KlineChartModel extends ChartModel {

    public enum Period{
        MINUTE_1, MINUTE_5, MINUTE_15, MINUTE_30,
        HOUR_1, DAY, WEEK, MONTH, QUARTER, YEAR
    }

    public Period period;
    /**
     * Sent as the `end` parameter; it is 0 after a fresh start and otherwise the truncated x of
     * the earliest loaded point.
     */
    public int requestEnd = 0;

    public KlineChartModel(Presenter presenter, Stock stock, Period period) {
        super(presenter, stock);
        this.period = period;
        this.client = new KlineClient();
    }

    public Period getPeriod() {
        return this.period;
    }

    @Nullable
    public KlineChartData getChartData(){
        return (KlineChartData) chartData;
    }

    /**
     * Returns false with no data loaded, for instance right after `willStartRequest`; otherwise
     * returns whatever `addTick` reports for this period.
     */
    public boolean replaceOrAppendNewest(long time, double close, double volume){
        KlineChartData chartData = getChartData();
        if (chartData == null){
            return false;
        }
        return chartData.addTick(time, close, volume, getPeriod());
    }

    /**
     * 是否已请求完全部历史数据
     */
    public boolean allRequested = false;
    @Override
    public boolean shouldRequestMore() {
        return !allRequested;
    }

    @Override
    public void willRequestMore() {
        KlineChartData chartData = getChartData();
        CandleDataSet klineData = chartData == null ? null : chartData.getCandleData();
        // Entry 0 is taken as the earliest point. If there is no data or no entry, `requestEnd`
        // keeps its previous value and the same window is requested again.
        Point earlistPoint = klineData == null ? null : klineData.getEntryAt(0);
        if (null != earlistPoint) {
            // The cast drops any fraction; for example, an x of 1234.9 becomes an end of 1234.
            requestEnd = (int) earlistPoint.x;
        }
    }

    @Override
    public void willStartRequest() {
        // `getChartData` returns null after this until a response task stores new data.
        chartData = null;
        requestEnd = 0;
    }

    public class KlineClient implements Requester {

        public KlineChartModel model = KlineChartModel.this;

        @Override
        public void onResponse(@NonNull ResponseData responseData) {
            ThreadHelper.post(new KlineDataTask(this, responseData));
        }

        @Override
        public void request() {
            if (stock == null) {
                return;
            }
            synchronized (this){
                isRequesting = true;
            }
            // Fills `start` with `-800`, so with `requestEnd` 0 the query reads
            // `start=-800&end=0`, followed by the period code.
            String requestText = String.format("zipversion=3&code=%s&market=%s&start=-%s&end=%s&fuquan=Q&datatype=7,8,9,11,13&period=%s",
                    stock.getStockCode(), stock.getStockMarket(), 800, requestEnd, getPeriodCode());
            BaseRequest baseRequest = RequestFactory.build();
            baseRequest.init(210, this, requestText);
            baseRequest.request();
        }

        /**
         * `DAY` has no case of its own and takes the default code, as would any period added to
         * the enum later.
         */
        public final int getPeriodCode(){
            switch (period){
                case MINUTE_1: return 0x3001;
                case MINUTE_5: return 0x3005;
                case MINUTE_15: return 0x300F;
                case MINUTE_30: return 0x301E;
                case HOUR_1: return 0x303c;
                case WEEK: return 0x5001;
                case MONTH: return 0x6001;
                case QUARTER: return 0x6003;
                case YEAR: return 0x7001;
                default: return 0x4000;
            }
        }
    }
}
