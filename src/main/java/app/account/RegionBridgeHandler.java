/*
 * Answers a JavaScript bridge call with a language flag, replying "0" when LanguageManager reports
 * English and "1" otherwise; the incoming data is not read.
 */
package app.account;

import app.stock.name.LanguageManager;

import com.github.lzyzsd.jsbridge.BridgeHandler;

public class RegionBridgeHandler implements BridgeHandler {

    public final WebViewFragment fragment;

    public RegionBridgeHandler(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handler(String data, com.github.lzyzsd.jsbridge.CallBackFunction response) {
        response.onCallBack(LanguageManager.getInstance().isEnglish() ? "0" : "1");
    }

}
