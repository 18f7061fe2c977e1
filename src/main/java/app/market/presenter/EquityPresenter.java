/*
 * Presenter for a MoverListView that asks an EquityModel for two stock lists: recently viewed
 * stocks reach the view's losers list through RecentStocksCallback, and popular collections reach
 * its gainers list through PopularStocksCallback.
 */
package app.market.presenter;

import app.mvp.base.BasePresenter;
import app.mvp.base.BaseView;
import app.views.MoverListView;
import app.views.WatchlistMarker;

import com.evtanix.usstock.mvp.model.EquityModel;
import com.evtanix.usstock.mvp.model.imodel.IEquityModel;

public class EquityPresenter extends BasePresenter<IEquityModel, MoverListView> implements WatchlistMarker {
    public static BaseView viewOf(EquityPresenter outer) {
        return outer.getView();
    }

    /**
     * Returns the same view as viewOf; RecentStocksCallback reads the view through this one.
     */
    public static BaseView viewForCallback(EquityPresenter outer) {
        return outer.getView();
    }

    public void loadRecentlyViewed() {
        getModel().getRecentlyViewedStockList(new RecentStocksCallback(this));
    }

    public void loadPopularCollections() {
        getModel().getPopularCollections(new PopularStocksCallback(this));
    }

    @Override
    public IEquityModel createModel() {
        return new EquityModel();
    }
}
