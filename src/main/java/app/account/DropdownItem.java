/*
 * Wraps one text label as a tab entry for the tab layout library; getTabTitle returns the stored
 * string, and both icon getters return resource id 0.
 */
package app.account;

import com.flyco.tablayout.listener.CustomTabEntity;

public class DropdownItem implements CustomTabEntity {

    public final SignInFragment signInFragment;
    public final String item;

    public DropdownItem(SignInFragment signInFragment, String item) {
        this.signInFragment = signInFragment;
        this.item = item;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }

    @Override
    public String getTabTitle() {
        return item;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }
}
