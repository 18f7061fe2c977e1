/*
 * Carries the stock from StockDetailPresenter.deleteStock so the stock detail view is told which
 * stock the outcome concerns. A failure is also printed to the error stream.
 */
package app.market.presenter;

import app.mvp.base.Callbacks;
import com.evtanix.usstock.entity.Stock;

public class StockDeleteCallback implements Callbacks.ResultCallback {
    public final StockDetailPresenter presenter;
    public final Stock stock;

    public StockDeleteCallback(StockDetailPresenter presenter, Stock stock) {
        this.presenter = presenter;
        this.stock = stock;
    }

    @Override
    public void onSuccess(Object response) {
        presenter.getView().onAdd(stock);
    }

    @Override
    public void onFailed(Exception error) {
        error.printStackTrace();
        presenter.getView().onRemove(stock);
    }
}
