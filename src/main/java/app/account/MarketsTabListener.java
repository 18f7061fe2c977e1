package app.account;

import app.tab.LabelTabLayout;
import app.util.Logger;

public class MarketsTabListener implements LabelTabLayout.LabelTabChangeListener {

    public final MarketsFragment fragment;

    public MarketsTabListener(MarketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(int preIndex, int curIndex) {
        // Update state if selected item is changed
        if (preIndex != curIndex) {
            Logger.d("MarketsFragment", "preIndex != curIndex, need to update state");
            MarketsFragment.getHotWaterFall(fragment).updateState(preIndex, curIndex);
        }
    }

}
