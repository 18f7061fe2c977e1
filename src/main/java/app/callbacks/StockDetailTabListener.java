/*
 * Moves the bottom pager to the tapped tab's position; reselecting the current tab does nothing.
 */
package app.callbacks;

import com.evtanix.usstock.activity.StockDetailActivity;

/**
 * StockDetailActivity 标签选择监听器
 */
public class StockDetailTabListener implements com.flyco.tablayout.listener.OnTabSelectListener {

    public final StockDetailActivity activity;

    public StockDetailTabListener(StockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelect(int position) {
        // The pager's own selection callbacks handle any follow-up once the page changes.
        StockDetailActivity.getBottomPager(activity).setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {
    }
}
