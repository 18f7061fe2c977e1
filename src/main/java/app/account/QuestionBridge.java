package app.account;

import app.stock.main.util.Logger;

import b.e.a.a.a_2;
import b.e.a.a.g;

import com.evtanix.usstock.activity.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js bridge for web view call to navigator to web view page by question.
 *
 */
public class QuestionBridge implements a_2 {
    private static final String TAG = "WebViewFragment";
    public final WebViewFragment fragment;

    public QuestionBridge(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(String s, g data) {
        // The payload must carry a "question" string. A missing key or malformed JSON is only
        // printed, and no search page opens.
        try {
            Logger.d(TAG, "data = " + s);
            JSONObject params = new JSONObject(s);
            String question = params.getString("question");
            WebViewActivity.launchSearch(fragment.getContext(), question);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
