/*
 * Validates the typed account keyword for the selected tab, stores the result in the activity's
 * accountValid flag, and then queues a view refresh.
 */
package app.callbacks;

import app.util.PasswordUtils;

import com.evtanix.usstock.activity.FindPwdActivity;

public class FindPwdQueryRunnable implements Runnable {
    public final FindPwdActivity activity;
    public final String keyword;

    public FindPwdQueryRunnable(FindPwdActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        if (activity.tabLayout.getCurrentTab() == 0) {
            final String userName = activity.areaNumText.getText().toString();
            // Tab 0 checks a phone number by passing the area number text along with the keyword,
            // and tab 1 checks an email; any other tab index keeps the old flag.
            activity.accountValid = PasswordUtils.isPhoneValid(userName, keyword);
        } else if (activity.tabLayout.getCurrentTab() == 1) {
            activity.accountValid = PasswordUtils.isEmailValid(keyword);
        }

        // View.post queues the refresh on the UI thread that owns the button.
        activity.setPwdButton.post(new FindPwdRefreshRunnable(this));
    }
}
