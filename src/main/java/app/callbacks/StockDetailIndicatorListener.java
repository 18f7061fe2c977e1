/*
 * Passes each tool popup selection, the chosen item and its position, unchanged to the activity's
 * callToggleToolItem, which does the toggling.
 */
package app.callbacks;

import app.chart.ui.ToolPopupWindow;

import com.evtanix.usstock.activity.StockDetailActivity;

/**
 * StockDetailActivity 指标监听器
 */
public class StockDetailIndicatorListener implements ToolPopupWindow.ToolItemSelectListener {

    public final StockDetailActivity activity;

    public StockDetailIndicatorListener(StockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ToolPopupWindow.ToolItem item, int position) {
        StockDetailActivity.callToggleToolItem(activity, item, position);
    }
}
