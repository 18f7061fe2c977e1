/*
 * Handles the quotes-list load. On success it shows the stocks at once, then starts a timed quote
 * request for them with the model's data-type fields and request code 2. On failure it shows the
 * error and hides loading.
 */
package app.market.presenter;

import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.mvp.model.DataTypeModel;

import app.mvp.base.Callbacks;

import java.util.List;

public class QuotesListCallback implements Callbacks.ResultCallback<List<Stock>> {
    private final QuotesPresenter presenter;

    QuotesListCallback(QuotesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<Stock> stocks) {
        presenter.getView().showStockList(stocks);
        // The cast requires the presenter's model to be a DataTypeModel.
        String fieldArrayStr = ((DataTypeModel) presenter.getModel()).getDataTypeArrayStr();
        presenter.startRequest(stocks, fieldArrayStr, 2);
    }

    @Override
    public void onFailed(Exception error) {
        presenter.getView().showError(error);
        presenter.getView().hideLoading();
    }
}
