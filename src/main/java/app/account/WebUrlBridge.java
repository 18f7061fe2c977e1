/*
 * Handles a JavaScript bridge call that opens another web view page. It takes url and detailTitle
 * from the JSON payload and launches the web view activity with them from the fragment's context.
 */
package app.account;

import app.util.AmLog;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import com.evtanix.usstock.activity.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js bridge for web view call to navigator to web view page.
 *
 */
public class WebUrlBridge implements BridgeHandler {
    private static final String TAG = "WebViewFragment";
    public final WebViewFragment fragment;

    public WebUrlBridge(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handler(String s, CallBackFunction data) {
        try {
            AmLog.d(TAG, "data = " + s);
            JSONObject params = new JSONObject(s);
            // url and detailTitle must both be present; getString throws JSONException when either
            // is absent, and since that is caught, no page is launched.
            String url = params.getString("url");
            String title = params.getString("detailTitle");
            AmLog.d(TAG, "url = " + url + ", detailTitle = " + title);
            WebViewActivity.launch(fragment.getContext(), url, title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
