/*
 * Applies display options from a settings broadcast: five boolean extras overwrite the matching
 * flags in the fragment's chart settings. If data is already loaded, it is reapplied and the main
 * chart is redrawn.
 */
package app.chart.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtanix.usstock.activity.StockDetailActivity;
import com.evtanix.usstock.chart.data.KlineChartData;
import com.evtanix.usstock.chart.fragment.KlineChartFragment;

public class ChartSettingsReceiver extends BroadcastReceiver {
    public final KlineChartFragment fragment;

    public ChartSettingsReceiver(KlineChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An extra absent from the intent reads as false, so a broadcast must carry every flag or
        // the missing overlays are switched off.
        fragment.getChartSettings(fragment).showCandles = intent.getBooleanExtra(StockDetailActivity.KEY_SHOW_CANDLE_BAR, false);
        fragment.getChartSettings(fragment).showMaLines = intent.getBooleanExtra(StockDetailActivity.KEY_SHOW_MA, false);
        fragment.getChartSettings(fragment).showEmaLines = intent.getBooleanExtra(StockDetailActivity.KEY_SHOW_EMA, false);
        fragment.getChartSettings(fragment).showBollLines = intent.getBooleanExtra(StockDetailActivity.KEY_SHOW_BOLL, false);
        fragment.getChartSettings(fragment).showTd9 = intent.getBooleanExtra(StockDetailActivity.KEY_SHOW_TD9, false);
        KlineChartData chartData = fragment.getChartModel(fragment).getChartData();
        // Without loaded data the flags are only stored; the sub chart is not redrawn here in
        // either case.
        if (chartData != null) {
            fragment.applyChartData(fragment, chartData);
            fragment.refreshChart(fragment, fragment.getMainChart(fragment));
        }
    }
}
