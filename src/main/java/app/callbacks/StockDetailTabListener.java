package app.callbacks;

import com.evtanix.usstock.activity.StockDetailActivity;

/**
 * StockDetailActivity 标签选择监听器
 */
public class StockDetailTabListener implements b.c.a.a.b_2 {

    public final StockDetailActivity activity;

    public StockDetailTabListener(StockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void A(int position) {
        StockDetailActivity.getBottomPager(activity).setCurrentItem(position);
    }

    @Override
    public void g(int position) {
    }
}
