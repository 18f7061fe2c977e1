/*
 * Provides one tab entry for the sign-in tab bar. getTabTitle returns the title passed at
 * construction, and both icon getters return 0 instead of a drawable resource id.
 */
package app.callbacks;

import com.evtanix.usstock.activity.SignInActivity;

/**
 * SignInActivity 标签项
 */
public class SignInTabItem implements com.flyco.tablayout.listener.CustomTabEntity {

    public final SignInActivity activity;
    public final String tabTitle;

    public SignInTabItem(SignInActivity activity, String tabTitle) {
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
