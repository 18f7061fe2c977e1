/*
 * Drives WebViewActivity under Robolectric and plays the page's side of the bridge. Each test
 * opens the activity from the intent that a launch helper started on the application. It then
 * injects bridge messages through the web view's "AndroidBridge" JavaScript interface and checks
 * what the native side started, finished or evaluated back. The file-chooser tests give the chrome
 * client a callback that appends into the shared picked list, so permission outcomes show up
 * there. PermissionManager is initialised before any activity is built.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import app.stock.name.LanguageManager;

import com.evtanix.usstock.activity.StockDetailActivity;
import com.evtanix.usstock.activity.WebViewActivity;
import com.evtanix.usstock.entity.Stock;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.base.network.ServerConfig;
import app.permission.request.PermissionManager;

/** In-app web pages (J14): the pages' bridge messages and the file chooser's storage permission. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    /**
     * Launch helpers start their activities on this application, so its shadow's started-activity
     * queue is where the tests find the intents to open.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each value the file chooser callback receives becomes one entry; a null entry means the
     * chooser answered with no file.
     */
    private final List<Uri[]> picked = new ArrayList<>();
    /**
     * Set by open; tests read it for isFinishing, back handling and the activity's
     * started-for-result and permission queues.
     */
    private WebViewActivity page;

    /** What the manifest's InitProvider does at start-up (Robolectric creates no providers). */
    @Before
    public void initPermissions() {
        PermissionManager.getInstance().init(app);
    }

    private BridgeWebView open(Intent intent) {
        // setup runs create, start and resume, so the fragment's web view exists before it is
        // returned.
        page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        return page.webFragment.webView;
    }

    private BridgeWebView openSearch() {
        WebViewActivity.launchSearch(app, "AAPL");
        // launchSearch only queues an intent on the application; popping it and opening it gives
        // the search page for "AAPL".
        return open(shadowOf(app).getNextStartedActivity());
    }

    /** What the page's WebViewJavascriptBridge.callHandler sends. */
    private static void send(BridgeWebView webView, String handler, String data) {
        ((BridgeWebView) shadowOf(webView).getJavascriptInterface("AndroidBridge"))
                .onMessage("{\"handlerName\":\"" + handler + "\",\"data\":" + data + ",\"callbackId\":\"cb_1\"}");
        // Every message carries callbackId cb_1, which the response checks expect back; idling the
        // main looper then runs what the bridge posted, so handler effects are visible before
        // asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openStockDetailOpensThatStock() {
        // The handler gets name, code and market as JSON and must start StockDetailActivity with a
        // parcelable "target_detail_stock" carrying the same code and name.
        send(openSearch(), "openStockDetail", "{\"stockName\":\"Apple Inc\",\"stockCode\":\"AAPL\",\"stockMarket\":185}");
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), detail.getComponent().getClassName());
        Stock stock = detail.getParcelableExtra("target_detail_stock");
        assertEquals("AAPL", stock.getStockCode());
        assertEquals("Apple Inc", stock.getStockName());
    }

    @Test
    public void languageFromNativeAnswersChosenLanguage() {
        // With language setting 2 chosen before the page opens, the last JavaScript the web view
        // evaluates must answer cb_1 with "1".
        LanguageManager.getInstance().setLangSetting(2);
        BridgeWebView webView = openSearch();
        send(webView, "languageFromNative", "\"\"");
        assertEquals("WebViewJavascriptBridge._handleResponse(\"cb_1\",\"1\")", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void closeFeedbackClosesFeedbackPage() {
        WebViewActivity.launchFeedback(app);
        BridgeWebView webView = open(shadowOf(app).getNextStartedActivity());
        // The feedback URL is the server's HTTP base plus a fixed path and query, so a change to
        // ServerConfig or the app version fails here.
        assertEquals(ServerConfig.httpBase() + "/eq/download/helpAndFeedback/feedback_gmg.html?for=northamerican&platform=android&sdknum=35&appver=1.0",
                shadowOf(webView).getLastLoadedUrl());
        send(webView, "closeFeedback", "\"\"");
        assertTrue(page.isFinishing());
    }

    @Test
    public void backWalksPageHistoryFirst() {
        BridgeWebView webView = openSearch();
        // With page history available, back must call goBack exactly once and leave the activity
        // open.
        shadowOf(webView).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
    }

    private void chooseFile(BridgeWebView webView) {
        // The callback is picked::add and the params argument is null; idling runs what the
        // chooser posted, such as a permission request or a picker start.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, picked::add, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedStoragePermissionPicksFile() {
        // Already granted, the chooser goes straight to an ACTION_PICK for result, and the
        // RESULT_OK data Uri must arrive as the first element of the first array.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chooseFile(openSearch());
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        Uri file = Uri.fromFile(new File("/sdcard/chart.png"));
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked.get(0)[0]);
    }

    @Test
    public void deniedStoragePermissionGivesNoFile() {
        chooseFile(openSearch());
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // No grant is set, so a permission request is made; answering it with PERMISSION_DENIED
        // must produce exactly one callback carrying null.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, picked.size());
        assertNull(picked.get(0));
    }
}
