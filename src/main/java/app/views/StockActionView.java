/*
 * View contract with one handler each for buying, selling, removing and adding a given Stock.
 */
package app.views;

import app.mvp.base.BaseView;

import com.evtanix.usstock.entity.Stock;

public interface StockActionView extends BaseView {
    void onBuy(Stock stock);
    void onSell(Stock stock);
    void onRemove(Stock stock);
    void onAdd(Stock stock);
}
