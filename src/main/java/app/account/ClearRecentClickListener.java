/*
 * On click, clears the stored recently viewed stocks, then empties the fragment's recent grid by
 * handing its adapter a null list.
 */
package app.account;

import android.view.View;

import app.stock.name.RecentStockManager;

public class ClearRecentClickListener implements View.OnClickListener {

    private final EquityFragment fragment;

    public ClearRecentClickListener(EquityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RecentStockManager.getInstance().clearRecent();
        fragment.recentAdapter.setStocks(null);
    }
}
