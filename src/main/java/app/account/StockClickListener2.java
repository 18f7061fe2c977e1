/*
 * Forwards stock click callbacks to MarketsFragment.onStockClick together with the fragment it was
 * built for.
 */
package app.account;

import app.callback.StockCallback;

import com.evtanix.usstock.entity.Stock;

public class StockClickListener2 implements StockCallback {

    public final MarketsFragment fragment;

    public StockClickListener2(MarketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStockClick(Stock stock) {
        MarketsFragment.onStockClick(fragment, stock);
    }

}
