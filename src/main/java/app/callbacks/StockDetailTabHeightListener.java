/*
 * Records the app bar's measured height after its first layout as the activity's selected index.
 * StockDetailAppBarListener uses it as the threshold for giving the bottom tabs elevation.
 */
package app.callbacks;

import android.view.ViewTreeObserver;

import com.evtanix.usstock.activity.StockDetailActivity;

/**
 * StockDetailActivity 指标高度监听器
 */
public class StockDetailTabHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final StockDetailActivity activity;

    public StockDetailTabHeightListener(StockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first keeps only the first layout's value.
        StockDetailActivity.getAppBarLayout(activity).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        StockDetailActivity.setSelectedIndex(activity, StockDetailActivity.getAppBarLayout(activity).getMeasuredHeight());
    }
}
