/*
 * Row tap handler for search results. It keeps the Stock bound to the row and passes it to the
 * adapter's StockCallback, looked up at tap time. With a null listener the tap does nothing.
 */
package app.stock.adapter;

import android.view.View;

import com.evtanix.usstock.entity.Stock;

/**
 * 点击股票条目处理
 */
public class SearchStockClickListener implements View.OnClickListener {

    public final SearchResultAdapter adapter;
    public final Stock stock;

    public SearchStockClickListener(SearchResultAdapter adapter, Stock stock) {
        this.adapter = adapter;
        this.stock = stock;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onStockClick(stock);
        }
    }
}
