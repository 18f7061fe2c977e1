/*
 * Handles a JavaScript bridge call that names a stock and opens that stock's detail page. Name,
 * code and numeric market are read from the JSON payload, and both the raw payload and the parsed
 * fields are logged.
 */
package app.account;

import app.util.AmLog;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import com.evtanix.usstock.activity.StockDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js bridge for web view call to navigator to stock detail page.
 *
 */
public class StockDetailBridge implements BridgeHandler {
    private static final String TAG = "WebViewFragment";
    public final WebViewFragment fragment;

    public StockDetailBridge(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handler(String s, CallBackFunction data) {
        try {
            AmLog.d(TAG, "data = " + s);
            JSONObject params = new JSONObject(s);
            String name = params.getString("stockName");
            String code = params.getString("stockCode");
            // stockMarket is read as an int and passed on as a String, so a JSON 1 or "1" both
            // become "1", because getInt accepts numeric strings. A missing or non-numeric value
            // throws JSONException, which is caught, and nothing opens.
            int market = params.getInt("stockMarket");
            AmLog.d(TAG, "stockName = " + name + ", stockCode = " + code + ", stockMarket = " + market);
            StockDetailActivity.startStockDetailByCode(fragment.getContext(), name, String.valueOf(market), code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
