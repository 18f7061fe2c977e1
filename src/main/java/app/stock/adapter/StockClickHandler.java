/*
 * Click handler for RecentlyViewedAdapter rows: it reads the adapter's listener at click time and,
 * when one is set, passes it the stock captured when the handler was made.
 */
package app.stock.adapter;

import android.view.View;

import com.evtanix.usstock.entity.Stock;

public class StockClickHandler implements View.OnClickListener {
    public final RecentlyViewedAdapter adapter;
    public final Stock stock;

    public StockClickHandler(RecentlyViewedAdapter adapter, Stock stock) {
        this.adapter = adapter;
        this.stock = stock;
    }

    @Override
    public void onClick(View v) {
        if (adapter.getListener() != null) {
            adapter.getListener().onStockClick(stock);
        }
    }
}
