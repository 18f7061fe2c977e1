package app.account;

/**
 * A runnable posted by PollingTask; it calls hideLoading on the quotes fragment.
 */
public class RefreshRunnable implements Runnable {

    public final PollingTask pollingTask;

    public RefreshRunnable(PollingTask pollingTask) {
        this.pollingTask = pollingTask;
    }

    @Override
    public void run() {
        pollingTask.quotesFragment.hideLoading();
    }
}
