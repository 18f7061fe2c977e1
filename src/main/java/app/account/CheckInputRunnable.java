/*
 * Checks the sign-up account text against the selected tab. Tab 0 runs a phone check with the
 * country code shown in the area view, and tab 1 runs an email check. The result goes into the
 * fragment's accountValid flag, and a refresh is posted through the sign-up button.
 */
package app.account;

import app.util.PasswordUtils;

public class CheckInputRunnable implements Runnable {

    final SignUpFragment fragment;
    private final String inputText;

    CheckInputRunnable(SignUpFragment fragment, String inputText) {
        this.fragment = fragment;
        this.inputText = inputText;
    }

    @Override
    public void run() {
        // On any other tab index, accountValid keeps its previous value.
        if (fragment.tabLayout.getCurrentTab() == 0) {
            String countryCode = fragment.areaNumText.getText().toString();
            fragment.accountValid = PasswordUtils.isPhoneValid(countryCode, inputText);
        } else if (fragment.tabLayout.getCurrentTab() == 1) {
            fragment.accountValid = PasswordUtils.isEmailValid(inputText);
        }
        // View.post queues the error refresh on the UI thread, whichever thread runs this check.
        fragment.signUpButton.post(new SignUpRefreshRunnable(this));
    }
}
