/*
 * Runs after FindPwdQueryRunnable posts it to the button's view, and calls refreshViews on that
 * runnable's activity.
 */
package app.callbacks;

import com.evtanix.usstock.activity.FindPwdActivity;

public class FindPwdRefreshRunnable implements Runnable {
    public final FindPwdQueryRunnable queryRunnable;

    public FindPwdRefreshRunnable(FindPwdQueryRunnable queryRunnable) {
        this.queryRunnable = queryRunnable;
    }

    @Override
    public void run() {
        queryRunnable.activity.refreshViews();
    }
}
