/*
 * Presenter for the watch list page. It loads, deletes and reorders the list through
 * WatchListModel, each time with a callback bound to this presenter. start only triggers a load,
 * and a successful delete leads to onLoadStart on the view from a background thread.
 */
package app.market.presenter;

import app.mvp.base.BasePresenter;
import app.views.AccountMarker;
import app.views.StockListView;
import com.evtanix.usstock.entity.DraggableData;
import com.evtanix.usstock.mvp.model.WatchListModel;
import com.evtanix.usstock.mvp.model.imodel.IWatchListModel;

import java.util.List;

/**
 * 功能：自选股页面的Presenter类
 */

public class WatchListPresenter extends BasePresenter<IWatchListModel, StockListView> implements AccountMarker {

    @Override
    public IWatchListModel createModel() {
        return new WatchListModel();
    }

    /**
     * 删除自选股列表
     */
    public void deleteWatchList(List<DraggableData> list) {
        getModel().deleteWatchList(list, new WatchListDeleteCallback(this));
    }

    public void loadWatchList() {
        getModel().requestWatchList(new WatchListLoadCallback(this));
    }

    public void start() {
        loadWatchList();
    }

    public void exchangeWatchListOrder(List<DraggableData> list) {
        // Reorder results are not reported back, because the callback ignores both outcomes.
        getModel().exchangeWatchListOrder(list, new WatchListExchangeCallback(this));
    }
}
