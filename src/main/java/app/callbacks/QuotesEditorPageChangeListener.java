/*
 * Keeps the quotes editor's tab state in line with ViewPager swipes: on each page selection it
 * records the position as the current tab, selects that tab in the tab layout, and runs
 * selectTabOf for the same position.
 */
package app.callbacks;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.usstock.activity.QuotesEditorActivity;

public class QuotesEditorPageChangeListener implements ViewPager.OnPageChangeListener {
    public final QuotesEditorActivity activity;

    public QuotesEditorPageChangeListener(QuotesEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        QuotesEditorActivity.setCurrentTab(activity, position);
        QuotesEditorActivity.getTabLayout(activity).setCurrentTab(position);
        QuotesEditorActivity.selectTabOf(activity, position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
