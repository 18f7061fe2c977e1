/*
 * Groups one callback interface that receives a loaded list of stocks.
 */
package app.views;

import com.evtanix.usstock.entity.Stock;

import java.util.List;

public interface StockListCallbacks {

    interface StockListCallback {
        void onStocksLoaded(List<Stock> stocks);
    }
}
