/*
 * JavaScript bridge handler: when the page calls it, it logs the payload and closes the host
 * through the fragment. The response function is never called, so the page gets no reply.
 */
package app.account;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import app.util.AmLog;

public class WebDataCallback implements BridgeHandler {
    public final WebViewFragment fragment;

    public WebDataCallback(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handler(String s, CallBackFunction dataResponse) {
        AmLog.d("WebViewFragment", "data = " + s);
        fragment.closeHost();
    }
}
