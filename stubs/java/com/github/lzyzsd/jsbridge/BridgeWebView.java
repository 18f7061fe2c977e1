// Small replacement for lzyzsd JsBridge's BridgeWebView (not served by Maven): page messages to named handlers.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose pages call window.WebViewJavascriptBridge.callHandler(name, data, callback)
 * (script put in by BridgeWebViewClient). The message {handlerName, data, callbackId} reaches
 * onMessage through the "AndroidBridge" interface, goes to the handler registered under
 * handlerName on the main thread, and the handler's answer is handed to the page's callback.
 */
public class BridgeWebView extends WebView {

    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;var n=0,c={};"
            + "window.WebViewJavascriptBridge={callHandler:function(h,d,f){var id='cb_'+(++n);c[id]=f;"
            + "AndroidBridge.onMessage(JSON.stringify({handlerName:h,data:d,callbackId:id}));},"
            + "_handleResponse:function(id,d){var f=c[id];delete c[id];if(f)f(d);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "AndroidBridge");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** The page's message entry point; JSON {handlerName, data, callbackId}. */
    @JavascriptInterface
    public void onMessage(String message) {
        mainHandler.post(() -> dispatch(message));
    }

    void dispatch(String message) {
        try {
            JSONObject msg = new JSONObject(message);
            BridgeHandler handler = handlers.get(msg.optString("handlerName"));
            if (handler == null) return;
            String callbackId = msg.optString("callbackId");
            Object data = msg.opt("data");
            handler.handler(data == null || data == JSONObject.NULL ? null : data.toString(),
                    answer -> evaluateJavascript("WebViewJavascriptBridge._handleResponse(" + JSONObject.quote(callbackId)
                            + "," + JSONObject.quote(answer) + ")", null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
