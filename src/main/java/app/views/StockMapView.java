/*
 * View contract for stocks grouped in a HashMap, whose iteration order is unspecified, plus a
 * plain list, a refreshed list and an error.
 */
package app.views;

import app.mvp.base.BaseView;

import com.evtanix.usstock.entity.Stock;

import java.util.HashMap;
import java.util.List;

public interface StockMapView extends BaseView {
    void showStockGroups(HashMap<String, List<Stock>> stocks);
    void showStockList(List<Stock> stocks);  //分组更新
    void showRefreshedStocks(List<Stock> stock);
    void showError(Exception ex);
}
