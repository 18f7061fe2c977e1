package app.account;

import app.stock.name.LanguageManager;

import b.e.a.a.a_2;

public class RegionBridgeHandler implements a_2 {

    public final WebViewFragment fragment;

    public RegionBridgeHandler(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(String data, b.e.a.a.g response) {
        response.f(LanguageManager.getInstance().isEnglish() ? "0" : "1");
    }

}
