package app.account;

import app.core.ThreadHelper;

import java.util.TimerTask;

/**
 * A timer task. Unless the quotes fragment reports its stocks as loaded, it posts a RefreshRunnable.
 */
public class PollingTask extends TimerTask {

    public final QuotesFragment quotesFragment;

    public PollingTask(QuotesFragment quotesFragment) {
        this.quotesFragment = quotesFragment;
    }

    @Override
    public void run() {
        if (QuotesFragment.isStockLoaded(quotesFragment)) {
            return;
        }

        ThreadHelper.runInBackground(new RefreshRunnable(this));
    }

}
