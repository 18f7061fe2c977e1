/*
 * Pull-to-refresh listener for the hot stock list's ListNestedScrollView; each pull calls
 * loadSortedStocksOf on the activity, and the refresh view passed in is not used.
 */
package app.callbacks;

import com.evtanix.usstock.activity.MoreHotStockActivity;
import com.evtanix.usstock.view.hexin.ListNestedScrollView;
import com.evtanix.usstock.view.pulltorefresh.PullToRefreshBase;

public class MoreHotStockRefreshListener implements PullToRefreshBase.PullRefreshListener<ListNestedScrollView> {
    public final MoreHotStockActivity activity;

    public MoreHotStockRefreshListener(MoreHotStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListNestedScrollView> refreshView) {
        MoreHotStockActivity.loadSortedStocksOf(activity);
    }
}
