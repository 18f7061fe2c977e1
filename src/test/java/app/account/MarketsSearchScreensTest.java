/*
 * Robolectric tests that start MainActivity and its CommunicationService against StubServer, then
 * drive the Markets tab, its view-more screen and the search screen by clicks. The test object is
 * subscribed to EventBus for each test. onConnection records whether the quote session connected,
 * which launch waits for before any screen loads. onSelection collects the selection events the
 * search test checks. Each activity built through open is kept in screens, so disconnect can
 * destroy it before unregistering and stopping the service. waitFor, codes and mode are shared
 * helpers: a main-looper polling loop, a printable code list, and a reflective read of the private
 * pull mode.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.permission.request.PermissionManager;
import app.state.ConnectionState;
import app.state.StockSelection;
import app.stock.adapter.RecentlyViewedAdapter;
import app.stock.adapter.TopMoversAdapter;

import com.evtanix.usstock.R;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stubs.server.StubServer;

/**
 * The Markets tab (J7), its "view more" list (J8) and the search screen (J10), reached from
 * MainActivity against the replacement servers. Top movers are block DC47 sorted by change (NIO +3.88% first); the first
 * hot label is block 101 "Big Tech" (AAPL, MSFT, GOOG, AMZN, META), the fifth the query
 * "electric vehicles" (TSLA, NIO).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-xhdpi")
public class MarketsSearchScreensTest {

    /**
     * volatile so a write from the thread the bus delivers on is seen by the polling loop.
     */
    private volatile boolean connected;
    /**
     * Events in posting order; the search test reads entry 0 for the collect and entry 1 for the
     * uncollect.
     */
    private final List<StockSelection> selections = new ArrayList<>();
    private ServiceController<CommunicationService> service;
    private MainActivity main;
    /** Every screen a test opens; destroyed after it, so none stays subscribed to the bus. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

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
        // With |=, a later disconnected state never turns it back to false.
        connected |= state.isConnected();
    }

    @Subscribe
    public void onSelection(StockSelection selection) {
        selections.add(selection);
    }

    /** The main screen, and the quote service it starts; screens load once it reports connected. */
    @Before
    public void launch() {
        // Registered before MainActivity starts, so the first ConnectionState is not missed.
        EventBus.getDefault().register(this);
        Application app = RuntimeEnvironment.getApplication();
        // what the manifest's InitProvider does at start-up (Robolectric creates no providers)
        PermissionManager.getInstance().init(app);
        main = open(MainActivity.class, null);
        // Robolectric does not run a started service by itself. The intent MainActivity started is
        // taken from the application, and the service is created and given one start command
        // (flags 0, start id 1).
        service = Robolectric.buildService(CommunicationService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        // Screens load their data only after this, so every test begins with a live session.
        waitFor(() -> connected, "the quote session");
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, resume and visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    @After
    public void disconnect() {
        // Destroyed in opening order, MainActivity first, so no screen stays on the bus for the
        // next test.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        EventBus.getDefault().unregister(this);
        // null if launch failed before the service was built.
        if (service != null) service.destroy();
    }

    static void waitFor(Supplier<Boolean> probe, String what) {
        // Each round runs all due main-looper tasks before asking the probe, so a probe already
        // true returns without sleeping. Past 20 seconds the assert fails and names what was
        // awaited.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (probe.get()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption becomes a test failure instead of a checked exception, so callers
                // need no throws clause.
                throw new AssertionError(e);
            }
        }
    }

    static String codes(List<Stock> stocks) {
        List<String> codes = new ArrayList<>();
        // A null stock stays in the output as null, e.g. [AAPL, null], so a gap in the list shows
        // in a failed assert.
        for (Stock s : stocks) codes.add(s == null ? null : s.getStockCode());
        return codes.toString();
    }

    static Object mode(PullToRefreshBase<?> view) throws Exception {
        // mode is private in PullToRefreshBase with no getter, so it is read by reflection;
        // renaming that field breaks this helper.
        java.lang.reflect.Field field = PullToRefreshBase.class.getDeclaredField("mode");
        field.setAccessible(true);
        return field.get(view);
    }

    /** The Markets tab, with the first label's stocks shown. */
    private MarketsFragment openMarkets() {
        main.marketsTab.performClick();
        MarketsFragment markets = main.marketsFragment;
        // Ready when there are 10 movers, 6 labels and 5 stocks for the first label. Checking the
        // first stock's value makes the wait cover its quotes, not just the list.
        waitFor(() -> markets.topMoversAdapter.getItemCount() == 10 && markets.hotWaterFall.getChildCount() == 6
                && markets.stockListAdapter.getStockList().size() == 5
                && markets.stockListAdapter.getStockList().get(0).getValue() != null, "the markets tab");
        return markets;
    }

    @Test
    public void marketsShowsMoversLabelsAndTheStocksOfABlockAndAQuery() {
        MarketsFragment markets = openMarkets();
        List<TopMover> movers = markets.topMoversAdapter.movers;
        assertEquals("NIO", movers.get(0).getStockCode());
        assertEquals(3.88, movers.get(0).getStockGains(), 0.01);
        // Every adjacent pair must be non-increasing in change.
        for (int i = 1; i < movers.size(); i++) {
            assertTrue(movers.get(i - 1).getStockGains() >= movers.get(i).getStockGains());
        }
        // a falling stock's change shows on red, a rising one's on green
        TopMoversAdapter.TopMoverHolder tile = markets.topMoversAdapter.onCreateViewHolder(markets.topMoversView, 0);
        markets.topMoversAdapter.onBindViewHolder(tile, 9);
        assertEquals(R.drawable.bg_red_rect, shadowOf(tile.gainsLayout.getBackground()).getCreatedFromResId());
        markets.topMoversAdapter.onBindViewHolder(tile, 0);
        assertEquals(R.drawable.bg_green_rect, shadowOf(tile.gainsLayout.getBackground()).getCreatedFromResId());
        assertTrue(markets.labels.get(0) instanceof Block);
        assertEquals("[GOOG, AAPL, META, MSFT, AMZN]", codes(markets.stockListAdapter.getStockList()));

        // Child 4 is the fifth label, the query electric vehicles.
        markets.hotWaterFall.getChildAt(4).performClick();
        // The query needs wencaiToken before its stocks load, so the wait covers the token, two
        // stocks and the first one's values.
        waitFor(() -> markets.wencaiToken != null && markets.stockListAdapter.getStockList().size() == 2
                && markets.stockListAdapter.getStockList().get(0).getValue() != null, "the stocks of a query");
        assertEquals("electric vehicles", ((Query) markets.hotCollectionAdapter.getSelectedLabel()).getQuery());
        assertEquals("[TSLA, NIO]", codes(markets.stockListAdapter.getStockList()));
    }

    @Test
    public void topMoverClickOpensTheDetailOfThatStock() {
        MarketsFragment markets = openMarkets();
        markets.topMoversView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The extras class loader lets the Parcelable Stock be read back from the intent's bundle.
        intent.setExtrasClassLoader(Stock.class.getClassLoader());
        Stock stock = intent.getParcelableExtra("target_detail_stock");
        assertEquals("NIO", stock.getStockCode());
        assertEquals("UNYN", stock.getStockMarket());
    }

    @Test
    public void viewMoreListsABlockAndAQuery() throws Exception {
        MarketsFragment markets = openMarkets();
        // Called directly rather than through a click on the footer view.
        markets.onFooterClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Built from the intent MainActivity started, so the screen gets the same extras it would
        // get in the app.
        MoreHotStockActivity more = open(MoreHotStockActivity.class, intent);
        waitFor(() -> more.stockAdapter.getStockList().size() == 5, "the block's list");
        assertEquals("[GOOG, AAPL, META, MSFT, AMZN]", codes(more.stockAdapter.getStockList()));
        // a page shorter than 25 rows is the last one
        assertEquals(PullToRefreshBase.Mode.DISABLED, mode(more.refreshLayout));

        markets.hotWaterFall.getChildAt(4).performClick();
        waitFor(() -> markets.wencaiToken != null, "the query token");
        markets.onFooterClick();
        Intent queryIntent = shadowOf(main).getNextStartedActivity();
        MoreHotStockActivity query = open(MoreHotStockActivity.class, queryIntent);
        // pageIndex reaching 1 marks the query's first page as loaded.
        waitFor(() -> query.pageIndex == 1, "the query's first page");
        assertEquals("[TSLA, NIO]", codes(query.stockAdapter.getStockList()));
        assertEquals(PullToRefreshBase.Mode.DISABLED, mode(query.refreshLayout));
    }

    private List<Stock> search(SearchActivity search, String pattern, int expected) {
        ((EditText) search.findViewById(R.id.edit_search)).setText(pattern);
        // The first result must also start with the typed text upper-cased, so a previous
        // pattern's list of the same size is not taken. An empty pattern expects 0 rows and skips
        // that check.
        waitFor(() -> search.resultAdapter.getItemCount() == expected && (expected == 0
                || search.resultAdapter.stocks.get(0).getStockCode().startsWith(pattern.toUpperCase())), pattern);
        return search.resultAdapter.stocks;
    }

    @Test
    public void searchListsMatchesCollectsAndRemembersAnOpenedResult() throws Exception {
        main.titleBar.findViewById(R.id.iv_option_2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SearchActivity search = open(SearchActivity.class, intent);
        assertEquals("[MSFT, META]", codes(search(search, "ms", 2)));
        assertEquals("[NVDA]", codes(search(search, "nv", 1)));
        search(search, "", 0);

        // the collect toggle puts NVDA into the Quotes tab, and takes it out again
        search(search, "nv", 1);
        // This holder is used for both toggles and for opening the detail, so the row must stay at
        // position 0 throughout.
        RecyclerView.ViewHolder row = search.resultList.findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(R.id.iv_search_collect_stock).performClick();
        waitFor(() -> codes(main.quotesFragment.quotesAdapter.getStockList()).contains("NVDA"), "NVDA in the Quotes tab");
        // The collect is expected to post a selected event with index 1, and the uncollect one
        // with index 2.
        assertTrue(selections.get(0).selected && selections.get(0).index == 1);
        row.itemView.findViewById(R.id.iv_search_collect_stock).performClick();
        waitFor(() -> !codes(main.quotesFragment.quotesAdapter.getStockList()).contains("NVDA"), "NVDA out of the Quotes tab");
        assertEquals(2, selections.get(1).index);

        // an opened result shows under recently viewed
        row.itemView.performClick();
        // The detail screen is started from the search screen, so its intent is read from that
        // activity.
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), detail.getComponent().getClassName());
        RecentlyViewedAdapter recent = search.searchFragment.recentAdapter;
        // The recent list fills asynchronously, hence the wait before reading its first row.
        waitFor(() -> recent.getItemCount() > 0, "the recent list");
        assertEquals("NVDA", recent.stocks.get(0).getStockCode());
    }
}
