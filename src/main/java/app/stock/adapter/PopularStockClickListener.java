/*
 * Row click handler for PopularStockAdapter: it passes the stock captured at bind time to the
 * adapter's stockSelectListener, which is read at click time and skipped when null.
 */
package app.stock.adapter;

import android.view.View;

import com.evtanix.usstock.entity.Stock;

public class PopularStockClickListener implements View.OnClickListener {
    public final PopularStockAdapter adapter;
    public final Stock stock;

    public PopularStockClickListener(PopularStockAdapter adapter, Stock stock) {
        this.adapter = adapter;
        this.stock = stock;
    }

    @Override
    public void onClick(View v) {
        if (adapter.stockSelectListener != null) {
            adapter.stockSelectListener.onStockClick(stock);
        }
    }
}
