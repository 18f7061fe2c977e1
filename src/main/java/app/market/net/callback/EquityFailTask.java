/*
 * Runnable that reports the stored IOException to the result callback of its EquityCallback, for
 * transport, empty-body and status failures.
 */
package app.market.net.callback;

import java.io.IOException;

public class EquityFailTask implements Runnable {

    public final EquityCallback equityCallback;
    public final IOException error;

    public EquityFailTask(EquityCallback equityCallback, final IOException error) {
        this.equityCallback = equityCallback;
        this.error = error;
    }

    @Override
    public void run() {
        equityCallback.callback.onFailed(error);
    }

}
