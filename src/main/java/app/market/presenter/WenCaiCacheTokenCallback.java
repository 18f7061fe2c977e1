/*
 * Handles a WenCai question answer for MarketsPresenter. On an overview screen it first shows the
 * model's cache token for the question as the title, then stores at most OVER_VIEW_COLUMN_NUMBER
 * rows and requests them as LEADER_DATA_TYPE. Failures are only printed.
 */
package app.market.presenter;

import com.evtanix.usstock.entity.WenCaiStock;

import app.mvp.base.Callbacks;
import app.views.MarketOverviewView;

import java.util.List;

public class WenCaiCacheTokenCallback implements Callbacks.ResultCallback<List<WenCaiStock>> {

    private final MarketsPresenter presenter;
    /**
     * Holds the question text from loadWenCaiParserByQuestion, used as the key for getCacheToken.
     */
    private final String stockName;

    WenCaiCacheTokenCallback(MarketsPresenter presenter, String stockName) {
        this.presenter = presenter;
        this.stockName = stockName;
    }

    @Override
    public void onSuccess(List<WenCaiStock> data) {
        if (presenter.getView() instanceof MarketOverviewView) {
            String cacheToken = presenter.getModel().getCacheToken(stockName);
            MarketOverviewView overviewView = (MarketOverviewView) (presenter.getView());
            overviewView.showTitle(cacheToken);
        }
        presenter.refreshWenCaiPage(data, MarketsPresenter.OVER_VIEW_COLUMN_NUMBER, MarketsPresenter.LEADER_DATA_TYPE);
    }

    @Override
    public void onFailed(Exception error) {
        error.printStackTrace();
    }

}
