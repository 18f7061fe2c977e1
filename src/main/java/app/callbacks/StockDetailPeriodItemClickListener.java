/*
 * Applies a choice from the intraday period menu. It marks the item selected and writes its label
 * onto chart tab 0. It then looks up the matching period and page code in the activity's two
 * parallel lists, hands the period to the minute chart fragment, and reports the code.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import app.analytics.BehaviorTracker;

import com.evtanix.usstock.activity.StockDetailActivity;
import com.evtanix.usstock.chart.model.KlineChartModel;

/**
 * StockDetailActivity 分时周期项点击监听器
 */
public class StockDetailPeriodItemClickListener implements AdapterView.OnItemClickListener {

    public final StockDetailActivity activity;

    public StockDetailPeriodItemClickListener(StockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StockDetailActivity.getMinuteMenu(activity).setSelection(position);
        String label = StockDetailActivity.getMinuteMenu(activity).getItem(position);
        // When the chart tab layout is absent, the label is kept only in the menu.
        if (StockDetailActivity.getChartTabLayout(activity) != null) {
            StockDetailActivity.getChartTabLayout(activity).getTitleView(0).setText(label);
        }
        KlineChartModel.Period period = null;
        String pageCode = "";
        // Each list is bounds-checked separately. Position 3 with four periods but three codes
        // fails the check, so a null period and an empty page code go out.
        if (position >= 0 && position < StockDetailActivity.getMinutePeriods(activity).size()
                && position < StockDetailActivity.getMinuteCodes(activity).size()) {
            period = StockDetailActivity.getMinutePeriods(activity).get(position);
            pageCode = StockDetailActivity.getMinuteCodes(activity).get(position);
        }
        StockDetailActivity.getMinuteChartFragment(activity).setPeriod(period);
        BehaviorTracker.reportPageBehavior(activity, pageCode);
    }
}
