/*
 * Receives real-time ticks for a minute chart. Each broadcast appends the newest time, price and
 * volume delta to the fragment's model data, and the chart is redrawn only when that data reports
 * itself valid.
 */
package app.chart.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.chart.curve.StuffCurveData;
import com.evtanix.usstock.activity.StockDetailActivity;

class ChartDataReceiver extends BroadcastReceiver {
    private final FenshiChartFragment fragment;

    ChartDataReceiver(FenshiChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        StuffCurveData data = FenshiChartFragment.getChartModel(fragment).getChartData();
        // Missing extras default to zero and are passed to append as zeros.
        long newestTime = (long) (double) intent.getLongExtra(StockDetailActivity.EXTRA_NEWEST_TIME, 0L);
        double newestPrice = intent.getDoubleExtra(StockDetailActivity.EXTRA_NEWEST_PRICE, 0.0);
        double deltaVol = intent.getDoubleExtra(StockDetailActivity.EXTRA_DELTA_VOLUME, 0.0);
        data.append(newestTime, newestPrice, deltaVol);
        if (data.isValid()) {
            fragment.chartDataDidChange(data);
        }
    }
}
