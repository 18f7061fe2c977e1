/*
 * Merges each realtime tick from a broadcast into the fragment's loaded chart model, then either
 * starts a new request or redraws the current data.
 */
package app.chart.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtanix.usstock.activity.StockDetailActivity;
import com.evtanix.usstock.chart.data.KlineChartData;
import com.evtanix.usstock.chart.fragment.KlineChartFragment;

/**
 * 实时最新数据更新
 */
public class ChartDataReceiver2 extends BroadcastReceiver {
    public final KlineChartFragment fragment;

    public ChartDataReceiver2(KlineChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        KlineChartData chartData = fragment.getChartModel(fragment).getChartData();
        // Before data is loaded there is nothing to merge into, so the tick is dropped.
        if (chartData == null) {
            return;
        }
        // Missing extras read as zero.
        long time = intent.getLongExtra(StockDetailActivity.EXTRA_NEWEST_TIME, 0);
        double price = intent.getDoubleExtra(StockDetailActivity.EXTRA_NEWEST_PRICE, 0.0);
        double volume = intent.getDoubleExtra(StockDetailActivity.EXTRA_DELTA_VOLUME, 0);
        boolean isNewTime = fragment.getChartModel(fragment).replaceOrAppendNewest(time, price, volume);
        // A true result marks a new time slot, so a fresh request follows instead of a redraw.
        if (isNewTime) {
            fragment.getChartModel(fragment).startRequest();
        } else {
            fragment.chartDataDidChange(chartData);
        }
    }
}
