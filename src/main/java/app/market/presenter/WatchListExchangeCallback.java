/*
 * Receives the result of reordering the watch list and ignores both outcomes, so the view is not
 * told whether the new order was saved.
 */
package app.market.presenter;

import com.evtanix.usstock.mvp.model.imodel.IWatchListModel;

public class WatchListExchangeCallback implements IWatchListModel.OnExchangeOrderCallback {
    public final WatchListPresenter presenter;

    public WatchListExchangeCallback(WatchListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailed(Exception error) {

    }
}
