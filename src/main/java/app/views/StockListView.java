/*
 * View contract with one method to show stocks and one marking a load's start.
 */
package app.views;

import app.mvp.base.BaseView;

import com.evtanix.usstock.entity.Stock;

import java.util.List;

public interface StockListView extends BaseView {
   void showStocks(List<Stock> stocks);
   void onLoadStart();
}
