package app.account;

import app.stock.main.util.Logger;

import b.e.a.a.a_2;
import b.e.a.a.g;

import com.evtanix.usstock.activity.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js bridge for web view call to navigator to web view page.
 *
 */
public class WebUrlBridge implements a_2 {
    private static final String TAG = "WebViewFragment";
    public final WebViewFragment fragment;

    public WebUrlBridge(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(String s, g data) {
        // Both "url" and "detailTitle" are required. If either is missing or the payload is not
        // valid JSON, the exception is only printed and no page opens.
        try {
            Logger.d(TAG, "data = " + s);
            JSONObject params = new JSONObject(s);
            String url = params.getString("url");
            String title = params.getString("detailTitle");
            Logger.d(TAG, "url = " + url + ", detailTitle = " + title);
            WebViewActivity.launch(fragment.getContext(), url, title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
