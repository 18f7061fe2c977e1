/*
 * Supplies one tab entry for the recovery screen's tab bar. The title is fixed at construction,
 * and both icon getters return 0 instead of a drawable resource id.
 */
package app.callbacks;

import com.evtanix.usstock.activity.FindPwdActivity;

/**
 * FindPwdActivity 标签项
 */
public class FindPwdTabItem implements com.flyco.tablayout.listener.CustomTabEntity {

    public final FindPwdActivity activity;
    public final String tabTitle;

    public FindPwdTabItem(FindPwdActivity activity, String tabTitle) {
        this.activity = activity;
        this.tabTitle = tabTitle;
    }

    @Override
    public String getTabTitle() {
        return tabTitle;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }
}
