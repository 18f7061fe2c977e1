/*
 * Handles a JavaScript bridge call whose JSON payload carries a question string, and opens the
 * search web view page for that question from the fragment's context.
 */
package app.account;

import app.util.AmLog;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import com.evtanix.usstock.activity.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js bridge for web view call to navigator to web view page by question.
 *
 */
public class QuestionBridge implements BridgeHandler {
    private static final String TAG = "WebViewFragment";
    public final WebViewFragment fragment;

    public QuestionBridge(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handler(String s, CallBackFunction data) {
        try {
            AmLog.d(TAG, "data = " + s);
            JSONObject params = new JSONObject(s);
            // If the question key is missing or the payload is not valid JSON, JSONException is
            // thrown and only printed, so no page opens.
            String question = params.getString("question");
            WebViewActivity.launchSearch(fragment.getContext(), question);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
