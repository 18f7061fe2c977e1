/*
 * Reports the outcome of a stock action from StockDetailPresenter to its view, cast to
 * StockActionView. Success calls onSell with the stock; failure prints the trace and calls onBuy
 * with it. The attached view must implement StockActionView, or the cast throws.
 */
package app.market.presenter;

import com.evtanix.usstock.entity.Stock;

import app.mvp.base.Callbacks;
import app.views.StockActionView;

public class StockActionCallback implements Callbacks.ResultCallback<Object> {

    private final StockDetailPresenter presenter;
    private final Stock stockItem;

    StockActionCallback(StockDetailPresenter presenter, Stock stockItem) {
        this.presenter = presenter;
        this.stockItem = stockItem;
    }

    @Override
    public void onSuccess(Object data) {
        ((StockActionView) presenter.getView()).onSell(stockItem);
    }

    @Override
    public void onFailed(Exception error) {
        error.printStackTrace();

        ((StockActionView) presenter.getView()).onBuy(stockItem);
    }
}
