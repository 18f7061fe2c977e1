/*
 * Run on the thread pool from MainPresenter.loadStockNames. For each market type it reads the
 * stored name version through StockNameManager and passes that version with the type to the
 * model's name request.
 */
package app.market.presenter;

import app.stock.name.StockNameManager;
import app.util.AmLog;

import com.evtanix.usstock.mvp.model.imodel.IMainModel;

/**
 * Runnable, requests the stock names of markets 168 and 184, callback = MarketNameCallback
 */

public class StockNameLoader implements Runnable {
    public final MainPresenter outer;

    public StockNameLoader(MainPresenter outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        String[] types = {"168", "184"};
        // Requests go out in array order, one per type, each with a MarketNameCallback bound to
        // the same type so each answer is saved under its own market.
        for (String type : types) {
            String stockNameVer = StockNameManager.getInstance().readAllIni(MainPresenter.contextOf(outer), type);
            AmLog.d("MainPresenter", "stockNameVer = " + stockNameVer);
            ((IMainModel) MainPresenter.modelOf(outer)).requestStockName(type, stockNameVer, new MarketNameCallback(this, type));
        }
    }
}
