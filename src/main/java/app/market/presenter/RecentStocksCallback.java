/*
 * Passes the recently viewed stock list to the EquityPresenter's MoverListView as its losers;
 * failures are dropped without any logging.
 */
package app.market.presenter;

import app.mvp.base.Callbacks;
import app.views.MoverListView;

import com.evtanix.usstock.entity.Stock;

import java.util.List;

/**
 * Callbacks.ResultCallback<List<Stock>> -> MoverListView
 * for IEquityModel.getRecentlyViewedStockList
 */

public class RecentStocksCallback implements Callbacks.ResultCallback<List<Stock>> {
    public final EquityPresenter outer;

    public RecentStocksCallback(EquityPresenter outer) {
        this.outer = outer;
    }

    @Override
    public void onFailed(Exception ignored) {
        // ignored
    }

    /**
     * Reads the view through viewForCallback, which returns the same view as viewOf, so the list
     * lands in the losers slot.
     */
    @Override
    public void onSuccess(List<Stock> data) {
        ((MoverListView) EquityPresenter.viewForCallback(outer)).showLosers(data);
    }
}
