/*
 * Reports a QuotesResponseCallback failure by passing the stored IOException to the outer
 * callback's onFailed. QuotesResponseCallback queues it with ThreadHelper.runInBackground.
 */
package app.market.net.callback;

import java.io.IOException;

public class FailureNotifyRunnable implements Runnable {

    public final QuotesResponseCallback outer;

    public final IOException error;

    public FailureNotifyRunnable(QuotesResponseCallback outer, IOException error) {
        this.outer = outer;
        this.error = error;
    }

    @Override
    public void run() {
        outer.callback.onFailed(error);
    }
}
