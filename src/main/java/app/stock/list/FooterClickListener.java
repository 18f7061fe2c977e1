/*
 * Forwards a tap on the list footer to the adapter's load-more listener, and does nothing when
 * none has been set.
 */
package app.stock.list;

import android.view.View;

public class FooterClickListener implements View.OnClickListener {

    public final StockListAdapter adapter;

    public FooterClickListener(StockListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // FooterViewHolder 里面的点击事件
        if (adapter.loadMoreListener != null) {
            adapter.loadMoreListener.onFooterClick();
        }
    }
}
