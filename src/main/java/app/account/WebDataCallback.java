package app.account;

import app.bridge.DataCallback;
import app.bridge.DataResponse;

import app.util.Logger;

public class WebDataCallback implements DataCallback {
    public final WebViewFragment fragment;

    public WebDataCallback(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataReceived(String s, DataResponse dataResponse) {
        Logger.d("WebViewFragment", "data = " + s);
        fragment.closeHost();
    }
}
