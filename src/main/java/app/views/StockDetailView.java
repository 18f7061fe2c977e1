/*
 * Detail view contract: shows a stock and a quote, supplies search text, lists related stocks, and
 * reports an added favorite, a favorite error, or a removed stock.
 */
package app.views;

import app.mvp.base.BaseView;

import com.evtanix.usstock.entity.Stock;

import java.util.List;

public interface StockDetailView extends BaseView {

    void showStock(Stock stock);  //分组更新
    void showQuote(Stock quote);

    String getSearchText();
    void showRelatedStocks(List<Stock> stocks);

    void showFavoriteAdded(Stock stock);
    void showFavoriteError(Exception ex);
    void showRemoved(Stock stock);
}
