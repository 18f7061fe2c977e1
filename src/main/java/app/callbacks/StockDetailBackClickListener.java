/*
 * Handles the stock-detail back button. When the activity was started for a result it closes
 * through callFinishWithResult; otherwise it simply finishes.
 */
package app.callbacks;

import android.view.View;

import com.evtanix.usstock.activity.StockDetailActivity;

/**
 * StockDetailActivity 返回按钮点击监听器
 */
public class StockDetailBackClickListener implements View.OnClickListener {

    public final StockDetailActivity activity;

    public StockDetailBackClickListener(StockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StockDetailActivity.isStartForResult(activity)) {
            StockDetailActivity.callFinishWithResult(activity);
        } else {
            activity.finish();
        }
    }
}
