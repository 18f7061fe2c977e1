/*
 * After a watch list delete succeeds, hands a WatchListRefreshRunnable to a background thread,
 * which calls onLoadStart on the view. Failures are ignored.
 */
package app.market.presenter;

import app.core.ThreadHelper;
import com.evtanix.usstock.mvp.model.imodel.IWatchListModel;

public class WatchListDeleteCallback implements IWatchListModel.OnDeleteWatchListCallback {

    public final WatchListPresenter presenter;

    public WatchListDeleteCallback(WatchListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        ThreadHelper.runInBackground(new WatchListRefreshRunnable(this));
    }

    @Override
    public void onFailed(Exception error) {

    }
}
