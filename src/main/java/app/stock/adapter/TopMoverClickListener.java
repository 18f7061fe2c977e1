/*
 * Row tap handler for top movers. It keeps the row's position, not the item. On tap it looks that
 * position up in the adapter's current list and passes the mover to the listener.
 */
package app.stock.adapter;

import android.view.View;

import com.evtanix.usstock.entity.TopMover;

/**
 * 点击股票条目 处理
 */
public class TopMoverClickListener implements View.OnClickListener {

    public final TopMoversAdapter adapter;
    public final int position;

    public TopMoverClickListener(TopMoversAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (TopMoversAdapter.getListener(adapter) != null) {
            TopMoversAdapter.getListener(adapter).onTopMoverClick((TopMover) TopMoversAdapter.getMovers(adapter).get(position));
        }
    }
}
