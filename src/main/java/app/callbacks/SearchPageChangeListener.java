/*
 * Keeps the search activity's current tab in step with the pager by passing each selected page
 * index to setCurrentTab. Scroll progress and scroll state changes are ignored.
 */
package app.callbacks;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.usstock.activity.SearchActivity;

/**
 * SearchActivity ViewPager 页面切换监听器
 */
public class SearchPageChangeListener implements ViewPager.OnPageChangeListener {

    public final SearchActivity activity;

    public SearchPageChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The position is passed through unchanged, so tab indices must line up with pager page
        // indices.
        SearchActivity.setCurrentTab(activity, position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
