/*
 * Forwards label tab changes to the fragment's hot waterfall with both the previous and the
 * current index, and logs and acts only when the two differ, so re-selecting the same tab does
 * nothing.
 */
package app.account;

import app.stock.adapter.LabelAdapter;
import app.util.AmLog;

public class MarketsTabListener implements LabelAdapter.LabelTabChangeListener {

    public final MarketsFragment fragment;

    public MarketsTabListener(MarketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(int preIndex, int curIndex) {
        // Update state if selected item is changed
        if (preIndex != curIndex) {
            AmLog.d("MarketsFragment", "preIndex != curIndex, need to update state");
            MarketsFragment.getHotWaterFall(fragment).updateState(preIndex, curIndex);
        }
    }

}
