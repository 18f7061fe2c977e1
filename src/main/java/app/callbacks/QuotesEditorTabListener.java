/*
 * Turns a tab tap in the quotes editor into a page change by moving the activity's ViewPager to
 * the same position; reselecting the current tab does nothing.
 */
package app.callbacks;

import com.evtanix.usstock.activity.QuotesEditorActivity;

public class QuotesEditorTabListener implements com.flyco.tablayout.listener.OnTabSelectListener {
    public final QuotesEditorActivity activity;

    public QuotesEditorTabListener(QuotesEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelect(int position) {
        QuotesEditorActivity.getViewPager(activity).setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {
    }
}
