/*
 * Connects pull-to-refresh to NewsFragment.loadData, so each pull from the end requests the
 * following page of news.
 */
package app.account;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.usstock.view.pulltorefresh.PullToRefreshBase;

public class RefreshListener implements PullToRefreshBase.PullRefreshListener<RecyclerView> {

    public final NewsFragment fragment;

    public RefreshListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        fragment.loadData();
    }
}
