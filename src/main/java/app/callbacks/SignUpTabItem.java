/*
 * Provides one tab entry for the sign-up tab bar. getTabTitle returns the title passed at
 * construction, and both icon getters return 0 instead of a drawable resource id.
 */
package app.callbacks;

import com.evtanix.usstock.activity.SignUpActivity;

/**
 * SignUpActivity 标签项
 */
public class SignUpTabItem implements com.flyco.tablayout.listener.CustomTabEntity {

    public final SignUpActivity activity;
    public final String tabTitle;

    public SignUpTabItem(SignUpActivity activity, String tabTitle) {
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
