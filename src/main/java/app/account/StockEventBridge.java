/*
 * Handles a JavaScript bridge call that reports a stock page entry. It parses eventName and
 * stockCode from the JSON payload and passes both to BehaviorTracker with the fragment's context.
 */
package app.account;

import app.util.AmLog;
import app.analytics.BehaviorTracker;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js bridge for web view call to report dynamic event.
 *
 */
public class StockEventBridge implements BridgeHandler {
    private static final String TAG = "WebViewFragment";
    public final WebViewFragment fragment;

    public StockEventBridge(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handler(String s, CallBackFunction data) {
        try {
            AmLog.d(TAG, "data = " + s);
            JSONObject params = new JSONObject(s);
            // Both keys are required: if either is absent, getString throws JSONException, which
            // is only printed, and the entry is not reported.
            String eventName = params.getString("eventName");
            String stockCode = params.getString("stockCode");
            BehaviorTracker.reportPageEntry(fragment.getContext(),eventName, stockCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
