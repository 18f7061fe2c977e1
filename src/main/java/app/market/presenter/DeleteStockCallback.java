/*
 * Reports the result of removing one stock back to SearchPresenter's view. Success shows the stock
 * as removed; failure prints the stack trace and shows the stock's quote. The raw ResultCallback
 * type makes onSuccess take a plain Object.
 */
package app.market.presenter;

import com.evtanix.usstock.entity.Stock;

import app.mvp.base.Callbacks;

public class DeleteStockCallback implements Callbacks.ResultCallback {

    private final SearchPresenter presenter;
    private final Stock deletedStock;

    DeleteStockCallback(SearchPresenter presenter, Stock deletedStock) {
        this.presenter = presenter;
        this.deletedStock = deletedStock;
    }

    @Override
    public void onSuccess(Object data) {
        presenter.getView().showRemoved(deletedStock);
    }

    @Override
    public void onFailed(Exception e) {
        e.printStackTrace();

        presenter.getView().showQuote(deletedStock);
    }
}
