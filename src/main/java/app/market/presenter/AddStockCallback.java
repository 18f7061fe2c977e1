/*
 * Reports the result of adding one stock through SearchPresenter's model back to its view. Success
 * shows the stock as an added favorite; failure prints the stack trace and shows the stock again.
 */
package app.market.presenter;

import com.evtanix.usstock.entity.Stock;

import app.mvp.base.Callbacks;

public class AddStockCallback implements Callbacks.ResultCallback<Object> {

    private final SearchPresenter presenter;
    private final Stock addedStock;

    AddStockCallback(SearchPresenter presenter, Stock addedStock) {
        this.presenter = presenter;
        this.addedStock = addedStock;
    }

    @Override
    public void onSuccess(Object resultData) {
        presenter.getView().showFavoriteAdded(addedStock);
    }

    @Override
    public void onFailed(Exception e) {
        e.printStackTrace();

        presenter.getView().showStock(addedStock);
    }
}
