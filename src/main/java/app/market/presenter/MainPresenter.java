/*
 * Presenter for a RefreshView backed by a MainModel; loadStockNames runs a StockNameLoader on the
 * thread pool, which requests name data per market type. The static accessors expose this
 * presenter's context, view and model to StockNameLoader and MarketNameCallback, which sit in
 * other classes.
 */
package app.market.presenter;

import android.content.Context;

import app.mvp.base.BasePresenter;
import app.mvp.base.BaseView;
import app.mvp.base.Callbacks;
import app.net.threading.ThreadPool;
import app.views.NewsMarker;
import app.views.RefreshView;

import com.evtanix.usstock.mvp.model.MainModel;
import com.evtanix.usstock.mvp.model.imodel.IMainModel;

/**
 * for MainModel
 * presenter of RefreshView
 */

public class MainPresenter extends BasePresenter<IMainModel, RefreshView> implements NewsMarker {
    public static Context contextOf(MainPresenter outer) {
        return outer.getContext();
    }

    public static BaseView viewOf(MainPresenter outer) {
        return outer.getView();
    }

    /**
     * Returns the same context as contextOf; MarketNameCallback passes it on when saving name
     * data.
     */
    public static Context appContext(MainPresenter outer) {
        return outer.getContext();
    }

    public static Callbacks modelOf(MainPresenter outer) {
        return outer.getModel();
    }

    public void loadStockNames() {
        ThreadPool.runTask(new StockNameLoader(this));
    }

    @Override
    public IMainModel createModel() {
        return new MainModel();
    }
}
