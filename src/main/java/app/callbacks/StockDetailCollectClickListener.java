/*
 * Toggles the stock's collected state on each click. The flag on the stock model is flipped, the
 * title bar's second option icon is swapped to match, and callUpdateCollection receives the new
 * value.
 */
package app.callbacks;

import android.view.View;

import com.evtanix.usstock.activity.StockDetailActivity;

/**
 * StockDetailActivity 收藏按钮点击监听器
 */
public class StockDetailCollectClickListener implements View.OnClickListener {

    public final StockDetailActivity activity;

    public StockDetailCollectClickListener(StockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The negated value is computed once and reused, so the model, the icon and the update
        // call all agree.
        boolean newCollected = !StockDetailActivity.getStock(activity).isCollected();
        StockDetailActivity.getStock(activity).setCollected(newCollected);
        StockDetailActivity.getTitleBar(activity).setSecondOptionImgRes(
                StockDetailActivity.getCollectIconOf(activity, newCollected)
        );
        StockDetailActivity.callUpdateCollection(activity, newCollected);
    }
}
