/*
 * Runs the sign-in fragment's account state refresh, reusing the fragment held by the
 * TabSwitchRunnable that posts it.
 */
package app.account;

public class TabUpdateRunnable implements Runnable {

    public final TabSwitchRunnable tabSwitchRunnable;

    public TabUpdateRunnable(TabSwitchRunnable tabSwitchRunnable) {
        this.tabSwitchRunnable = tabSwitchRunnable;
    }

    @Override
    public void run() {
        SignInFragment.refreshAccountState(tabSwitchRunnable.signInFragment);
    }
}
