/*
 * Receives stock name data for one market type, tells the RefreshView to refresh, saves the data
 * through StockNameManager under that type and then posts a StockNameUpdatedEvent on the default
 * EventBus.
 */
package app.market.presenter;

import app.mvp.callback.DataCallback;
import app.state.StockNameUpdatedEvent;
import app.stock.name.StockNameManager;
import app.fenladex.BinaryData;
import app.views.RefreshView;

import org.greenrobot.eventbus.EventBus;

/**
 * BinaryData stockNameData ->
 * DataCallback<BinaryData> -> StockNameManager.saveStockNameData
 */

public class MarketNameCallback implements DataCallback<BinaryData> {
    /**
     * Market type this callback was created for; the received data is saved under it.
     */
    public final String stockType;

    public final StockNameLoader loader;

    public MarketNameCallback(StockNameLoader loader, String stockType) {
        this.loader = loader;
        this.stockType = stockType;
    }

    @Override
    public void onSuccess(BinaryData data) {
        ((RefreshView) MainPresenter.viewOf(loader.outer)).onRefresh();

        StockNameManager.getInstance().saveStockNameData(MainPresenter.appContext(loader.outer), stockType, data);
        EventBus.getDefault().post(new StockNameUpdatedEvent());
    }

    @Override
    public void onFailed(Exception e) {
        e.printStackTrace();
    }
}
