/*
 * Drives the sign-up get-code button from a countdown. Each tick dims and disables the button and
 * shows the remaining whole seconds. Finishing restores the label and re-enables the button only
 * when the account is valid. The getCodeEnabled flag mirrors this for the fragment.
 */
package app.account;

import app.core.CountDownManager;

import com.evtanix.usstock.R;

public class CodeCountDownListener implements CountDownManager.TickListener {

    private final SignUpFragment fragment;

    CodeCountDownListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.getCodeEnabled = true;
        fragment.getCodeButton.setText(R.string.get_code);
        // With an invalid account at finish, the label and flag are still reset, but the button
        // stays dimmed and unclickable.
        if (fragment.accountValid) {
            fragment.getCodeButton.setClickable(true);
            fragment.getCodeButton.setAlpha(1f);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (fragment.isAdded()) {
            // getString时，可能报java.lang.IllegalStateException: Fragment not attached to Activity
            fragment.getCodeButton.setClickable(false);
            fragment.getCodeButton.setAlpha(0.3014f);
            String second = fragment.getResources().getString(R.string.second);
            // Integer division drops the fraction, so 4999 ms shows as 4.
            String text = String.format("    %s " + second + "    ", millisUntilFinished / 1000);
            fragment.getCodeButton.setText(text);
            fragment.getCodeEnabled = false;
        }

    }
}
