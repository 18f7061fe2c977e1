package com.evtanix.usstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.account.MarketsFragment;
import app.state.ConnectionState;
import app.stock.adapter.RecentlyViewedAdapter;

import com.evtanix.usstock.activity.MainActivity;
import com.evtanix.usstock.activity.MoreHotStockActivity;
import com.evtanix.usstock.activity.SearchActivity;
import com.evtanix.usstock.activity.StockDetailActivity;
import com.evtanix.usstock.entity.Block;
import com.evtanix.usstock.entity.Query;
import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.entity.TopMover;
import com.evtanix.usstock.middleware.session.CommunicationService;
import com.evtanix.usstock.view.pulltorefresh.PullToRefreshBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stubs.server.StubServer;

/**
 * Markets tab (J7), its "view more" list (J8) and the search screen (J10), each reached from
 * MainActivity against the replacement servers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-xhdpi")
public class MarketsSearchTest {

    private volatile boolean connected;
    private MainActivity main;
    private ServiceController<CommunicationService> service;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Subscribe
    public void onConnection(ConnectionState state) {
        connected |= state.isConnected();
    }

    @Before
    public void launch() {
        EventBus.getDefault().register(this);
        Application app = ApplicationProvider.getApplicationContext();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        service = Robolectric.buildService(CommunicationService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        waitFor(() -> connected, "the quote session");
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        service.destroy();
    }

    static void waitFor(Supplier<Boolean> probe, String what) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (probe.get()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static List<String> codes(List<Stock> stocks) {
        List<String> codes = new ArrayList<>();
        for (Stock s : stocks) codes.add(s == null ? null : s.getStockCode());
        return codes;
    }

    static Object mode(PullToRefreshBase<?> view) {
        try {
            java.lang.reflect.Field field = PullToRefreshBase.class.getDeclaredField("mode");
            field.setAccessible(true);
            return field.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private MarketsFragment openMarkets() {
        main.marketsTab.performClick();
        MarketsFragment markets = main.marketsFragment;
        waitFor(() -> markets.topMoversAdapter.getItemCount() == 10 && markets.labels.size() == 6
                && markets.stockListAdapter.getStockList().size() == 5
                && markets.stockListAdapter.getStockList().get(0).getValue() != null, "the markets tab");
        return markets;
    }

    @Test
    public void marketsShowsMoversLabelsAndTheStocksOfABlockAndAQuery() {
        MarketsFragment markets = openMarkets();
        List<TopMover> movers = markets.topMoversAdapter.movers;
        assertEquals("NIO", movers.get(0).getStockCode());
        assertEquals("NVDA", movers.get(1).getStockCode());
        for (int i = 1; i < movers.size(); i++) {
            assertTrue(movers.get(i - 1).getStockGains() >= movers.get(i).getStockGains());
        }
        assertEquals(3.88, movers.get(0).getStockGains(), 0.01);
        assertTrue(markets.labels.get(0) instanceof Block);
        assertEquals("electric vehicles", ((Query) markets.labels.get(4)).getQuery());
        // the first block, Big Tech, sorted by change
        assertEquals("[GOOG, AAPL, META, MSFT, AMZN]", codes(markets.stockListAdapter.getStockList()).toString());

        // the query "electric vehicles"
        MarketsFragment.getHotWaterFall(markets).getChildAt(4).performClick();
        waitFor(() -> markets.wencaiToken != null && markets.stockListAdapter.getStockList().size() == 2, "the stocks of a query");
        assertEquals("[TSLA, NIO]", codes(markets.stockListAdapter.getStockList()).toString());
    }

    @Test
    public void topMoverClickOpensTheDetailOfThatStock() {
        MarketsFragment markets = openMarkets();
        markets.topMoversView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), intent.getComponent().getClassName());
        intent.setExtrasClassLoader(Stock.class.getClassLoader());
        Stock stock = intent.getParcelableExtra("target_detail_stock");
        assertEquals("NIO", stock.getStockCode());
        assertEquals("UNYN", stock.getStockMarket());
    }

    @Test
    public void viewMorePagesABlockAndAQuery() {
        MarketsFragment markets = openMarkets();
        markets.onFooterClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        MoreHotStockActivity more = Robolectric.buildActivity(MoreHotStockActivity.class, intent).setup().get();
        waitFor(() -> more.stockAdapter.getStockList().size() == 5, "the block's list");
        assertEquals("[GOOG, AAPL, META, MSFT, AMZN]", codes(more.stockAdapter.getStockList()).toString());
        // a short page is the last one
        assertEquals(PullToRefreshBase.Mode.DISABLED, mode(more.refreshLayout));
        assertEquals(5, more.sortBegin);

        MarketsFragment.getHotWaterFall(markets).getChildAt(4).performClick();
        waitFor(() -> markets.wencaiToken != null, "the query token");
        markets.onFooterClick();
        Intent queryIntent = shadowOf(main).getNextStartedActivity();
        assertTrue(queryIntent.getSerializableExtra("current_label") instanceof Query);
        MoreHotStockActivity query = Robolectric.buildActivity(MoreHotStockActivity.class, queryIntent).setup().get();
        waitFor(() -> query.pageIndex == 1, "the query's first page");
        assertEquals("[TSLA, NIO]", codes(query.stockAdapter.getStockList()).toString());
        assertEquals(PullToRefreshBase.Mode.DISABLED, mode(query.refreshLayout));
    }

    private SearchActivity openSearch() {
        main.titleBar.findViewById(R.id.iv_option_2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        return search;
    }

    private List<Stock> search(SearchActivity search, String pattern, int expected) {
        EditText edit = search.findViewById(R.id.edit_search);
        edit.setText(pattern);
        waitFor(() -> search.resultAdapter.getItemCount() == expected
                && (expected == 0 || codes(search.resultAdapter.stocks).get(0).startsWith(pattern.toUpperCase())), pattern);
        return search.resultAdapter.stocks;
    }

    @Test
    public void searchListsMatchesAndCollectsAndRemembersAnOpenedResult() {
        SearchActivity search = openSearch();
        assertEquals("[MSFT]", codes(search(search, "ms", 1)).toString());
        assertEquals("[NVDA]", codes(search(search, "nv", 1)).toString());
        search(search, "", 0);

        // add NVDA to the watchlist, then take it out again
        search(search, "nv", 1);
        search.resultList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_search_collect_stock).performClick();
        waitFor(() -> codes(main.quotesFragment.quotesAdapter.getStockList()).contains("NVDA"), "NVDA in the quotes tab");
        search.resultList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_search_collect_stock).performClick();
        waitFor(() -> !codes(main.quotesFragment.quotesAdapter.getStockList()).contains("NVDA"), "NVDA out of the quotes tab");

        // an opened result shows under recently viewed
        search.resultList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), detail.getComponent().getClassName());
        RecentlyViewedAdapter recent = (RecentlyViewedAdapter) ((RecyclerView) search.searchFragment.getView()
                .findViewById(R.id.rv_recently_viewed)).getAdapter();
        waitFor(() -> recent.getItemCount() == 1, "the recent list");
        assertEquals("NVDA", recent.stocks.get(0).getStockCode());
    }
}
