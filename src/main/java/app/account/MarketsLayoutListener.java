/*
 * On every global layout pass of the watched view tree, asks MarketsFragment, through
 * requestPostRefreshLayout, to refresh the held fragment's layout.
 */
package app.account;

import android.view.ViewTreeObserver;

public class MarketsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final MarketsFragment fragment;

    public MarketsLayoutListener(MarketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        MarketsFragment.requestPostRefreshLayout(fragment);
    }

}
