package app.account;

import app.util.Logger;
import app.analytics.BehaviorTracker;

import b.e.a.a.a_2;

import org.json.JSONException;
import org.json.JSONObject;

public class WebEventListener implements a_2 {

    public final WebViewFragment fragment;

    public WebEventListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(String data, b.e.a.a.g response) {
        try {
            Logger.d("WebViewFragment", "data = " + data);

            JSONObject jsonObject = new JSONObject(data);

            String eventName = jsonObject.getString("eventName");
            jsonObject.getString("stockCode");

            BehaviorTracker.reportClickBehavior(fragment.getContext(), eventName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
