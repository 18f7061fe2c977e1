/*
 * Title-only tab entry for the sign-up screen's tab layout. Both icon getters return zero, so the
 * tabs show text alone.
 */
package app.account;

import com.flyco.tablayout.listener.CustomTabEntity;

class SignUpTabEntity implements CustomTabEntity {
    private final SignUpFragment fragment;
    private final String tabTitle;

    SignUpTabEntity(SignUpFragment fragment, String title) {
        this.fragment = fragment;
        this.tabTitle = title;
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
