package app.callbacks;

import com.evtanix.usstock.activity.StockDetailActivity;

/**
 * StockDetailActivity 副标题标签项
 */
public class StockDetailSubtitleTabItem implements b.c.a.a.a_2 {

    public final StockDetailActivity activity;
    public final int tabIndex;

    public StockDetailSubtitleTabItem(StockDetailActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public String E() {
        return StockDetailActivity.getIndicatorTitles(activity)[tabIndex];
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
