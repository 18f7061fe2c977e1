/*
 * Shows a paged, sortable list of stocks for the Label passed in the intent. A Block is paged by
 * the running offset sortBegin, and a Query by pageIndex together with wenCaiToken, 25 stocks per
 * request. Each load arms a 5-second MoreHotStockTimerTask, and results arrive in showGroups or
 * showGroupUpdate. Both advance the paging state, turn pull-to-load off after a short page, and
 * merge name, market and value into the page before adding it to stockAdapter. Header taps re-sort
 * the loaded rows through the presenter instead of fetching, and a reconnect resets everything and
 * reloads from the first page.
 */
package com.evtanix.usstock.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.callbacks.MoreHotStockCloseListener;
import app.callbacks.MoreHotStockDataCallback;
import app.callbacks.MoreHotStockLayoutListener;
import app.callbacks.MoreHotStockLayoutRunnable;
import app.callbacks.MoreHotStockRefreshDataCallback;
import app.callbacks.MoreHotStockRefreshListener;
import app.callbacks.MoreHotStockTimerTask;
import app.stock.config.StockColumnConfig;
import app.state.ConnectionState;
import app.state.StockNameUpdatedEvent;
import app.stock.name.LanguageManager;
import app.callback.StockCallback;
import app.market.presenter.MarketsPresenter;
import app.views.GroupedStockView;
import app.core.ThreadHelper;
import app.util.AmLog;
import app.stock.list.StockListAdapter;

import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.base.BaseLightActivity;
import com.evtanix.usstock.entity.Block;
import com.evtanix.usstock.entity.Label;
import com.evtanix.usstock.entity.Query;
import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.view.CustomTitleBar;
import com.evtanix.usstock.view.hexin.AdsorbentLayout;
import com.evtanix.usstock.view.hexin.ListComponent;
import com.evtanix.usstock.view.hexin.ListNestedScrollView;
import com.evtanix.usstock.view.hexin.StockListHeaderBar;
import com.evtanix.usstock.view.pulltorefresh.PullToRefreshBase;
import com.evtanix.usstock.view.pulltorefresh.PullToRefreshListScrollView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreHotStockActivity extends BaseLightActivity<MarketsPresenter> implements GroupedStockView, StockCallback, StockListHeaderBar.OnHeaderClickListener {
    private static final String TAG = "MoreHotStockActivity";
    public CustomTitleBar titleBar;
    public PullToRefreshListScrollView refreshLayout;
    public ListComponent listComponent;
    public ListNestedScrollView scrollView;
    public AdsorbentLayout adsorbentLayout;
    public LinearLayout topContent;
    public StockListHeaderBar headerBar;
    public ImageView editIcon;
    public StockListAdapter stockAdapter;
    /**
     * Column ids from the presenter, shared by the adapter and the header bar so cells line up
     * with their headers.
     */
    public int[] headerIds;
    /**
     * Offset of the next Block page; showGroups adds each page's size, e.g. two pages of 25 give
     * 50.
     */
    public int sortBegin;

    public Label currentLabel;
    public String pageTitle;
    /**
     * Number of the next Query page; showGroupUpdate adds one per delivered page.
     */
    public int pageIndex = 0;
    public int sortOffset;

    public String wenCaiToken;
    /**
     * One Timer for the activity's whole life. onDestroy cancels it, after which schedule throws
     * IllegalStateException, so no load may start after destroy.
     */
    public Timer refreshTimer = new Timer();
    public TimerTask refreshTask;

    // Accessors used by the listener classes in app.callbacks.
    public static StockListAdapter getStockAdapter(MoreHotStockActivity a) { return a.stockAdapter; }
    public static PullToRefreshListScrollView getRefreshLayout(MoreHotStockActivity a) { return a.refreshLayout; }
    public static ListNestedScrollView getScrollView(MoreHotStockActivity a) { return a.scrollView; }
    public static LinearLayout getTopContent(MoreHotStockActivity a) { return a.topContent; }
    public static ListComponent getListComponent(MoreHotStockActivity a) { return a.listComponent; }
    public static int getSortOffset(MoreHotStockActivity a) { return a.sortOffset; }
    public static void setSortOffset(MoreHotStockActivity a, int sortOffset) { a.sortOffset = sortOffset; }
    public static void postRefresh(MoreHotStockActivity a) { a.postUpdate(); }
    public static void loadPageOf(MoreHotStockActivity a) { a.loadPage(); }
    public static void loadSortedStocksOf(MoreHotStockActivity a) { a.loadSortedStocks(); }

    @Override
    public void initListeners() {
        // The guard avoids EventBus throwing on a second register call for the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        topContent.getViewTreeObserver().addOnGlobalLayoutListener(new MoreHotStockLayoutListener(this));
        // Turns off passing horizontal scrolls to the parent. initTitleBar sets this to true, so
        // whichever of the two runs last decides.
        disableParentScroll();
        headerBar.setOnHeaderClickListener(this);
        titleBar.setOnBackClickListener(new MoreHotStockCloseListener(this));
        refreshLayout.setOnRefreshListener(new MoreHotStockRefreshListener(this));
        stockAdapter.setClickListener(this);
    }

    @Override
    public void initTitleBar() {
        titleBar = (CustomTitleBar) findViewById(R.id.custom_title_bar);
        titleBar.setBgColor(R.color.white);
        titleBar.setPageTitleText(pageTitle);
        titleBar.setPageTitleTextColor(R.color.new_black);
        refreshLayout = (PullToRefreshListScrollView) findViewById(R.id.more_hot_stock_refresh_scroll_view);
        // These views are looked up inside refreshLayout, and pulling is allowed only from the
        // end, which is how the next page is requested.
        listComponent = (ListComponent) refreshLayout.findViewById(R.id.list_component);
        scrollView = (ListNestedScrollView) refreshLayout.findViewById(R.id.list_nested_scroll_view);
        topContent = (LinearLayout) refreshLayout.findViewById(R.id.list_top_content);
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The header bar layout is inflated without a parent and installed as the list's title
        // view; its edit icon is hidden on this screen.
        adsorbentLayout = (AdsorbentLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.list_title_layout, null, false);
        headerBar = (StockListHeaderBar) adsorbentLayout.findViewById(R.id.title_bar);
        editIcon = (ImageView) adsorbentLayout.findViewById(R.id.iv_edit);
        editIcon.setVisibility(View.GONE);
        adsorbentLayout.setHeaderBar(headerBar);
        scrollView.setSlidingRecyclerView(listComponent.getRecyclerView());
        headerIds = presenter.getHeaderIds();
        stockAdapter = new StockListAdapter(getContext(), listComponent.getRecyclerView(), headerIds);
        listComponent.getRecyclerView().setParentNeedScrollHorizontal(true);
        listComponent.getRecyclerView().setAdapter(stockAdapter);
        listComponent.setTitleView(adsorbentLayout);

        headerBar.setHeaders(headerIds);
        headerBar.setNoSortIds(StockColumnConfig.emptyIntArray);
    }

    @Override
    public void afterCreate() {
        // Loads the first page from offset 0 with an empty adapter.
        resetAndReload();
    }

    @Override
    public void initEvents() {

    }

    @Override
    public MarketsPresenter createPresenter() {
        return new MarketsPresenter();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also ends a pull-to-load gesture, so the refresh indicator does not stay visible after a
        // load or a disconnect.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.onRefreshComplete();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_hot_stock;
    }

    public final void loadSortedStocks() {
        List<Stock> stocks = stockAdapter.getStockList();
        // With a column sort active, the rows already loaded are re-arranged instead of fetching
        // another page.
        if (headerBar.isSortActive()) {
            presenter.arrangeStocks(stocks, stockAdapter.getCodeToPosition(), new MoreHotStockRefreshDataCallback(MoreHotStockActivity.this));
        } else {
            loadPage();
        }
    }

    public final void loadPage() {
        // The timeout is armed before the request. A label that is neither Block nor Query sends
        // no request but still gets the timer.
        scheduleLoadTimeout();
        if (currentLabel instanceof Block) {
            // Block pages use sortBegin as the start offset with 25 rows; e.g. after two full
            // pages the request starts at 50.
            presenter.loadHotItemStockList2(((Block) currentLabel).getBlockId(), sortBegin, 25);
        } else if (currentLabel instanceof Query) {
            presenter.loadPerPageWenCai(wenCaiToken, pageIndex, 25);
        }
    }

    public final void resetAndReload() {
        // Offsets and rows go back to zero, and pull-to-load is re-enabled because an earlier
        // short page may have set it to DISABLED.
        showLoading();
        sortBegin = 0;
        pageIndex = 0;
        stockAdapter.clearAll();
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        loadSortedStocks();
    }

    public final void scheduleLoadTimeout() {
        // Cancelling the pending task keeps at most one timeout outstanding, so each new load
        // restarts the 5-second wait.
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        refreshTask = new MoreHotStockTimerTask(this);
        // java.util.Timer runs the task on its own background thread, not on the UI thread.
        refreshTimer.schedule(refreshTask, getTimeoutMillis());
    }

    public int getTimeoutMillis() {
        return 5 * 1000;
    }

    public final void disableParentScroll() {
        listComponent.getRecyclerView().setParentNeedScrollHorizontal(false);
    }

    public final void postUpdate() {
        ThreadHelper.post(new MoreHotStockLayoutRunnable(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer thread and any pending timeout before unsubscribing.
        refreshTimer.cancel();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionConnectivityChange(final ConnectionState event) {
        // A reconnect restarts from the first page, while a disconnect only clears the loading
        // state.
        if (event.isConnected()) {
            resetAndReload();
        } else {
            hideLoading();
        }
    }

    @Override
    public void loadIntentExtras() {
        super.loadIntentExtras();
        Intent intent = getIntent();
        // A missing label, or one of another type, fails both instanceof checks below, so the
        // title falls back to view_more.
        currentLabel = (Label) intent.getSerializableExtra("current_label");
        wenCaiToken = intent.getStringExtra("wencai_token");
        AmLog.d(TAG, "mWenCaiToken = " + wenCaiToken);
        if (currentLabel instanceof Block) {
            // Blocks show their English name when LanguageManager reports English.
            if (LanguageManager.getInstance().isEnglish()) {
                pageTitle = ((Block) currentLabel).getBlockNameEng();
            } else {
                pageTitle = ((Block) currentLabel).getBlockName();
            }
        } else if (currentLabel instanceof Query) {
            pageTitle = ((Query) currentLabel).getQuery();
        } else {
            pageTitle = getResources().getString(R.string.view_more);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockNameRefresh(final StockNameUpdatedEvent event) {
        AmLog.d(TAG, "onStockNameRefresh");
        // Redraws the rows so that renamed stocks show their new names; the list itself is
        // unchanged.
        stockAdapter.notifyDataSetChanged();
    }

    /**
     * 股票Item点击
     */
    @Override
    public void onStockClick(Stock stock) {
        StockDetailActivity.startStockDetail(getContext(), stock);
    }


    /**
     * 头顶Header点击
     */
    @Override
    public void onSortChanged(int headerId, int order) {
        MoreHotStockDataCallback stockCallback = new MoreHotStockDataCallback(this);
        List<Stock> stocks = stockAdapter.getStockList();
        // An order of 4 sends the current rows to arrangeStocks; any other order sorts them by
        // headerId. Both results go to MoreHotStockDataCallback.
        if (order == 4) {
            presenter.arrangeStocks(stocks, stockAdapter.getCodeToPosition(), stockCallback);
        } else {
            presenter.sortStocks(headerId, order, stocks, stockCallback);
        }
    }

    @Override
    public void showGroups(LinkedHashMap<String, List<Stock>> groups) {
        // A page under 25 rows is taken as the last one, so pull-to-load is disabled. For example,
        // 25 rows move sortBegin from 0 to 25, then 12 rows move it to 37 and paging stops.
        hideLoading();
        List<Stock> originData = presenter.getStockList();
        // With no data, only the loading state is cleared; sortBegin and the list stay as they
        // were.
        if (originData == null) {
            return;
        }
        if (originData.size() < 25) {
            refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        sortBegin += originData.size();
        AmLog.d(TAG, "mSortBegin = " + sortBegin);
        mergeSortedResults(originData, groups);
    }

    public final void mergeSortedResults(List<Stock> originData, LinkedHashMap<String, List<Stock>> groups) {
        // Null or all-empty groups return without adding the page to the adapter.
        if (groups == null) {
            return;
        }
        List<Stock> newStocks = new ArrayList<>();
        for (String key : groups.keySet()) {
            List<Stock> values = groups.get(key);
            if (values != null) {
                newStocks.addAll(values);
            }
        }
        if (newStocks.size() == 0) {
            return;
        }
        // Each page stock takes its name, market and value from the grouped stock with the same
        // code, and with duplicate codes the last match wins. The cost is page size times grouped
        // size.
        for (Stock originStock : originData) {
            for (Stock newStock : newStocks) {
                if (originStock != null && newStock != null) {
                    if (originStock.getStockCode().equals(newStock.getStockCode())) {
                        originStock.setStockName(newStock.getStockName());
                        originStock.setStockMarket(newStock.getStockMarket());
                        originStock.setValue(newStock.getValue());
                    }
                }
            }
        }
        // The first page replaces the adapter content, and later pages are appended after it.
        if (stockAdapter.isEmpty()) {
            stockAdapter.setStockList(originData);
        } else {
            stockAdapter.appendStocks(originData);
        }
    }

    @Override
    public void showGroupUpdate(LinkedHashMap<String, List<Stock>> groups) {
        List<Stock> stocks = presenter.getStockList();
        if (stocks == null) {
            return;
        }
        // Same end-of-data rule as showGroups, but paging advances pageIndex by one instead of by
        // an offset.
        if (stocks.size() < 25) {
            refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        pageIndex++;
        mergeSortedResults(stocks, groups);
    }
}
