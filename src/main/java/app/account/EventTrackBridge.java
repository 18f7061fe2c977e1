package app.account;

import app.stock.main.util.Logger;
import app.analytics.BehaviorTracker;

import b.e.a.a.a_2;
import b.e.a.a.g;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js bridge for web view call to report event.
 *
 */
public class EventTrackBridge implements a_2 {
    private static final String TAG = "WebViewFragment";
    public final WebViewFragment fragment;

    public EventTrackBridge(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(String s, g data) {
        // Only the event name is reported. A payload lacking "stockCode" still throws, and then
        // nothing is reported.
        try {
            Logger.d(TAG, "data = " + s);
            JSONObject params = new JSONObject(s);
            String eventName = params.getString("eventName");
            String stockCode = params.getString("stockCode");
            BehaviorTracker.reportPageBehavior(fragment.getContext(), eventName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
