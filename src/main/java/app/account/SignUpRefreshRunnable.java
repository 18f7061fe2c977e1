/*
 * Posted by CheckInputRunnable after the account check. It reaches the sign-up fragment through
 * that runnable and calls refreshErrorState.
 */
package app.account;

public class SignUpRefreshRunnable implements Runnable {

    private final CheckInputRunnable checkInputRunnable;

    SignUpRefreshRunnable(CheckInputRunnable runnable) {
        this.checkInputRunnable = runnable;
    }

    @Override
    public void run() {
        checkInputRunnable.fragment.refreshErrorState();
    }
}
