package app.market.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.state.ConnectionState;
import app.views.MarketOverviewView;
import app.views.StockDetailView;

import com.evtanix.usstock.entity.Block;
import com.evtanix.usstock.entity.Label;
import com.evtanix.usstock.entity.Query;
import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.entity.TopMover;
import com.evtanix.usstock.middleware.session.CommunicationService;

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

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Supplier;

import stubs.server.StubServer;

/**
 * The Markets (J7, J8) and search (J10) presenters and models against the replacement servers,
 * with the quote session started as MainActivity starts it. Top movers: block DC47 sorted by
 * change, NIO +3.88% first; block 101 "Big Tech" holds AAPL, MSFT, GOOG, AMZN, META.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketsSearchPresenterTest {

    private volatile boolean connected;
    private ServiceController<CommunicationService> service;

    /** What the presenters hand to their screen. */
    public static class Screen implements MarketOverviewView, StockDetailView {
        List<TopMover> movers;
        List<Label> labels;
        String token;
        String searchText = "";
        List<Stock> groups, groupUpdate, related;
        Stock added, removed;

        public Context getContext() { return RuntimeEnvironment.getApplication(); }
        public void showLoading() { }
        public void hideLoading() { }
        public void showTopMovers(List<TopMover> movers) { this.movers = movers; }
        public void showLabels(List<Label> labels) { this.labels = labels; }
        public void showTitle(String title) { token = title; }
        public void showGroupUpdate(LinkedHashMap<String, List<Stock>> stocks) { groupUpdate = flat(stocks); }
        public void showGroups(LinkedHashMap<String, List<Stock>> stocks) { groups = flat(stocks); }
        public void showStock(Stock stock) { }
        public void showQuote(Stock quote) { }
        public String getSearchText() { return searchText; }
        public void showRelatedStocks(List<Stock> stocks) { related = stocks; }
        public void showFavoriteAdded(Stock stock) { added = stock; }
        public void showFavoriteError(Exception ex) { }
        public void showRemoved(Stock stock) { removed = stock; }

        static List<Stock> flat(LinkedHashMap<String, List<Stock>> map) {
            List<Stock> all = new ArrayList<>();
            for (List<Stock> list : map.values()) all.addAll(list);
            return all;
        }
    }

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
    public void connect() {
        EventBus.getDefault().register(this);
        Application app = RuntimeEnvironment.getApplication();
        CommunicationService.startService(app);
        service = Robolectric.buildService(CommunicationService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        waitFor(() -> connected, "the quote session");
    }

    @After
    public void disconnect() {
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

    static String codes(List<Stock> stocks) {
        List<String> codes = new ArrayList<>();
        for (Stock s : stocks) codes.add(s.getStockCode());
        return codes.toString();
    }

    @Test
    public void marketsLoadsMoversLabelsAndTheStocksOfABlockAndAQuery() {
        Screen screen = new Screen();
        MarketsPresenter presenter = new MarketsPresenter();
        presenter.attachView(screen);
        presenter.start();
        waitFor(() -> screen.movers != null && screen.labels != null, "movers and labels");
        assertEquals(10, screen.movers.size());
        assertEquals("NIO", screen.movers.get(0).getStockCode());
        assertEquals(3.88, screen.movers.get(0).getStockGains(), 0.01);
        for (int i = 1; i < screen.movers.size(); i++) {
            assertTrue(screen.movers.get(i - 1).getStockGains() >= screen.movers.get(i).getStockGains());
        }
        assertEquals(6, screen.labels.size());
        Block bigTech = (Block) screen.labels.get(0);
        assertEquals("electric vehicles", ((Query) screen.labels.get(4)).getQuery());

        presenter.loadHotItemStockList2(bigTech.getBlockId(), 0, 12);
        waitFor(() -> screen.groups != null, "the block's stocks");
        assertEquals("[GOOG, AAPL, META, MSFT, AMZN]", codes(presenter.getStockList()));
        assertEquals(5, screen.groups.size());
        assertTrue(screen.groups.get(0).getValue().get(199112) != null);

        screen.groups = null;
        presenter.loadWenCaiByQuestion("electric vehicles");
        waitFor(() -> screen.groups != null, "the query's stocks");
        assertEquals("[TSLA, NIO]", codes(presenter.getStockList()));
        assertEquals(presenter.getModel().getCacheToken("electric vehicles"), screen.token);

        // "view more" on the query: its cached page, with quotes
        presenter.loadPerPageWenCai(screen.token, 0, 25);
        waitFor(() -> screen.groupUpdate != null, "the query's page");
        assertEquals("[TSLA, NIO]", codes(presenter.getStockList()));
        assertEquals(2, screen.groupUpdate.size());
    }

    @Test
    public void searchListsMatchesAndAddsAndRemoves() {
        Screen screen = new Screen();
        SearchPresenter presenter = new SearchPresenter();
        presenter.attachView(screen);
        screen.searchText = "ms";
        presenter.searchStockByInput();
        waitFor(() -> screen.related != null, "ms");
        assertEquals("[MSFT, META]", codes(screen.related));
        screen.searchText = "nv";
        screen.related = null;
        presenter.searchStockByInput();
        waitFor(() -> screen.related != null, "nv");
        assertEquals("[NVDA]", codes(screen.related));
        assertEquals("NVIDIA Corp", screen.related.get(0).getStockEngName());

        Stock nvda = screen.related.get(0);
        presenter.addStock2(nvda);
        waitFor(() -> screen.added == nvda, "the add");
        presenter.deleteStock(nvda);
        waitFor(() -> screen.removed == nvda, "the delete");
    }
}
