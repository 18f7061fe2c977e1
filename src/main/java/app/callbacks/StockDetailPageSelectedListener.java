/*
 * On each chart-pager selection, fetches the fragment at that position from the chart adapter and
 * calls its onResume directly, so the newly shown page runs its resume logic.
 */
package app.callbacks;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.usstock.activity.StockDetailActivity;

/**
 * StockDetailActivity 页面选择监听器
 */
public class StockDetailPageSelectedListener implements ViewPager.OnPageChangeListener {

    public final StockDetailActivity activity;

    public StockDetailPageSelectedListener(StockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        Fragment fragment = StockDetailActivity.getChartAdapter(activity).getItem(position);
        // If no fragment comes back for the position, nothing is done.
        if (fragment != null) {
            fragment.onResume();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
