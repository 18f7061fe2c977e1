/*
 * Runs off the caller's thread after a successful watch list delete and calls onLoadStart on the
 * presenter's view.
 */
package app.market.presenter;

public class WatchListRefreshRunnable implements Runnable {

    public final WatchListDeleteCallback callback;

    public WatchListRefreshRunnable(WatchListDeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.presenter.getView().onLoadStart();
    }
}
