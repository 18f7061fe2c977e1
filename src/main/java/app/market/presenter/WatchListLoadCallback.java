/*
 * Hands the loaded watch list to the presenter's view through showStocks. A load failure is
 * ignored, and the view is not notified.
 */
package app.market.presenter;

import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.mvp.model.imodel.IWatchListModel;

import java.util.List;

public class WatchListLoadCallback implements IWatchListModel.OnLoadWatchListCallback {
    public final WatchListPresenter presenter;

    public WatchListLoadCallback(WatchListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<Stock> list) {
        presenter.getView().showStocks(list);
    }

    @Override
    public void onFailed(Exception error) {

    }
}
