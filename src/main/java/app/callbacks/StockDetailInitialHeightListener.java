/*
 * Measures the stock head view after its first layout and stores that height as the activity's
 * chart index. StockDetailAppBarListener compares the collapse offset against this threshold.
 */
package app.callbacks;

import android.view.ViewTreeObserver;

import com.evtanix.usstock.activity.StockDetailActivity;

/**
 * StockDetailActivity 初始高度监听器
 */
public class StockDetailInitialHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final StockDetailActivity activity;

    public StockDetailInitialHeightListener(StockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes the measurement one-shot, so later layouts do not overwrite
        // the index.
        StockDetailActivity.getStockHeadView(activity).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        StockDetailActivity.setChartIndex(activity, StockDetailActivity.getStockHeadView(activity).getMeasuredHeight());
    }
}
