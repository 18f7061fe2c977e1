/*
 * Runs StockModel.addStock and WatchListModel.requestWatchList over HTTP against the stub server,
 * with a Result object recording what each model reports. Replies may come through the main
 * looper, so Result.await pumps it until a callback has run, then waits a little longer so a
 * second callback would show in the count. The first test adds TSLA and expects it at the end of
 * the loaded list; the second sends an empty name and code and expects a single failure.
 */
package com.evtanix.usstock.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.mvp.base.Callbacks;

import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.mvp.model.imodel.IWatchListModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StubServer;

/** The watchlist over HTTP against the replacement server, through the app's models. */
@RunWith(RobolectricTestRunner.class)
public class WatchListModelTest {

    /** Records what a callback got: the data on success, the error on failure. */
    static class Result implements Callbacks.ResultCallback<Object>, IWatchListModel.OnLoadWatchListCallback {
        /**
         * Volatile because callbacks may run on other threads; calls counts both kinds, so a
         * success and a failure for one request give 2.
         */
        volatile Object data;
        volatile Exception error;
        volatile int calls;

        @Override public void onSuccess(Object data) { this.data = data; calls++; }
        /**
         * Forwards to the Object form, so a loaded watchlist lands in data.
         */
        @Override public void onSuccess(List<Stock> list) { onSuccess((Object) list); }
        @Override public void onFailed(Exception ex) { error = ex; calls++; }

        /**
         * Up to 500 rounds of 20 ms, about 10 s, then 200 ms more and an idle; it returns even
         * when nothing came, and the caller's asserts then fail.
         */
        Result await() throws InterruptedException {
            for (int i = 0; i < 500 && calls == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            return this;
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

    @Test
    public void addedStockComesBackInTheWatchList() throws Exception {
        Result added = new Result();
        new StockModel().addStock(new Stock("Tesla Inc", "TSLA", "UNQQ"), added);
        assertNull(added.await().error);

        Result loaded = new Result();
        new WatchListModel().requestWatchList(loaded);
        List<?> list = (List<?>) loaded.await().data;
        // The added stock is expected last, with its name, code and market kept through the
        // server.
        Stock stock = (Stock) list.get(list.size() - 1);
        assertEquals("TSLA", stock.getStockCode());
        assertEquals("UNQQ", stock.getStockMarket());
        assertEquals("Tesla Inc", stock.getStockName());
    }

    @Test
    public void refusedAddIsReportedOnlyAsFailure() throws Exception {
        Result added = new Result();
        new StockModel().addStock(new Stock("", "", "UNQQ"), added);
        added.await();
        // One call means the refused add gave only onFailed, never onSuccess as well.
        assertEquals(1, added.calls);
        assertTrue(added.error != null && added.data == null);
    }
}
