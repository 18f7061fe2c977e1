package app.callbacks;

import com.evtanix.usstock.activity.StockDetailActivity;

/**
 * StockDetailActivity 标题标签项
 */
public class StockDetailTitleTabItem implements b.c.a.a.a_2 {

    public final StockDetailActivity activity;
    public final int tabIndex;

    public StockDetailTitleTabItem(StockDetailActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public String E() {
        return StockDetailActivity.getChartTabTitles(activity)[tabIndex];
    }

    @Override
    public int Jb() {
        return 0;
    }

    @Override
    public int w() {
        return 0;
    }
}
