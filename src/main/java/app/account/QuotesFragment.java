/*
 * Shows the quotes list as a pull-to-refresh screen whose rows come from a presenter and whose
 * columns follow the presenter's header ids. initViews builds the views and adapter, shows the
 * loading gif and arms a one-shot polling task. initListeners needs those views and the adapter,
 * then attaches the scroll, click, sort and refresh listeners and registers on the EventBus.
 * Presenter results return through the view callbacks, and EventBus events or the editing screen's
 * result reload the list through refreshStockList. onDestroy cancels the timer and unregisters.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.evtanix.usstock.R;
import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.middleware.session.CommunicationService;
import com.evtanix.usstock.view.hexin.AdsorbentLayout;
import com.evtanix.usstock.view.hexin.ListComponent;
import com.evtanix.usstock.view.hexin.ListNestedScrollView;
import com.evtanix.usstock.view.hexin.StockListHeaderBar;
import com.evtanix.usstock.view.pulltorefresh.PullToRefreshBase;
import com.evtanix.usstock.view.pulltorefresh.PullToRefreshListScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.MvpFragment;
import app.stock.config.StockColumnConfig;
import app.core.ThreadHelper;
import app.stock.name.RecentStockManager;
import app.market.presenter.QuotesPresenter;
import app.views.StockMapView;
import app.state.ConnectionState;
import app.state.DirtyState;
import app.state.KeepAliveState;
import app.state.StockNameUpdatedEvent;
import app.state.StockSelection;
import app.state.VisibilityState;
import app.stock.list.StockListAdapter;
import app.util.AmLog;

public class QuotesFragment extends MvpFragment<QuotesPresenter> implements StockMapView, StockListHeaderBar.OnHeaderClickListener {

    public PullToRefreshListScrollView refreshScrollView;
    public ListNestedScrollView nestedScrollView;
    public LinearLayout topContent;
    public ImageView refreshGif;

    public ListComponent listComponent;
    public StockListHeaderBar headerBar;
    public AdsorbentLayout titleLayout;
    public ImageView editIcon;

    public StockListAdapter quotesAdapter;

    public int sortIndex;
    /**
     * One timer serves the whole fragment, and onDestroy cancels it; java.util.Timer throws
     * IllegalStateException if a task is scheduled after that.
     */
    public Timer timer = new Timer();
    /**
     * This is the single pending polling task; scheduleRefresh cancels it before replacing it, so
     * at most one stays queued.
     */
    public TimerTask refreshTask;

    /**
     * These are the column ids read in initViews; refreshHeaders uses a local variable, so this
     * field keeps the initial ids.
     */
    public int[] headerIds;

    /**
     * Set true when a full stock list arrives; scheduleRefresh and showError reset it to false.
     */
    public boolean stockLoaded = false;

    public static QuotesFragment newInstance() {
        return new QuotesFragment();
    }

    // Accessors used by the listener classes of this fragment.
    public static StockListAdapter getQuotesAdapter(QuotesFragment fragment) {
        return fragment.quotesAdapter;
    }

    public static StockListHeaderBar getHeaderBar(QuotesFragment fragment) {
        return fragment.headerBar;
    }

    public static void triggerHideGif(QuotesFragment fragment) {
        fragment.hideGif();
    }

    public static void triggerRestartQuotes(QuotesFragment fragment) {
        fragment.restartQuotes();
    }

    public static LinearLayout getTopContent(QuotesFragment fragment) {
        return fragment.topContent;
    }

    public static ListNestedScrollView getNestedScrollView(QuotesFragment fragment) {
        return fragment.nestedScrollView;
    }

    public static int getSortIndex(QuotesFragment fragment) {
        return fragment.sortIndex;
    }

    public static ListComponent getListComponent(QuotesFragment fragment) {
        return fragment.listComponent;
    }

    public static boolean isStockLoaded(QuotesFragment fragment) {
        return fragment.stockLoaded;
    }

    /**
     * Stores the index and returns the same value.
     */
    public static int setSortIndex(QuotesFragment fragment, int sortIndex) {
        fragment.sortIndex = sortIndex;
        return sortIndex;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quotes;
    }

    @Override
    public void initListeners() {
        // The check keeps a repeated initListeners call from registering twice; EventBus throws
        // when the same subscriber is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Each listener receives this fragment and reaches back into it through the static
        // accessors above.
        listComponent.getRecyclerView().addOnScrollListener(new ListScrollListener(this));
        listComponent.getRecyclerView().setSlidingRecyclerViewClickListener(new RefreshOnPullListener(this));
        topContent.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
        editIcon.setOnClickListener(new EditWatchListClickListener(this));
        headerBar.setOnHeaderClickListener(this);
        refreshScrollView.setOnRefreshListener(new RefreshListener2(this));
        // quotesAdapter is created in initViews, so this line needs initViews to have run first.
        quotesAdapter.setClickListener(new StockClickListener(this));
    }

    @Override
    public void initData() {
    }

    public void pauseUpdates() {
        if (presenter != null) {
            presenter.subscribeQuotes();
        }
    }

    public void resumeUpdates() {
        if (presenter != null) {
            presenter.unsubscribeQuotes();
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initViews(View view) {
        refreshScrollView = view.findViewById(R.id.quotes_refresh_scroll_view);
        // A refresh starts only from a pull at the top.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        nestedScrollView = refreshScrollView.findViewById(R.id.list_nested_scroll_view);
        listComponent = refreshScrollView.findViewById(R.id.list_component);
        topContent = refreshScrollView.findViewById(R.id.list_top_content);
        refreshGif = view.findViewById(R.id.gif_iv_refresh);
        Glide.with(getContext())
                .load(R.drawable.loading)
                .into(refreshGif);
        // The gif shows at once and a polling task fires after 2 seconds; if a full list arrives
        // first, showStockList cancels that task.
        showLoading();
        scheduleRefresh(2000L);

        // The title bar is inflated without a parent and handed to the list component as its title
        // view, not added to this layout directly.
        titleLayout = (AdsorbentLayout) LayoutInflater.from(getContext()).inflate(R.layout.list_title_layout, null, false);
        headerBar = titleLayout.findViewById(R.id.title_bar);
        editIcon = titleLayout.findViewById(R.id.iv_edit);
        titleLayout.setHeaderBar(headerBar);
        titleLayout.setArrowVisible(false);

        nestedScrollView.setSlidingRecyclerView(listComponent.getRecyclerView());
        // The presenter must already exist here, because its header ids drive both the adapter's
        // value keys and the header bar.
        headerIds = presenter.getHeaderIds();
        quotesAdapter = new StockListAdapter(getContext(), listComponent.getRecyclerView(), headerIds);
        listComponent.getRecyclerView().setParentNeedScrollHorizontal(false);
        listComponent.getRecyclerView().setAdapter(quotesAdapter);

        listComponent.setTitleView(titleLayout);

        headerBar.setHeaders(headerIds);
        headerBar.setNoSortIds(StockColumnConfig.emptyIntArray);
        // The scroll arrow shows only when the header bar reports many columns.
        titleLayout.setArrowVisible(headerBar.hasManyColumns());
    }

    public final void hideGif() {
        if (refreshGif.getVisibility() == View.VISIBLE) {
            refreshGif.setVisibility(View.GONE);
        }
    }

    public final void stopRefresh() {
        // onRefreshComplete is called only while a pull refresh is active.
        if (refreshScrollView.isRefreshing()) {
            refreshScrollView.onRefreshComplete();
        }
    }

    public final void restartQuotes() {
        // Arms the 10-second polling task before asking the presenter to load again.
        scheduleQuoteRefresh();
        presenter.start();
    }

    public void refreshStockList() {
        showLoading();
        restartQuotes();
    }

    @Override
    public void showLoading() {
        // Before initViews the scroll view is null and nothing happens; during a pull refresh the
        // gif is not shown.
        if (refreshScrollView != null) {
            if (!refreshScrollView.isRefreshing()) {
                refreshGif.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hideLoading() {
        hideGif();
        stopRefresh();
    }

    public final void refreshHeaders() {
        // Reads fresh column ids, applies them to the header bar and the adapter's value keys,
        // then redraws all rows.
        int[] headerIds = presenter.getHeaderIds();
        headerBar.setHeaders(headerIds);
        quotesAdapter.setValueKeys(headerIds);
        titleLayout.setArrowVisible(headerBar.hasManyColumns());
        quotesAdapter.notifyDataSetChanged();
    }

    public final void scheduleRefresh(long period) {
        // stockLoaded stays false until the next full list arrives.
        stockLoaded = false;
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        // A cancelled TimerTask cannot be scheduled again, so a new PollingTask is built each
        // time. The two-argument schedule runs it once after period milliseconds; for example,
        // 2000 runs it once about 2 s later.
        refreshTask = new PollingTask(this);
        timer.schedule(refreshTask, period);
    }

    public final void scheduleQuoteRefresh() {
        scheduleRefresh(10000L);
    }

    public void notifyUpdate() {
        ThreadHelper.post(new HeightSyncRunnable(this));
    }

    @Override
    public QuotesPresenter createPresenter() {
        return new QuotesPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; both extras default to false, so a result without them
        // changes nothing.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                boolean watchListModified = data.getBooleanExtra("watch_list_modified", false);
                boolean columnModified = data.getBooleanExtra("column_modified", false);
                AmLog.d("QuotesFragment", "watchListModified = " + watchListModified + ", columnModified = " + columnModified);
                applyChanges(watchListModified, columnModified);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer drops any pending polling task.
        timer.cancel();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditorEvent(VisibilityState state) {
        // The event's enabled flag is passed as the watch-list flag and its visible flag as the
        // column flag.
        applyChanges(state.isEnabled(), state.isVisible());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeepServiceAlive(KeepAliveState event) {
        CommunicationService.startService(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockListChange(StockSelection event) {
        refreshStockList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogOut(DirtyState event) {
        refreshStockList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockNameRefresh(StockNameUpdatedEvent state) {
        quotesAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionConnectivityChange(ConnectionState stateSnapshot) {
        // When connected the list reloads; when disconnected only the loading indicators stop.
        if (stateSnapshot.isConnected()) {
            refreshStockList();
        } else {
            hideLoading();
        }
    }

    @Override
    public void showError(Exception e) {
        AmLog.d("QuotesFragment", "loadStockListFailed");
        // Clears the loaded flag and ends loading; the pending polling task is left in place.
        stockLoaded = false;
        hideLoading();
    }

    @Override
    public void showStockGroups(HashMap<String, List<Stock>> partitions) {
        // Group results fill the adapter and end loading, but they do not set stockLoaded or
        // cancel the polling task.
        quotesAdapter.addStocksFromMap(partitions);
        hideLoading();
    }

    @Override
    public void showStockList(List<Stock> stocks) {
        AmLog.d("QuotesFragment", "loadStockListSuccess");
        // A full list marks loading as done and cancels the pending polling task; the same list is
        // also handed to RecentStockManager.
        stockLoaded = true;
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        quotesAdapter.setStockList(stocks);
        RecentStockManager.getInstance().setStockList(stocks);
    }

    @Override
    public void showRefreshedStocks(List<Stock> stocks) {
        // Updates values of rows already in the adapter rather than replacing the list.
        quotesAdapter.updateStockValues(stocks);
    }

    @Override
    public void onSortChanged(int headerIndex, int sortState) {
        // Both paths report back through the same StocksLoadedListener.
        StocksLoadedListener stocksLoadedListener = new StocksLoadedListener(this);
        List<Stock> stockList = quotesAdapter.getStockList();
        // Sort state 4 reorders the list through arrangeStocks using the adapter's
        // code-to-position map; any other state sorts by the header index and state.
        if (sortState == 4) {
            presenter.arrangeStocks(stockList, quotesAdapter.getCodeToPosition(), stocksLoadedListener);
        } else {
            presenter.sortStocks(headerIndex, sortState, stockList, stocksLoadedListener);
        }
    }

    public final void applyChanges(boolean watchListModified, boolean columnModified) {
        // Does nothing unless at least one flag is set; for example, (true, false) refreshes the
        // recycler and reloads without touching headers, while a column change also rebuilds
        // headers first.
        if (watchListModified || columnModified) {
            listComponent.refreshRecycler();
            if (columnModified) {
                refreshHeaders();
            }
            refreshStockList();
        }
    }
}
