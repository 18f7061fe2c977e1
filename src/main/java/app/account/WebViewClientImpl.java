package app.account;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

/**
 * Keeps the bridge client's page handling and hands SSL errors to the fragment's dialog, where
 * the user proceeds or cancels.
 */
public class WebViewClientImpl extends BridgeWebViewClient {

    public final WebViewFragment fragment;

    public WebViewClientImpl(WebViewFragment fragment, BridgeWebView webView) {
        super(webView);
        this.fragment = fragment;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        WebViewFragment.onSslError(fragment, handler);
    }
}
