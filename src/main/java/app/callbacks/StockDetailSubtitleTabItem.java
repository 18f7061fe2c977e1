/*
 * Describes one indicator tab by index. The title is read from the activity's indicator title
 * array on each getTabTitle call, so changes to that array show on the next read; both icons are
 * 0.
 */
package app.callbacks;

import com.evtanix.usstock.activity.StockDetailActivity;

/**
 * StockDetailActivity 副标题标签项
 */
public class StockDetailSubtitleTabItem implements com.flyco.tablayout.listener.CustomTabEntity {

    public final StockDetailActivity activity;
    public final int tabIndex;

    public StockDetailSubtitleTabItem(StockDetailActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public String getTabTitle() {
        // tabIndex must lie within the array, or ArrayIndexOutOfBoundsException is thrown.
        return StockDetailActivity.getIndicatorTitles(activity)[tabIndex];
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }
}
