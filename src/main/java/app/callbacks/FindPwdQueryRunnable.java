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
        // Tab 0 checks the keyword with the area number text, and tab 1 checks it alone. Any other
        // tab keeps the old check result.
        if (FindPwdActivity.getTabLayout(activity).getCurrentTab() == 0) {
            final String userName = FindPwdActivity.getAreaNumText(activity).getText().toString();
            FindPwdActivity.setCheckResult(activity, PasswordUtils.checkAreaAccount(userName, keyword));
        } else if (FindPwdActivity.getTabLayout(activity).getCurrentTab() == 1) {
            FindPwdActivity.setCheckResult(activity, PasswordUtils.checkAccount(keyword));
        }

        // View.post runs the refresh on the UI thread.
        FindPwdActivity.getSetPwdButton(activity).post(new FindPwdRefreshRunnable(this));
    }
}
