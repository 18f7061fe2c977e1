/*
 * On a pull-to-refresh gesture, the owning fragment's static accessors are used in this order:
 * clear the header bar's sort, hide the GIF, then restart the quotes feed.
 */
package app.account;

import com.evtanix.usstock.view.hexin.ListNestedScrollView;
import com.evtanix.usstock.view.pulltorefresh.PullToRefreshBase;

public class RefreshListener2 implements PullToRefreshBase.PullRefreshListener<ListNestedScrollView> {

    public final QuotesFragment fragment;

    public RefreshListener2(QuotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListNestedScrollView> refreshView) {
        QuotesFragment.getHeaderBar(fragment).resetSort();
        QuotesFragment.triggerHideGif(fragment);
        QuotesFragment.triggerRestartQuotes(fragment);
    }
}
