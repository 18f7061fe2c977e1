/*
 * Passes the popular collection stock list to the EquityPresenter's MoverListView as its gainers,
 * and only prints the stack trace on failure.
 */
package app.market.presenter;

import app.mvp.base.Callbacks;
import app.views.MoverListView;

import com.evtanix.usstock.entity.Stock;

import java.util.List;

/**
 * Callbacks.ResultCallback<List<Stock>> -> MoverListView
 * for IEquityModel.getPopularCollections
 */

public class PopularStocksCallback implements Callbacks.ResultCallback<List<Stock>> {
    public final EquityPresenter outer;

    public PopularStocksCallback(EquityPresenter outer) {
        this.outer = outer;
    }

    /**
     * Hands the list over unchanged, so an empty list reaches the view as is.
     */
    @Override
    public void onSuccess(List<Stock> data) {
        ((MoverListView) EquityPresenter.viewOf(outer)).showGainers(data);
    }

    @Override
    public void onFailed(Exception e) {
        e.printStackTrace();
    }
}
