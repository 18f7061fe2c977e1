/*
 * Handles a JavaScript bridge message carrying JSON: logs the raw data, parses it and reports its
 * eventName as a click behavior for the fragment's context. Malformed JSON or a missing key is
 * caught and only printed, and no reply is sent.
 */
package app.account;

import app.util.AmLog;
import app.analytics.BehaviorTracker;

import com.github.lzyzsd.jsbridge.BridgeHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class WebEventListener implements BridgeHandler {

    public final WebViewFragment fragment;

    public WebEventListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handler(String data, com.github.lzyzsd.jsbridge.CallBackFunction response) {
        try {
            AmLog.d("WebViewFragment", "data = " + data);

            JSONObject jsonObject = new JSONObject(data);

            String eventName = jsonObject.getString("eventName");
            // getString throws when stockCode is missing, so such a payload stops here and is not
            // reported.
            jsonObject.getString("stockCode");

            BehaviorTracker.reportClickBehavior(fragment.getContext(), eventName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
