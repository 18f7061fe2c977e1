package app.account;

import app.util.AmLog;
import app.analytics.BehaviorTracker;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js bridge for web view call to report event.
 *
 */
public class EventTrackBridge implements BridgeHandler {
    private static final String TAG = "WebViewFragment";
    public final WebViewFragment fragment;

    public EventTrackBridge(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handler(String s, CallBackFunction data) {
        // Only the event name is reported. A payload lacking "stockCode" is still reported.
        try {
            AmLog.d(TAG, "data = " + s);
            JSONObject params = new JSONObject(s);
            String eventName = params.getString("eventName");
            String stockCode = params.optString("stockCode");
            BehaviorTracker.reportPageBehavior(fragment.getContext(), eventName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
