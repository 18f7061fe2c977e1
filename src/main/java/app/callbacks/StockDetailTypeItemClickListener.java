/*
 * Applies a choice from the long-period menu. It marks the item selected and writes its label onto
 * chart tab 5. It then looks up the matching period and page code in the activity's two parallel
 * long lists, hands the period to the month chart fragment, and reports the code.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import app.analytics.BehaviorTracker;

import com.evtanix.usstock.activity.StockDetailActivity;
import com.evtanix.usstock.chart.model.KlineChartModel;

/**
 * StockDetailActivity 类型项点击监听器
 */
public class StockDetailTypeItemClickListener implements AdapterView.OnItemClickListener {

    public final StockDetailActivity activity;

    public StockDetailTypeItemClickListener(StockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StockDetailActivity.getMonthMenu(activity).setSelection(position);
        String label = StockDetailActivity.getMonthMenu(activity).getItem(position);
        // When the chart tab layout is absent, the label is kept only in the menu.
        if (StockDetailActivity.getChartTabLayout(activity) != null) {
            StockDetailActivity.getChartTabLayout(activity).getTitleView(5).setText(label);
        }
        KlineChartModel.Period period = null;
        String pageCode = "";
        // Each list is bounds-checked separately. Position 2 with three periods but two codes
        // fails the check, so a null period and an empty page code go out.
        if (position >= 0 && position < StockDetailActivity.getLongPeriods(activity).size()
                && position < StockDetailActivity.getLongCodes(activity).size()) {
            period = StockDetailActivity.getLongPeriods(activity).get(position);
            pageCode = StockDetailActivity.getLongCodes(activity).get(position);
        }
        StockDetailActivity.getMonthChartFragment(activity).setPeriod(period);
        BehaviorTracker.reportPageBehavior(activity, pageCode);
    }
}
