/*
 * Adapts the top movers adapter's click callback by passing the tapped mover, together with the
 * stored fragment, to the static MarketsFragment.onTopMoverClick.
 */
package app.account;

import com.evtanix.usstock.entity.TopMover;

import app.stock.adapter.TopMoversAdapter;

public class TopMoverClickListener implements TopMoversAdapter.OnTopMoverClickListener {

    private final MarketsFragment fragment;

    public TopMoverClickListener(MarketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTopMoverClick(TopMover topMover) {
        MarketsFragment.onTopMoverClick(fragment, topMover);
    }
}
