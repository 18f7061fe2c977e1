/*
 * Reacts to the stock-detail app bar scrolling by comparing the absolute collapse offset with two
 * pixel thresholds that global-layout listeners store on the activity. Past the chart index, title
 * price updates are enabled and both chart fragments collapse their headers; below it, the
 * subtitle shows the stock code. Past the selected index, the bottom tabs gain elevation. Each
 * crossing of that second threshold is reported once, guarded by the indicatorsDirty flag.
 */
package app.callbacks;

import android.os.Build;

import app.util.DisplayUtil;
import app.analytics.BehaviorTracker;

import com.google.android.material.appbar.AppBarLayout;
import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.StockDetailActivity;

/**
 * StockDetailActivity 应用栏监听器
 */
public class StockDetailAppBarListener implements AppBarLayout.OnOffsetChangedListener {

    public final StockDetailActivity activity;

    public StockDetailAppBarListener(StockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when fully expanded and grows negative as the bar collapses. With a
        // chart index of 300, an offset of -300 already counts as collapsed.
        if (Math.abs(verticalOffset) >= StockDetailActivity.getChartIndex(activity)) {
            StockDetailActivity.setTitleUpdateEnabled(activity, true);
            StockDetailActivity.callRefreshHeadPrice(activity);
            StockDetailActivity.getMinuteChartFragment(activity).setHeaderCollapsed(true);
            StockDetailActivity.getMonthChartFragment(activity).setHeaderCollapsed(true);
        } else {
            StockDetailActivity.setTitleUpdateEnabled(activity, false);
            StockDetailActivity.getTitleBar(activity).setPageSubTitleText(
                    StockDetailActivity.getStock(activity).getStockCode()
            );
            StockDetailActivity.getTitleBar(activity).setPageSubTitleTextColor(R.color.tzzb_text_night);
            StockDetailActivity.getMinuteChartFragment(activity).setHeaderCollapsed(false);
            StockDetailActivity.getMonthChartFragment(activity).setHeaderCollapsed(false);
        }
        // A zero index skips the rest; otherwise abs(offset) >= 0 would always hold and the pinned
        // branch would run at every offset.
        if (StockDetailActivity.getSelectedIndex(activity) == 0) {
            return;
        }
        if (Math.abs(verticalOffset) >= StockDetailActivity.getSelectedIndex(activity)) {
            // The dirty flag makes each direction report once: scrolling further while pinned
            // leaves it true and sends nothing more.
            if (!StockDetailActivity.isIndicatorsDirty(activity)) {
                StockDetailActivity.setIndicatorsDirty(activity, true);
                String code = String.format("%s.%s",
                        StockDetailActivity.getCurrentBottomCodeOf(activity),
                        "xiding");
                BehaviorTracker.reportClickBehavior(activity, code);
            }
            // View.setElevation exists only from API 21; the 4 dp value is converted to pixels for
            // the screen density.
            if (Build.VERSION.SDK_INT >= 21) {
                StockDetailActivity.getBottomTabLayout(activity).setElevation(DisplayUtil.dpToPx(activity, 4.0f));
            }
        } else {
            if (StockDetailActivity.isIndicatorsDirty(activity)) {
                StockDetailActivity.setIndicatorsDirty(activity, false);
                String code = String.format("%s.%s",
                        StockDetailActivity.getCurrentBottomCodeOf(activity),
                        "luoding");
                BehaviorTracker.reportClickBehavior(activity, code);
            }
            if (Build.VERSION.SDK_INT >= 21) {
                StockDetailActivity.getBottomTabLayout(activity).setElevation(0.0f);
            }
        }
    }
}
