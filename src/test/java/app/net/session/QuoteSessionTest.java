/*
 * Starts CommunicationService the way the app does, from the intent that startService queues on
 * the application. Setup then blocks until an EventBus ConnectionState reports connected. Tests
 * send requests through the data clients and wait on latches that their callbacks count down.
 * Meanwhile await keeps the main looper running so that results posted there get delivered. Each
 * test instance is registered on EventBus for connection and stock-name events from setup until
 * teardown destroys the service.
 */
package app.net.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.fenladex.TextData;
import app.market.presenter.MainPresenter;
import app.mvp.callback.DataCallback;
import app.stock.data.CommonDataClient;
import app.stock.data.RealTimeDataClient;
import app.stock.data.TextDataClient;
import app.state.ConnectionState;
import app.state.StockNameUpdatedEvent;
import app.stock.name.StockNameManager;
import app.views.RefreshView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StubServer;

/**
 * The quote session against the replacement server: the service is started as MainActivity
 * starts it, logs in over HTTP and the socket, and the data clients get their answers.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteSessionTest {

  /**
   * Released by the first connected ConnectionState, so every test starts with a live session.
   */
  private final CountDownLatch connected = new CountDownLatch(1);
  /**
   * The name test waits for two StockNameUpdatedEvent posts before it checks names for both
   * markets.
   */
  private final CountDownLatch namesSaved = new CountDownLatch(2);
  private ServiceController<CommunicationService> service;

  @BeforeClass
  public static void startServer() throws Exception {
    StubServer.start();
  }

  @AfterClass
  public static void stopServer() {
    StubServer.stop();
  }

  @Before
  public void connect() throws Exception {
    EventBus.getDefault().register(this);
    Application app = RuntimeEnvironment.getApplication();
    CommunicationService.startService(app);
    Intent intent = shadowOf(app).getNextStartedService();
    // startService only records the intent; the controller creates the service and delivers
    // onStartCommand with flags 0 and start id 1.
    service = Robolectric.buildService(CommunicationService.class, intent).create().startCommand(0, 1);
    await(connected);
  }

  @After
  public void disconnect() {
    // Each test registers a new instance, so it is unregistered here before the service goes away.
    EventBus.getDefault().unregister(this);
    service.destroy();
  }

  @Subscribe
  public void onConnection(ConnectionState state) {
    // Disconnected states are ignored; only a connected one releases setup.
    if (state.isConnected()) {
      connected.countDown();
    }
  }

  @Subscribe
  public void onStockNames(StockNameUpdatedEvent event) {
    namesSaved.countDown();
  }

  /** Waits while letting the main looper run the tasks posted to it. */
  static void await(CountDownLatch latch) throws InterruptedException {
    // Polls in 20 ms steps for up to 20 s in total, idling the main looper between polls because
    // tasks posted there would otherwise never run while the test thread waits; once the deadline
    // passes the assertion fails the test.
    long end = System.currentTimeMillis() + 20000;
    while (!latch.await(20, TimeUnit.MILLISECONDS)) {
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue("timed out", System.currentTimeMillis() < end);
    }
  }

  /**
   * Both outcomes store into result and release the latch, so the caller must tell data from an
   * Exception by its type.
   */
  static <T> DataCallback<T> callback(AtomicReference<Object> result, CountDownLatch done) {
    return new DataCallback<T>() {
      @Override
      public void onSuccess(T data) {
        result.set(data);
        done.countDown();
      }

      @Override
      public void onFailed(Exception ex) {
        result.set(ex);
        done.countDown();
      }
    };
  }

  static RequestQueryBuilder query(String codes, String dataType) {
    // The shared request shape has zip version 3 and market UNQQ, with the caller's
    // comma-separated codes and data types.
    return new RequestQueryBuilder().setZipVersion(3).setCodeList(codes).setMarket("UNQQ").setDataType(dataType);
  }

  @Test
  public void loginPostsConnectedAndKeepsTheSession() {
    // Session 0 must still be connected after setup's login.
    assertTrue(CommunicationService.getService().connection.isSessionConnected(0));
  }

  @Test
  public void commonDataClientGetsTheRowsOfTwoCodes() throws Exception {
    AtomicReference<Object> result = new AtomicReference<>();
    CountDownLatch done = new CountDownLatch(1);
    new CommonDataClient(200, query("AAPL,MSFT", "10,199112"), callback(result, done)).request();
    await(done);
    // The rows are expected in request order, AAPL then MSFT, and values are read by key 10, the
    // first requested data type.
    List<Stock> stocks = (List<Stock>) result.get();
    assertEquals(2, stocks.size());
    assertEquals("AAPL", stocks.get(0).getStockCode());
    assertEquals("UNQQ", stocks.get(0).getStockMarket());
    assertEquals(189.84, stocks.get(0).getValue().get(10), 1e-9);
    assertEquals(415.5, stocks.get(1).getValue().get(10), 1e-9);
  }

  @Test
  public void searchReturnsTheMatchingStocks() throws Exception {
    AtomicReference<Object> result = new AtomicReference<>();
    CountDownLatch done = new CountDownLatch(1);
    // A search by pattern and markets with no codes; the content is pipe-separated lines, and only
    // the first line is checked.
    new TextDataClient(8, new RequestQueryBuilder().setPattern("ms").setNeedMarket("NQ,NY"), callback(result, done)).request();
    await(done);
    String text = ((TextData) result.get()).getContent();
    assertTrue(text, text.startsWith("MSFT|微软|UNQQ|185|Microsoft Corp\n"));
  }

  @Test
  public void textClientReportsATableAnswerAsFailure() throws Exception {
    AtomicReference<Object> result = new AtomicReference<>();
    CountDownLatch done = new CountDownLatch(1);
    // Giving TextDataClient the table request type 200 must end in onFailed, which the callback
    // stores as an Exception.
    new TextDataClient(200, query("AAPL", "10"), callback(result, done)).request();
    await(done);
    assertTrue(result.get() instanceof Exception);
  }

  @Test
  public void subscriptionDeliversPushes() throws Exception {
    AtomicReference<Object> result = new AtomicReference<>();
    CountDownLatch pushes = new CountDownLatch(2);
    String add = query("NVDA", "10").setAction("add").toString();
    // The listener can fire repeatedly; the latch waits for two pushes and result keeps the
    // latest.
    new RealTimeDataClient(add, data -> {
      result.set(data);
      pushes.countDown();
    }).request();
    await(pushes);
    // Sends the matching delete action for the same code and data type.
    new RealTimeDataClient(query("NVDA", "10").setAction("delete").toString()).request();
    List<Stock> stocks = (List<Stock>) result.get();
    assertEquals("NVDA", stocks.get(0).getStockCode());
    assertNotNull(stocks.get(0).getValue().get(10));
  }

  @Test
  public void stockNameFilesAreWrittenForBothMarkets() throws Exception {
    NameView view = new NameView();
    MainPresenter presenter = new MainPresenter();
    presenter.attachView(view);
    presenter.loadStockNames();
    // loadStockNames works asynchronously, so the names are read only after both update events
    // have arrived.
    await(namesSaved);
    StockNameManager names = StockNameManager.getInstance();
    assertEquals("苹果", names.getLatestName(view.getContext(), "UNQQ", "AAPL"));
    assertEquals("Alibaba Group", names.getHistoryName(view.getContext(), "UNYN", "BABA"));
  }

  /**
   * The presenter gets only the application context from this view; its loading and refresh hooks
   * do nothing.
   */
  public static class NameView implements RefreshView {
    @Override
    public Context getContext() {
      return RuntimeEnvironment.getApplication();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onRefresh() {
    }
  }
}
