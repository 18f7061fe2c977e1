package app.base.network.http.request;

import app.base.network.ServerConfig;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * A request's address. The code names placeholder hosts (*.example); url() sends them to the
 * replacement server of ServerConfig, keeping path and query.
 */
public class HttpRequest {

    static final OkHttpClient CLIENT = new OkHttpClient();

    protected String url;

    public HttpRequest url(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed != null && parsed.host().endsWith(".example")) {
            String query = parsed.encodedQuery();
            url = ServerConfig.httpBase() + parsed.encodedPath() + (query == null ? "" : "?" + query);
        }
        this.url = url;
        return this;
    }
}
