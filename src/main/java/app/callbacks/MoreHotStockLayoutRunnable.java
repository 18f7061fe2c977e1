/*
 * Syncs measured heights after layout: the scroll view learns the top content's height, the scroll
 * view's own height is saved as the sort offset, and the list component is told to expect that
 * height.
 */
package app.callbacks;

import com.evtanix.usstock.activity.MoreHotStockActivity;

public class MoreHotStockLayoutRunnable implements Runnable {
    public final MoreHotStockActivity activity;

    public MoreHotStockLayoutRunnable(MoreHotStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MoreHotStockActivity.getScrollView(activity).setTopViewHeight(MoreHotStockActivity.getTopContent(activity).getHeight());
        MoreHotStockActivity.setSortOffset(activity, MoreHotStockActivity.getScrollView(activity).getHeight());
        MoreHotStockActivity.getListComponent(activity).setExpectedHeight(MoreHotStockActivity.getSortOffset(activity));
    }
}
