/*
 * Runnable that calls onSuccess on the delete callback of its WatchListDeleteCallback. It is
 * posted through ThreadHelper.execute once the reply's status code is 0.
 */
package app.market.net.callback;

public class WatchListSuccessTask implements Runnable {
    public final WatchListDeleteCallback watchListDeleteCallback;

    public WatchListSuccessTask(WatchListDeleteCallback watchListDeleteCallback) {
        this.watchListDeleteCallback = watchListDeleteCallback;
    }

    @Override
    public void run() {
        watchListDeleteCallback.callback.onSuccess();
    }
}
