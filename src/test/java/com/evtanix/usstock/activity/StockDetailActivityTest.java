/*
 * Tests StockDetailActivity against the stub servers with a live quote session. Before each test,
 * connect asks CommunicationService to start, builds the service from that intent and waits until
 * a ConnectionState event reports a connection; after each test the screen and the service are
 * torn down. open lets startStockDetailForResult write the intent from a plain host activity and
 * builds the screen from it, so the tests see the extras real callers send. The tests then poll
 * with TestSteps.waitFor while the looper clock advances, checking the header, candle charts,
 * touch highlight, collect button, news paging and indicator menu.
 */
package com.evtanix.usstock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.evtanix.usstock.TestSteps.waitFor;
import static com.evtanix.usstock.TestSteps.watchlist;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.account.NewsFragment;
import app.state.ConnectionState;
import app.state.StockSelection;
import app.stock.name.RecentStockManager;

import chart.data.CandleDataSet;
import chart.data.CandleEntry;
import chart.data.Point;

import com.evtanix.usstock.R;
import com.evtanix.usstock.chart.fragment.KlineChartFragment;
import com.evtanix.usstock.chart.model.KlineChartModel;
import com.evtanix.usstock.entity.Stock;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.server.StubServer;

/**
 * The stock detail screen (J11, J12) against the replacement servers: AAPL in stubs/data closes at
 * 189.84 after 187.15.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp-xhdpi")
public class StockDetailActivityTest {

    /**
     * EventBus may deliver on another thread, hence volatile; the |= in onConnection keeps this
     * true once any event has reported a connection.
     */
    private volatile boolean connected;
    /**
     * The last StockSelection posted; stays null until the collect tap reports back.
     */
    private volatile StockSelection selection;
    private ServiceController<CommunicationService> service;
    /**
     * Stays null when a test never calls open, and disconnect then skips the screen's lifecycle
     * steps.
     */
    private ActivityController<StockDetailActivity> controller;
    private Activity host;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void connect() {
        // Registering before the service starts means no ConnectionState event posted during
        // start-up is missed.
        EventBus.getDefault().register(this);
        Application app = RuntimeEnvironment.getApplication();
        // Only records a start request; the next line builds the service from that intent and runs
        // create and onStartCommand by hand.
        CommunicationService.startService(app);
        service = Robolectric.buildService(CommunicationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> connected, "the quote session");
    }

    @After
    public void disconnect() {
        if (controller != null) {
            // Ends the screen in lifecycle order before the service is destroyed.
            controller.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(this);
        service.destroy();
    }

    @Subscribe
    public void onConnection(ConnectionState state) {
        connected |= state.isConnected();
    }

    @Subscribe
    public void onSelection(StockSelection event) {
        selection = event;
    }

    /** Opens the screen as the stock lists do, through startStockDetailForResult's intent. */
    private StockDetailActivity open(String code, String name) {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Stock's constructor takes name, code, market in that order.
        StockDetailActivity.startStockDetailForResult(host, new Stock(name, code, "UNQQ"), 3);
        // Reads back what the host asked to start, so the intent carries exactly the extras
        // startStockDetailForResult wrote.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        controller = Robolectric.buildActivity(StockDetailActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void headerShowsQuoteAndFollowsPush() throws Exception {
        StockDetailActivity activity = open("AAPL", "Apple Inc");
        // The change follows from the stub's two closes: 189.84 − 187.15 = 2.69, and 2.69 / 187.15
        // ≈ 1.437 %, shown as +1.44%.
        waitFor(() -> "189.84".contentEquals(activity.currentPriceView.getText()), "the header price");
        assertEquals("+2.69", activity.priceChangeView.getText().toString());
        assertEquals("+1.44%", activity.priceChangePercentView.getText().toString());
        // Passes only if a pushed quote over the connected session changes the header within
        // waitFor's 20 s.
        waitFor(() -> !"189.84".contentEquals(activity.currentPriceView.getText()), "a push to move the price");
    }

    @Test
    public void dayTabDrawsFileBarsAndWeekTabFewerWiderOnes() throws Exception {
        StockDetailActivity activity = open("AAPL", "Apple Inc");
        // Index 3 is the day chart and 4 the week chart, matching the tab titles used by the click
        // below.
        KlineChartFragment day = (KlineChartFragment) activity.chartFragments[3];
        KlineChartFragment week = (KlineChartFragment) activity.chartFragments[4];
        ((View) activity.chartTabLayout.getTitleView(3).getParent().getParent()).performClick();
        // Both charts need data before they are compared.
        waitFor(() -> loaded(day) && loaded(week), "day and week bars");
        assertEquals(3, activity.chartPager.getCurrentItem());
        CandleDataSet dayBars = day.chartModel.getChartData().getCandleData();
        // entryCount bars are in use, so the last one sits at entryCount − 1: the latest day,
        // close 189.84 and low 186.9 in stubs/data.
        CandleEntry last = dayBars.getEntryAt(day.entryCount - 1);
        assertEquals(189.84, last.close, 0.001);
        assertEquals(186.9, last.low, 0.001);
        // The first MA line must be a 10-bar average: its last point equals the mean of the closes
        // at entryCount − 10 up to entryCount − 1.
        Point ma10 = day.chartModel.getChartData().getMaLines()[0].lastEntry();
        double sum = 0;
        for (int i = day.entryCount - 10; i < day.entryCount; i++) {
            sum += dayBars.getEntryAt(i).close;
        }
        assertEquals(sum / 10, ma10.y, 0.001);
        // Week bars each span several days, so there are fewer of them and their mean high − low
        // range must be larger.
        assertTrue(week.entryCount < day.entryCount);
        assertTrue(meanRange(week) > meanRange(day));
        List<String> dates = new ArrayList<>();
        // An anonymous Canvas whose drawText only collects the text captures the x-axis date
        // labels without drawing; two are expected.
        day.bottomChart.xAxisRenderer.renderAxisLabels(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                dates.add(text);
            }
        });
        assertEquals(2, dates.size());
        screenshot(activity, "stock-detail-day.png");
    }

    @Test
    public void touchShowsThatBarsValues() throws Exception {
        StockDetailActivity activity = open("AAPL", "Apple Inc");
        KlineChartFragment day = (KlineChartFragment) activity.chartFragments[3];
        ((View) activity.chartTabLayout.getTitleView(3).getParent().getParent()).performClick();
        waitFor(() -> loaded(day), "day bars");
        View chart = day.chartContainer;
        // The press lands at half the chart's width and a third of its height.
        float x = chart.getWidth() / 2f, y = chart.getHeight() / 3f;
        long down = SystemClock.uptimeMillis();
        // Only the down event is sent; after one second of looper time the held press must show
        // the highlight.
        chart.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.highlightView.getVisibility());
        // The highlighted bar is found by the top chart's highlight index; its close and open must
        // appear formatted to two decimals in the default locale.
        CandleEntry bar = day.chartModel.getChartData().getCandleData().getEntryAt(day.topChart.getHighlight().xIndex);
        assertEquals(String.format(Locale.getDefault(), "%.2f", bar.close), activity.highlightView.closeValueView.getText().toString());
        assertEquals(String.format(Locale.getDefault(), "%.2f", bar.open), activity.highlightView.openValueView.getText().toString());
        // The up event keeps the down time of the same gesture; four looper seconds after it the
        // highlight must be INVISIBLE rather than GONE.
        chart.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.INVISIBLE, activity.highlightView.getVisibility());
    }

    @Test
    public void collectAddsToWatchlistAndTellsTheCaller() throws Exception {
        // Removes MSFT from the stub's watchlist first, so the tap adds it whatever earlier tests
        // left there.
        watchlist("del&stockCode=MSFT");
        StockDetailActivity activity = open("MSFT", "Microsoft Corp");
        activity.titleBar.findViewById(R.id.iv_option_2).performClick();
        // The collect result arrives as a StockSelection event, caught by onSelection.
        waitFor(() -> selection != null, "the collect result");
        assertEquals("MSFT", selection.stock.getStockCode());
        assertTrue(RecentStockManager.getInstance().isCollected(selection.stock));
        assertTrue(watchlist("query").contains("\"stockCode\":\"MSFT\""));
        activity.onBackPressed();
        // On back the screen must return result code 2001 with collect_state_chg set to true.
        assertEquals(2001, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("collect_state_chg", false));
    }

    /** With the web server out of reach a collect tap says it failed and leaves the stock uncollected. */
    @Test
    public void collectWhileServerIsUnreachableSaysItFailed() throws Exception {
        watchlist("del&stockCode=NVDA");
        StockDetailActivity activity = open("NVDA", "NVIDIA Corp");
        // Setting usstock.host to [::1] puts the web server out of reach for the tap; the finally
        // block clears it so later tests reach the stub again.
        System.setProperty("usstock.host", "[::1]");
        try {
            activity.titleBar.findViewById(R.id.iv_option_2).performClick();
            waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.add_stock_failed)), "the failure toast");
        } finally {
            System.clearProperty("usstock.host");
        }
        assertFalse(activity.stock.isCollected());
    }

    @Test
    public void newsTabListsTwoPages() throws Exception {
        StockDetailActivity activity = open("AAPL", "Apple Inc");
        NewsFragment news = (NewsFragment) activity.bottomFragments.get(0);
        // The first page from the stub holds two news items.
        waitFor(() -> news.newsAdapter.getItemCount() == 2, "the first news page");
        View list = news.pullToRefresh;
        // The drag starts 10 px above the bottom, moves up 60 px five times over 100 ms and lifts
        // 300 px up at 120 ms, an upward swipe at the end of the list that must load one more
        // item.
        float x = list.getWidth() / 2f, y = list.getHeight() - 10f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y - 300, 0));
        waitFor(() -> news.newsAdapter.getItemCount() == 3, "the second news page");
        assertEquals(2, news.currentPage);
    }

    /** Quarterly has fewer than 20 bars: BOLL on draws the chart without its bands. */
    @Test
    public void bollOnQuarterlyBarsKeepsTheChart() throws Exception {
        StockDetailActivity activity = open("AAPL", "Apple Inc");
        KlineChartFragment month = (KlineChartFragment) activity.chartFragments[5];
        View monthTab = (View) activity.chartTabLayout.getTitleView(5).getParent().getParent();
        // The month tab is clicked twice before monthMenu is used; its item 1 is what the wait
        // below checks has set the period to QUARTER.
        monthTab.performClick();
        monthTab.performClick();
        activity.monthMenu.performItemClick(1);
        waitFor(() -> month.chartModel.getPeriod() == KlineChartModel.Period.QUARTER && loaded(month), "quarter bars");
        // Below 20 bars, the case the method's comment names.
        assertTrue(month.entryCount < 20);
        activity.toolIconView.performClick();
        // Tool items 1 and 2 must mirror the chart's MA and EMA switches; item 3, clicked through
        // the adapter's own view, turns BOLL on.
        assertEquals(month.params.showMaLines, activity.toolItems.get(1).selected);
        assertEquals(month.params.showEmaLines, activity.toolItems.get(2).selected);
        activity.toolPopup.getListView().getAdapter().getView(3, null, activity.toolPopup.getListView()).performClick();
        // Runs the work the click posted without moving the looper clock.
        idle();
        assertTrue(month.params.showBollLines);
        // The band line exists but holds no points, while the chart still draws.
        assertEquals(0, month.chartModel.getChartData().getBollLines()[0].getEntryCount());
        screenshot(activity, "stock-detail-quarter-boll.png");
    }

    /** The top movers list passes name, market and code; the page must get them in their places. */
    @Test
    public void startByCodeKeepsCodeAndName() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments go in as name, market, code, not in Stock's constructor order; the asserts
        // check code and name still land in their fields.
        StockDetailActivity.startStockDetailByCode(from, "Apple Inc", "UNQQ", "AAPL");
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Needed so getParcelableExtra can recreate the Stock from the extras.
        intent.setExtrasClassLoader(Stock.class.getClassLoader());
        Stock stock = intent.getParcelableExtra("target_detail_stock");
        assertEquals("AAPL", stock.getStockCode());
        assertEquals("Apple Inc", stock.getStockName());
    }

    private static boolean loaded(KlineChartFragment fragment) {
        return fragment.chartModel.getChartData() != null && fragment.entryCount > 0;
    }

    /**
     * With entryCount 0 this would divide 0 by 0 and give NaN, so it is only called on loaded
     * charts.
     */
    private static double meanRange(KlineChartFragment fragment) {
        CandleDataSet bars = fragment.chartModel.getChartData().getCandleData();
        double sum = 0;
        for (int i = 0; i < fragment.entryCount; i++) {
            sum += bars.getEntryAt(i).high - bars.getEntryAt(i).low;
        }
        return sum / fragment.entryCount;
    }


    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }


    /**
     * Draws the window's decor view at its laid-out size into an ARGB_8888 bitmap and writes it as
     * PNG under target/screenshots.
     */
    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
