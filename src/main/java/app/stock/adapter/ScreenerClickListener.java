/*
 * Row tap handler for ScreenerAdapter. It holds the screener string bound to the row and, on tap,
 * passes it to the adapter's listener as read at that moment; with no listener the tap does
 * nothing.
 */
package app.stock.adapter;

import android.view.View;

/**
 * 选股器 点击事件处理
 */
public class ScreenerClickListener implements View.OnClickListener {

    public final ScreenerAdapter adapter;
    public final String screener;

    public ScreenerClickListener(ScreenerAdapter adapter, String screener) {
        this.adapter = adapter;
        this.screener = screener;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(screener);
        }
    }

}
