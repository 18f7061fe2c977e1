/*
 * Tab entry for the quotes editor's tab layout that supplies only a title; both icon getters
 * return 0, and the activity reference is stored but never read here.
 */
package app.callbacks;

import com.evtanix.usstock.activity.QuotesEditorActivity;

public class QuotesEditorTabInfo implements com.flyco.tablayout.listener.CustomTabEntity {
    public final QuotesEditorActivity activity;
    public final String tabTitle;

    public QuotesEditorTabInfo(QuotesEditorActivity activity, String tabTitle) {
        this.activity = activity;
        this.tabTitle = tabTitle;
    }

    @Override
    public String getTabTitle() {
        return tabTitle;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
