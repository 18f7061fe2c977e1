/*
 * Keeps the bottom tab bar in step with the bottom pager. Each selected page index is stored on
 * the activity, mirrored onto the tab layout, and reported as a page behaviour under the code the
 * activity maps that index to.
 */
package app.callbacks;

import androidx.viewpager.widget.ViewPager;

import app.analytics.BehaviorTracker;

import com.evtanix.usstock.activity.StockDetailActivity;

/**
 * StockDetailActivity 页面改变监听器
 */
public class StockDetailPageChangeListener implements ViewPager.OnPageChangeListener {

    public final StockDetailActivity activity;

    public StockDetailPageChangeListener(StockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        StockDetailActivity.setBottomPageIndex(activity, position);
        // This moves the tab when the pager is swiped; StockDetailTabListener moves the bottom
        // pager when a tab is tapped.
        StockDetailActivity.getBottomTabLayout(activity).setCurrentTab(position);
        String pageCode = StockDetailActivity.getBottomPageCodeOf(activity, position);
        BehaviorTracker.reportPageBehavior(activity, pageCode);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
