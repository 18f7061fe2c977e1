/*
 * Callback that receives the Stock a user clicked.
 */
package app.callback;

import com.evtanix.usstock.entity.Stock;

public interface StockCallback {
    void onStockClick(Stock stock);
}
