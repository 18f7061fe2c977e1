/*
 * Builds the markets screen: a horizontal strip of top movers, a waterfall of hot labels and,
 * below them, a stock list with a sortable header bar. initViews creates the views and adapters,
 * and initListeners must run after it because it wires listeners onto those adapters and registers
 * the fragment with EventBus. The presenter pushes its results back through showTopMovers,
 * showLabels, showTitle and showGroups. Picking a label resets the sort and asks the presenter for
 * that label's stocks, by block id or by query text. The static helpers let this package's
 * separate listener classes reach the fragment's views and actions.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.MoreHotStockActivity;
import com.evtanix.usstock.activity.StockDetailActivity;
import com.evtanix.usstock.entity.Block;
import com.evtanix.usstock.entity.Label;
import com.evtanix.usstock.entity.Query;
import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.entity.TopMover;
import com.evtanix.usstock.view.WaterFallView;
import com.evtanix.usstock.view.hexin.AdsorbentLayout;
import com.evtanix.usstock.view.hexin.ListComponent;
import com.evtanix.usstock.view.hexin.ListNestedScrollView;
import com.evtanix.usstock.view.hexin.StockListHeaderBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.MvpFragment;
import app.core.ThreadHelper;
import app.analytics.BehaviorTracker;
import app.market.presenter.MarketsPresenter;
import app.stock.adapter.LabelAdapter;
import app.stock.adapter.TopMoversAdapter;
import app.stock.config.StockColumnConfig;
import app.stock.list.StockListAdapter;
import app.state.ConnectionState;
import app.state.StockNameUpdatedEvent;
import app.views.MarketOverviewView;
import app.util.DisplayUtil;
import app.util.AmLog;
import org.greenrobot.eventbus.EventBus;

public class MarketsFragment extends MvpFragment<MarketsPresenter> implements MarketOverviewView, LabelAdapter.LabelSelectListener, StockListAdapter.FooterMoreListener, StockListHeaderBar.OnHeaderClickListener {

    private static final String TAG = "MarketsFragment";
    private static final String EXTRA_WENCAI_TOKEN = "wencai_token";
    public Context mContext;
    public RecyclerView topMoversView;
    public LinearLayoutManager topMoversLayoutManager;
    public TopMoversAdapter topMoversAdapter;
    public TextView topGainersTab;
    public TextView hotTab;
    public WaterFallView hotWaterFall;
    public LabelAdapter hotCollectionAdapter;
    /**
     * Stays null until the presenter calls showTitle; onFooterClick forwards it, possibly still
     * null, to MoreHotStockActivity.
     */
    public String wencaiToken;
    /**
     * Starts as an empty list in initData so it is never null before showLabels replaces it with
     * the presenter's list.
     */
    public List<Label> labels;
    /**
     * Column ids come from the presenter and are given to both the list adapter and the header
     * bar, so the list's columns and headers line up.
     */
    public int[] stockListCategory;
    public StockListAdapter stockListAdapter;
    public ListComponent listComponent;
    /**
     * Cleared by the first onResumeRefresh call. While it is true, onResumeRefresh does not reload
     * and onLabelSelected loads stocks without reporting the selection.
     */
    public boolean firstResume = true;
    public ListNestedScrollView listScrollView;
    public AdsorbentLayout titleLayout;
    public ImageView editMarketIcon;
    public StockListHeaderBar stockListHeaderBar;
    public LinearLayout listTopContent;
    /**
     * Written only through setSortType and read through getSortType, both used by the listener
     * classes.
     */
    public int sortType;

    // Accessors used by the listener classes of this package.
    public static void onTopMoverClick(MarketsFragment fragment, TopMover topMover) {
        fragment.openTopMoverDetail(topMover);
    }

    public static WaterFallView getHotWaterFall(MarketsFragment fragment) {
        return fragment.hotWaterFall;
    }

    public static LinearLayout getListTopContent(MarketsFragment fragment) {
        return fragment.listTopContent;
    }

    public static ListNestedScrollView getListScrollView(MarketsFragment fragment) {
        return fragment.listScrollView;
    }

    public static int getSortType(MarketsFragment fragment) {
        return fragment.sortType;
    }

    public static ListComponent getListComponent(MarketsFragment fragment) {
        return fragment.listComponent;
    }

    public static StockListAdapter getStockListAdapter(MarketsFragment fragment) {
        return fragment.stockListAdapter;
    }

    public static void requestPostRefreshLayout(MarketsFragment fragment) {
        fragment.postRefreshLayout();
    }

    public static void onStockClick(MarketsFragment fragment, Stock stock) {
        fragment.openStockDetail(stock);
    }

    /**
     * Returns the value it stored, so a caller can assign and use the sort type in one expression.
     */
    public static int setSortType(MarketsFragment fragment, int sortType) {
        fragment.sortType = sortType;
        return sortType;
    }

    public static MarketsFragment newInstance() {
        return new MarketsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_markets;
    }

    @Override
    public void initData() {
        labels = new ArrayList<>();
    }

    @Override
    public MarketsPresenter createPresenter() {
        return new MarketsPresenter();
    }

    /**
     * Left empty: reloads go through loadData2, which onResumeRefresh and the connectivity event
     * call.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {
        // EventBus throws if the same subscriber is registered twice, so the check makes a
        // repeated call harmless; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        topMoversAdapter.setListener(new TopMoverClickListener(this));
        // Runs after initViews, so it overrides the true set there, and the list ends up not
        // passing horizontal scrolling to its parent.
        disableParentHorizontalScroll();
        listTopContent.getViewTreeObserver().addOnGlobalLayoutListener(new MarketsLayoutListener(this));
        stockListHeaderBar.setOnHeaderClickListener(this);
        stockListAdapter.setLoadMoreListener(this);
        hotCollectionAdapter.setSelectListener(this);
        hotCollectionAdapter.setTabChangeListener(new MarketsTabListener(this));
        stockListAdapter.setClickListener(new StockClickListener2(this));
    }

    @Override
    public void initViews(View view) {
        if (view == null) {
            return;
        }

        mContext = view.getContext();
        // Inflated with no parent, so the root's layout params are only applied when it is added
        // to listTopContent further down.
        View markets_top_content = LayoutInflater.from(mContext).inflate(R.layout.layout_market_top_content, null);
        topMoversView = markets_top_content.findViewById(R.id.rv_top_movers);
        hotWaterFall = markets_top_content.findViewById(R.id.cross_view);
        topGainersTab = markets_top_content.findViewById(R.id.tv_top_gainers);
        hotTab = markets_top_content.findViewById(R.id.tv_hot);
        // Loading throws if the font asset is missing; the single Typeface object is shared by
        // both tabs.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/SF-Pro-Display-Bold.otf");
        topGainersTab.setTypeface(typeface);
        hotTab.setTypeface(typeface);
        topMoversLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

        // top movers
        topMoversAdapter = new TopMoversAdapter(mContext);
        topMoversView.setLayoutManager(topMoversLayoutManager);
        topMoversView.setAdapter(topMoversAdapter);

        // hot collections
        hotWaterFall.setLimitedLine(2);
        hotCollectionAdapter = new LabelAdapter(mContext);
        hotWaterFall.setWaterFallAdapter(hotCollectionAdapter);
        hotWaterFall.setHorizontalSpace(DisplayUtil.dpToPx(mContext, 15.0F));
        hotWaterFall.setVerticalSpace(DisplayUtil.dpToPx(mContext, 15.0F));

        // list component
        listScrollView = view.findViewById(R.id.list_nested_scroll_view);
        listComponent = view.findViewById(R.id.list_component);

        listTopContent = view.findViewById(R.id.list_top_content);
        listTopContent.addView(markets_top_content);

        // The cast requires the root of list_title_layout to be an AdsorbentLayout; any other root
        // type throws ClassCastException here.
        titleLayout = (AdsorbentLayout) LayoutInflater.from(getContext()).inflate(R.layout.list_title_layout, null, false);
        stockListHeaderBar = titleLayout.findViewById(R.id.title_bar);
        editMarketIcon = titleLayout.findViewById(R.id.iv_edit);
        editMarketIcon.setVisibility(View.GONE);
        titleLayout.setHeaderBar(stockListHeaderBar);

        // Gives the scroll view the list's RecyclerView so the two can coordinate nested
        // scrolling.
        listScrollView.setSlidingRecyclerView(listComponent.getRecyclerView());

        // The presenter must already exist when initViews runs, because the column ids are read
        // from it here.
        stockListCategory = presenter.getHeaderIds();
        stockListAdapter = new StockListAdapter(getContext(), listComponent.getRecyclerView(), stockListCategory);
        // With the footer on, a footer tap comes back through onFooterClick, since initListeners
        // registers this fragment as the load-more listener.
        stockListAdapter.setHasFooter(true);
        listComponent.getRecyclerView().setParentNeedScrollHorizontal(true);
        listComponent.getRecyclerView().setAdapter(stockListAdapter);

        listComponent.setTitleView(titleLayout);
        stockListHeaderBar.setHeaders(stockListCategory);
        stockListHeaderBar.setNoSortIds(StockColumnConfig.emptyIntArray);
        // The scroll arrow is shown only when the header bar reports more columns than it
        // considers few.
        titleLayout.setArrowVisible(stockListHeaderBar.hasManyColumns());
    }

    /**
     * The first call only clears firstResume; each later call restarts the presenter through
     * loadData2.
     */
    public void onResumeRefresh() {
        if (firstResume) {
            firstResume = false;
            return;
        }
        loadData2();
    }

    public final void loadData2() {
        // Guards against a missing presenter, since connectivity events can reach this method
        // whenever the fragment is registered.
        if (presenter == null) {
            return;
        }
        presenter.start();
    }

    @Override
    public void showTopMovers(List<TopMover> topMovers) {
        topMoversAdapter.setMovers(topMovers);
    }

    /**
     * Results from either branch are written back through a StockListUpdater bound to this
     * fragment.
     */
    @Override
    public void onSortChanged(int column, int order) {
        StockListUpdater stockListUpdater = new StockListUpdater(this);
        List<Stock> stockList = stockListAdapter.getStockList();
        // An order value of 4 sends the current list and its code-to-position map to
        // arrangeStocks; every other order sorts by the given column with sortStocks.
        if (order == 4) {
            presenter.arrangeStocks(stockList, stockListAdapter.getCodeToPosition(), stockListUpdater);
        } else {
            presenter.sortStocks(column, order, stockList, stockListUpdater);
        }
    }

    public final void openStockDetail(Stock stock) {
        if (stock == null) {
            return;
        }
        // Analytics are reported under "hc.details" before the detail screen is started.
        BehaviorTracker.reportDetailBehavior(getActivity(), "hc.details", stock.getStockCode());
        StockDetailActivity
                .startStockDetail(getContext(), stock);
    }

    public final void disableParentHorizontalScroll() {
        listComponent.getRecyclerView().setParentNeedScrollHorizontal(false);
    }

    /**
     * ThreadHelper runs the LayoutRunnable later instead of relaying out inside the current
     * callback.
     */
    public final void postRefreshLayout() {
        ThreadHelper.post(new LayoutRunnable(this));
    }

    @Override
    public void showTitle(String wencaiToken) {
        this.wencaiToken = wencaiToken;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the reload it triggers may touch
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionConnectivityChange(ConnectionState connectionState) {
        if (connectionState.isConnected()) {
            loadData2();
        }
    }

    @Override
    public void onLabelSelected(int pos, Label label) {
        // pos is zero-based, so the first label gives the key "hc.rank1" and the third gives
        // "hc.rank3".
        String key = String.format("%s%s", "hc.rank", pos + 1);
        // Stocks still load while firstResume is true; only the analytics report is skipped.
        if (!firstResume) {
            BehaviorTracker.reportPageBehavior(getActivity(), key);
        }
        loadStocksForLabel(label);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockNameRefresh(StockNameUpdatedEvent event) {
        AmLog.d(TAG, "onStockNameRefresh");
        stockListAdapter.notifyDataSetChanged();
        topMoversAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the full hot-stock screen for the currently selected label; that label travels as a
     * Serializable extra and the query token travels alongside it.
     */
    @Override
    public void onFooterClick() {
        Intent intent = new Intent(getContext(), MoreHotStockActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("current_label", hotCollectionAdapter.getSelectedLabel());
        intent.putExtras(bundle);
        intent.putExtra(EXTRA_WENCAI_TOKEN, wencaiToken);
        startActivity(intent);
    }

    /**
     * The order matters: the column limit is set before the adapter receives the labels, and the
     * selection is refreshed last. Seven labels give a limit of 3, and a single label gives 0. A
     * null list throws at size().
     */
    @Override
    public void showLabels(List<Label> labels) {
        AmLog.d(TAG, "loadHotCollectionsSuccess, labelList.size = " + labels.size());
        this.labels = labels;
        hotWaterFall.setLimitedColumn(this.labels.size() / 2);
        hotWaterFall.notifyDataSetChanged();
        hotCollectionAdapter.setLabels(this.labels);
        hotCollectionAdapter.refreshSelection();
    }

    /**
     * The header sort is reset before any load, so a new list never inherits the previous column
     * order. A label that is neither a Block nor a Query still resets the sort but loads nothing.
     */
    public final void loadStocksForLabel(Label label) {
        AmLog.d(TAG, "loadStockListByLabel");
        if (label == null) {
            return;
        }
        stockListHeaderBar.resetSort();
        if (label instanceof Block) {
            Block plate = (Block) label;
            // Blocks are loaded by block id with the fixed arguments 0 and 12.
            presenter.loadHotItemStockList2(plate.getBlockId(), 0, 12);
        } else if (label instanceof Query) {
            Query query = (Query) label;
            presenter.loadWenCaiByQuestion(query.getQuery());
        }
    }

    /**
     * The adapter first takes the presenter's current stock list and then adds the grouped stocks
     * from the map on top of it.
     */
    @Override
    public void showGroups(LinkedHashMap<String, List<Stock>> groups) {
        List<Stock> stockList = presenter.getStockList();
        stockListAdapter.setStockList(stockList);
        stockListAdapter.addStocksFromMap(groups);
    }

    /**
     * Group updates are ignored, so only full results from showGroups change the list.
     */
    @Override
    public void showGroupUpdate(LinkedHashMap<String, List<Stock>> groups) {

    }

    /**
     * Opens detail by name, market and code rather than by a Stock object.
     */
    public final void openTopMoverDetail(TopMover topMover) {
        // Null movers are ignored, so nothing is reported and no screen opens.
        if (topMover == null) {
            return;
        }

        BehaviorTracker.reportDetailBehavior(getActivity(), "tm.details", topMover.getStockCode());
        String stockName = topMover.getStockName();
        String code = topMover.getStockCode();
        String market = topMover.getStockMarket();
        // Detail is opened from the mover's name, market and code, all read from the same
        // TopMover.
        StockDetailActivity.startStockDetailByCode(getContext(), stockName, market, code);
    }

}
