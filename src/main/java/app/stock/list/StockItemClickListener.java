/*
 * Reports a tap on a stock row to the adapter's click listener with the stock at the position
 * captured at bind time; nothing happens without a listener.
 */
package app.stock.list;

import android.view.View;

public class StockItemClickListener implements View.OnClickListener {

    public final int position;

    public final StockListAdapter adapter;

    public StockItemClickListener(StockListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onStockClick(adapter.stocks.get(position));
        }
    }
}
