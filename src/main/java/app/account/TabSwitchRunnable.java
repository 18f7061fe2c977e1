/*
 * Revalidates the typed account keyword for the current tab, as a phone number with area code on
 * tab 0 or as an email on tab 1, and records the result on the sign-in fragment.
 */
package app.account;

import app.util.PasswordUtils;

public class TabSwitchRunnable implements Runnable {

    public final SignInFragment signInFragment;
    public final String keyword;

    public TabSwitchRunnable(SignInFragment signInFragment, String keyword) {
        this.signInFragment = signInFragment;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        if (SignInFragment.getTabLayout(signInFragment).getCurrentTab() == 0) {
            String areaStr = SignInFragment.getAreaNumView(signInFragment).getText().toString();
            SignInFragment.checkAccountInput(signInFragment, PasswordUtils.isPhoneValid(areaStr, keyword));
        } else if (SignInFragment.getTabLayout(signInFragment).getCurrentTab() == 1) {
            SignInFragment.checkAccountInput(signInFragment, PasswordUtils.isEmailValid(keyword));
        }
        // The state refresh is posted to the account field's queue, so it runs after this
        // validation; any other tab index skips validation but still refreshes.
        SignInFragment.getAccountEdit(signInFragment).post(new TabUpdateRunnable(this));
    }
}
