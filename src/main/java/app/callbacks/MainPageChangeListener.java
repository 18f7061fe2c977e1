/*
 * Keeps MainActivity's tab display in step with its ViewPager: each time a page becomes selected,
 * its position is passed to showTab. Scroll offsets and scroll state changes are ignored.
 */
package app.callbacks;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.usstock.activity.MainActivity;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.showTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
