package app.chart.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtanix.usstock.activity.StockDetailActivity;
import com.evtanix.usstock.chart.data.KlineChartData;
import com.evtanix.usstock.chart.fragment.KlineChartFragment;

/**
 * Copies five option flags from a broadcast into the chart settings, then reapplies the current
 * data.
 */
public class ChartSettingsReceiver extends BroadcastReceiver {
    public final KlineChartFragment fragment;

    public ChartSettingsReceiver(KlineChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An absent extra reads as false, so a broadcast without a flag switches that option off.
        fragment.getChartSettings(fragment).firstOptionEnabled = intent.getBooleanExtra(StockDetailActivity.EXTRA_FIRST_OPTION, false);
        fragment.getChartSettings(fragment).secondOptionEnabled = intent.getBooleanExtra(StockDetailActivity.EXTRA_SECOND_OPTION, false);
        fragment.getChartSettings(fragment).thirdOptionEnabled = intent.getBooleanExtra(StockDetailActivity.EXTRA_THIRD_OPTION, false);
        fragment.getChartSettings(fragment).fourthOptionEnabled = intent.getBooleanExtra(StockDetailActivity.EXTRA_FOURTH_OPTION, false);
        fragment.getChartSettings(fragment).fifthOptionEnabled = intent.getBooleanExtra(StockDetailActivity.EXTRA_FIFTH_OPTION, false);
        KlineChartData chartData = fragment.getChartModel(fragment).getChartData();
        // Settings are stored even with no data. Reapplying data and redrawing the main chart
        // happen only when data exists.
        if (chartData != null) {
            fragment.applyChartData(fragment, chartData);
            fragment.refreshChart(fragment, fragment.getMainChart(fragment));
        }
    }
}
