/*
 * Robolectric tests of the Quotes tab in MainActivity and of QuotesEditorActivity, against
 * StubServer, with the server's watchlist reset before each test. seedWatchlist deletes every code
 * the server holds for the device and adds four codes in a fixed order. openQuotes then starts
 * MainActivity and runs the CommunicationService it started. It waits for the connected event and
 * for AAPL's quotes. Most checks read package-visible fields of the fragments and activities; the
 * helpers at the end turn the adapter's stocks into codes and field values.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.evtanix.usstock.TestSteps.waitFor;
import static com.evtanix.usstock.TestSteps.watchlist;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.permission.request.PermissionManager;
import app.state.ConnectionState;
import app.stock.draggable.ItemStateListener;

import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.MainActivity;
import com.evtanix.usstock.activity.QuotesEditorActivity;
import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.middleware.session.CommunicationService;
import com.evtanix.usstock.view.hexin.ListComponent;
import com.evtanix.usstock.view.hexin.StockListCommonItem;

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
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StubServer;

/**
 * The Quotes tab (J4), its column sort (J5) and the watchlist editor (J6) against the replacement
 * servers: in stubs/data NVDA closes up 3.12%, AAPL up 1.44%, MSFT down 0.60%, TSLA down 2.65%.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-xhdpi")
public class QuotesFragmentTest {

    /**
     * volatile so a write from the thread the bus delivers on is seen by the polling loop; |= in
     * onConnection keeps it true once set.
     */
    private volatile boolean connected;
    private ServiceController<CommunicationService> service;
    private ActivityController<MainActivity> host;
    private QuotesFragment quotes;
    private Intent editorIntent;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** The device's stored watchlist is TSLA, AAPL, MSFT, NVDA, in that order. */
    @Before
    public void seedWatchlist() throws Exception {
        // Registered before any screen starts, so the first ConnectionState reaches onConnection.
        EventBus.getDefault().register(this);
        // Every code the server holds now goes in one call, joined by commas, e.g.
        // del&stockCode=AAPL,MSFT.
        watchlist("del&stockCode=" + String.join(",", storedCodes()));
        // The adds run one by one in this order, and that sets the stored order the tests expect.
        for (String code : new String[]{"TSLA", "AAPL", "MSFT", "NVDA"}) {
            watchlist("add&stockCode=" + code);
        }
    }

    @After
    public void tearDown() {
        // host stays null in a test that never opens the tab, such as
        // listFillsTheViewBeforeItsHeightIsGiven.
        if (host != null) {
            // Replies still on their way (closing the editor reloads the list twice: its event and
            // its result) land while the screen is up, as they do before a user leaves it.
            long until = System.currentTimeMillis() + 500;
            // The probe turns true only after 500ms of wall time, so waitFor serves as a timed
            // wait.
            waitFor(() -> System.currentTimeMillis() > until, "replies on their way");
            host.pause().stop().destroy();
        }
        // Destroyed after the screen, so the screen never outlives its session.
        if (service != null) {
            service.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onConnection(ConnectionState state) {
        connected |= state.isConnected();
    }

    /** The program's first screen; the Quotes tab loads once the quote session it starts connects. */
    private void openQuotes() {
        Application app = RuntimeEnvironment.getApplication();
        // What the manifest's InitProvider does at start-up (Robolectric creates no providers).
        PermissionManager.getInstance().init(app);
        host = Robolectric.buildActivity(MainActivity.class).setup();
        quotes = host.get().quotesFragment;
        // Robolectric does not run a started service by itself, so the intent MainActivity started
        // is used to create it and give it one start command.
        service = Robolectric.buildService(CommunicationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> connected, "the quote session");
        // Open (field 7) stays as the file has it; pushes move only the price and its change.
        waitFor(() -> Math.abs(value("AAPL", 7) - 187.6) < 0.001, "the watchlist with its quotes");
    }

    @Test
    public void watchlistShowsFilePricesAndFollowsPushes() throws Exception {
        openQuotes();
        assertEquals(Arrays.asList("TSLA", "AAPL", "MSFT", "NVDA"), codes());
        // MSFT's field 7 is expected to be exactly 417.8.
        assertEquals(417.8, value("MSFT", 7), 0.001);
        // The price is read once and kept, so the wait below can notice when a push moves it.
        double price = price("AAPL");
        // Field 199112 is expected to equal the percent change of the price from 187.15, e.g. a
        // price of 189.00 gives 1.85 * 100 / 187.15 ≈ 0.99.
        assertEquals((price - 187.15) * 100 / 187.15, value("AAPL", 199112), 0.01);
        waitFor(() -> Math.abs(price("AAPL") - price) > 0.001, "a push to move the price");
        // Runs the pending main-looper work so the pushed value reaches the row views before they
        // are read.
        idle();
        // Row 1 is AAPL, the second stored code.
        StockListCommonItem row = (StockListCommonItem) rows().getChildAt(1);
        assertEquals("AAPL", row.stockCodeView.getText().toString());
        // The first scrolling cell shows the price with two decimals in US format, e.g. 188.5 as
        // 188.50.
        assertEquals(String.format(Locale.US, "%.2f", price("AAPL")), ((TextView) row.scrollContent.getChildAt(0)).getText().toString());
    }

    /** Until the screen gives the list its height, a laid-out title leaves the list filling the view. */
    @Test
    public void listFillsTheViewBeforeItsHeightIsGiven() {
        Application app = RuntimeEnvironment.getApplication();
        // Built directly from the application context, with no activity or screen around it.
        ListComponent list = new ListComponent(app, Robolectric.buildAttributeSet().build());
        View title = new View(app);
        list.setTitleView(title);
        title.layout(0, 0, 100, 40);
        ListComponent.requestLayoutUpdate(list);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, list.getRecyclerView().getLayoutParams().height);
    }

    @Test
    public void headerClicksSortDownThenUpThenRestore() throws Exception {
        openQuotes();
        // Header 1 sorts by change. The first click orders by falling change: NVDA +3.12, AAPL
        // +1.44, MSFT -0.60, TSLA -2.65.
        View changeHeader = quotes.headerBar.headerLayouts[1];
        changeHeader.performClick();
        assertEquals(Arrays.asList("NVDA", "AAPL", "MSFT", "TSLA"), codes());
        changeHeader.performClick();
        // The second click reverses the order, rising change first.
        assertEquals(Arrays.asList("TSLA", "MSFT", "AAPL", "NVDA"), codes());
        changeHeader.performClick();
        // The third click returns the stored order.
        assertEquals(Arrays.asList("TSLA", "AAPL", "MSFT", "NVDA"), codes());
    }

    @Test
    public void pullDownClearsSortAndReloads() throws Exception {
        openQuotes();
        // Sorts first so the pull's clearing of the sort can be seen.
        quotes.headerBar.headerLayouts[1].performClick();
        View pull = quotes.refreshScrollView;
        // All events share one down time. The finger goes down at y=100, moves 60px per step to
        // 400 and is released there, 300px in all. That passes the 64dp threshold, 128px at
        // xhdpi's density of 2.
        long down = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 5; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, 100, 100 + 60 * i, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, 100, 400, 0));
        // Still refreshing right after the release, before the reload has answered.
        assertTrue(quotes.refreshScrollView.isRefreshing());
        assertEquals(4, quotes.headerBar.sortState);
        // Ends when the reload calls onRefreshComplete, which clears the refreshing flag.
        waitFor(() -> !quotes.refreshScrollView.isRefreshing(), "the reload to end the pull");
        assertEquals(Arrays.asList("TSLA", "AAPL", "MSFT", "NVDA"), codes());
    }

    @Test
    public void editorMoveAndDeleteReachTabAndServer() throws Exception {
        openQuotes();
        QuotesEditorActivity editor = openEditor();
        WatchListFragment watchList = editor.watchListFragment;
        // A drag that ends at row 2: the adapter moves the row, the drop reports the new order.
        watchList.dragAdapter.onItemMove(0, 2);
        // Lets the moved rows rebind, so position 2 has a holder to look up.
        idle();
        ((ItemStateListener) watchList.recyclerView.findViewHolderForAdapterPosition(2)).onDragSelected();
        // Moving row 0 to 2 turns TSLA, AAPL, MSFT, NVDA into AAPL, MSFT, TSLA, NVDA; the wait
        // ends once the server's list matches.
        waitFor(() -> storedCodes().equals(Arrays.asList("AAPL", "MSFT", "TSLA", "NVDA")), "the new order on the server");
        // Row 3 is NVDA; tapping it selects it, and the title counts one selected row.
        watchList.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("Delete(1)", ((TextView) editor.findViewById(R.id.tv_right_opt)).getText().toString());
        // The right option confirms the delete of the selected rows.
        editor.findViewById(R.id.rl_right_opt).performClick();
        waitFor(() -> watchList.dragAdapter.getItemCount() == 3, "the deleted row to leave the editor");
        assertEquals(Arrays.asList("AAPL", "MSFT", "TSLA"), storedCodes());
        // Delivers the editor's result so the tab reloads from it.
        closeEditor(editor);
        // TSLA's price above 0 means the reloaded rows also have their quotes, not just their
        // codes.
        waitFor(() -> codes().equals(Arrays.asList("AAPL", "MSFT", "TSLA")) && price("TSLA") > 0, "the tab to reload");
    }

    @Test
    public void hiddenColumnLeavesQuotesTab() throws Exception {
        QuotesEditorActivity editor = openColumnsEditor();
        RecyclerView columns = editor.columnFragment.getView().findViewById(R.id.rv_draggable_list);
        // Row 2 is column 8; the tab shows 9 columns before.
        assertEquals(9, quotes.headerBar.headerIds.length);
        columns.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Confirming closes the editor right away.
        editor.findViewById(R.id.rl_right_opt).performClick();
        assertTrue(editor.isFinishing());
        // Lets the tab rebuild its header from the new column choice.
        idle();
        assertEquals(8, quotes.headerBar.headerIds.length);
        for (int id : quotes.headerBar.headerIds) {
            assertFalse(id == 8);
        }
        // Rows are rebuilt with one cell per shown column, eight after the change.
        waitFor(() -> price("AAPL") > 0 && ((StockListCommonItem) rows().getChildAt(0)).scrollContent.getChildCount() == 8, "rows with 8 columns");
    }

    @Test
    public void untickAllKeepsPriceAndChange() throws Exception {
        QuotesEditorActivity editor = openColumnsEditor();
        View all = editor.findViewById(R.id.ll_total);
        // A column that an earlier test hid leaves All unticked: then the first tap ticks them all.
        if (!editor.columnFragment.isAllSelected()) {
            all.performClick();
        }
        // With All ticked, this tap unticks every column.
        all.performClick();
        editor.findViewById(R.id.rl_right_opt).performClick();
        idle();
        // Even with no column ticked, fields 10 and 199112 stay, in that order.
        assertEquals("[10, 199112]", Arrays.toString(quotes.headerBar.headerIds));
    }

    /** The editor's Columns tab, opened from the Quotes tab. */
    private QuotesEditorActivity openColumnsEditor() {
        openQuotes();
        QuotesEditorActivity editor = openEditor();
        // Page 1 of the editor's pager is the Columns tab.
        editor.viewPager.setCurrentItem(1);
        idle();
        return editor;
    }

    private QuotesEditorActivity openEditor() {
        quotes.editIcon.performClick();
        // The editor is started for a result, and its intent is kept so closeEditor can return
        // that result to MainActivity.
        editorIntent = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(QuotesEditorActivity.class, editorIntent).setup().get();
    }

    /** Back, and the result going to the tab as the system delivers it. */
    private void closeEditor(QuotesEditorActivity editor) {
        editor.onBackPressed();
        // Robolectric does not hand an activity's result back on its own, so the result the editor
        // set is passed to MainActivity here.
        shadowOf(host.get()).receiveResult(editorIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private RecyclerView rows() {
        return quotes.listComponent.getRecyclerView();
    }

    private List<String> codes() {
        List<String> codes = new ArrayList<>();
        for (Stock stock : quotes.quotesAdapter.getStockList()) {
            codes.add(stock.getStockCode());
        }
        return codes;
    }

    private double value(String code, int id) {
        for (Stock stock : quotes.quotesAdapter.getStockList()) {
            // Stocks whose values or field are missing are skipped, so a row still loading counts
            // as absent.
            if (stock.getStockCode().equals(code) && stock.getValue() != null && stock.getValue().get(id) != null) {
                return stock.getValue().get(id);
            }
        }
        // 0 when the code or field is not there yet; the waits on price(...) > 0 rely on this.
        return 0;
    }

    private double price(String code) {
        // Field 10 is read as the price throughout these tests.
        return value(code, 10);
    }

    /** The codes the replacement server keeps for this device, in order. */
    private static List<String> storedCodes() throws Exception {
        // Each stockCode string value is taken from the query reply with a regex rather than a
        // JSON parser, in the order the reply lists them.
        Matcher matcher = Pattern.compile("\"stockCode\"\\s*:\\s*\"([^\"]+)\"").matcher(watchlist("query"));
        List<String> codes = new ArrayList<>();
        while (matcher.find()) {
            codes.add(matcher.group(1));
        }
        return codes;
    }


    private static void idle() {
        // Runs every main-looper task that is due, without advancing the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
