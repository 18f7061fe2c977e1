/*
 * Handles a JavaScript bridge call from the web view. It parses the JSON payload and reports the
 * named event through BehaviorTracker, with the page name as the extra, against the fragment's
 * context.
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
public class PageEventBridge implements BridgeHandler {
    private static final String TAG = "WebViewFragment";
    public final WebViewFragment fragment;

    public PageEventBridge(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handler(String s, CallBackFunction data) {
        try {
            AmLog.d(TAG, "data = " + s);
            JSONObject params = new JSONObject(s);
            // The payload must hold all three keys: eventName, stockCode and pageName. If one is
            // missing, getString throws JSONException, which is caught and printed, and no event
            // is reported.
            String eventName = params.getString("eventName");
            String stockCode = params.getString("stockCode");
            String pageName = params.getString("pageName");
            BehaviorTracker.reportBehaviorWithExtra(fragment.getContext(), eventName, pageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
