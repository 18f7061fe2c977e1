/*
 * Opens the tool popup on the stock-detail screen whenever the attached view is clicked, by
 * calling the activity's showToolPopup.
 */
package app.callbacks;

import android.view.View;

import com.evtanix.usstock.activity.StockDetailActivity;

/**
 * StockDetailActivity 工具弹窗点击监听器
 */
public class StockDetailRefreshClickListener implements View.OnClickListener {

    public final StockDetailActivity activity;

    public StockDetailRefreshClickListener(StockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showToolPopup();
    }
}
