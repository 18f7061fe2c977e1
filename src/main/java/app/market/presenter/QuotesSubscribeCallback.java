/*
 * Success-only callback for quote subscriptions; each list of stocks it receives goes to the
 * QuotesPresenter view as refreshed rows.
 */
package app.market.presenter;

import com.evtanix.usstock.entity.Stock;

import app.mvp.callback.SuccessCallback;

import java.util.List;

public class QuotesSubscribeCallback implements SuccessCallback<List<Stock>> {
    private final QuotesPresenter presenter;

    QuotesSubscribeCallback(QuotesPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onSuccess(List<Stock> stocks) {
        presenter.getView().showRefreshedStocks(stocks);
    }
}
