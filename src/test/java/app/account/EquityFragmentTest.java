/*
 * One Robolectric test of EquityFragment with StubServer running. Two stocks are saved through
 * RecentStockManager before the fragment opens. The test then checks the popular list loaded from
 * the server and the recent list read from the device. It also checks that an EventBus post moves
 * a stock to the front, and that the clear button empties both the adapter and the stored list.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.stock.adapter.PopularStockAdapter;
import app.stock.adapter.RecentlyViewedAdapter;
import app.stock.name.RecentStockManager;

import com.evtanix.usstock.R;
import com.evtanix.usstock.entity.Stock;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/** The search screen's landing page (J10): popular collections from the server, recently viewed from the device. */
@RunWith(RobolectricTestRunner.class)
public class EquityFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void landingShowsPopularAndRecentAndClearEmptiesRecent() throws Exception {
        // Saved in this order, so NVDA, added last, is expected first in the recent list.
        RecentStockManager.getInstance().addRecentStock(new Stock("Tesla Inc", "TSLA", "UNQQ"));
        RecentStockManager.getInstance().addRecentStock(new Stock("NVIDIA Corp", "NVDA", "UNQQ"));
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        EquityFragment equity = EquityFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, equity).commitNow();
        PopularStockAdapter popular = (PopularStockAdapter) ((RecyclerView) equity.getView()
                .findViewById(R.id.rv_popular_collections)).getAdapter();
        // Polls for up to 20 seconds, sleeping 20ms and running the main looper each round. On
        // timeout the loop just ends and the count assert fails.
        long end = System.currentTimeMillis() + 20000;
        while (popular.getItemCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the four most traded stocks of the data file
        assertEquals(4, popular.getItemCount());
        assertEquals("NVDA", popular.stocks.get(0).getStockCode());
        RecentlyViewedAdapter recent = equity.recentAdapter;
        assertEquals(2, recent.getItemCount());
        assertEquals("NVDA", recent.stocks.get(0).getStockCode());
        // viewed again, as SearchActivity posts it: first on screen, as it is saved
        EventBus.getDefault().post(new Stock("Tesla Inc", "TSLA", "UNQQ"));
        assertEquals("TSLA", recent.stocks.get(0).getStockCode());

        // Clearing must empty RecentStockManager's stored list as well, not only the adapter.
        equity.getView().findViewById(R.id.iv_clear_recently_viewed).performClick();
        assertEquals(0, recent.getItemCount());
        assertTrue(RecentStockManager.getInstance().getRecentStocks().isEmpty());
        controller.pause().stop().destroy();
    }
}
