package app.base.network;

/**
 * Where the app's servers are reached. The code names placeholder hosts (*.example) and a fixed
 * quote address; all of them are sent to one host, this machine unless the system property
 * "usstock.host" says otherwise. The HTTP services share one port, the quote session has its own.
 */
public class ServerConfig {

    public static final int HTTP_PORT = 18080;
    public static final int QUOTE_PORT = 9601;

    public static String host() {
        return System.getProperty("usstock.host", "127.0.0.1");
    }

    /** A *.example address pointed at httpBase() with path and query kept (WebView pages); others as given. */
    public static String route(String url) {
        okhttp3.HttpUrl parsed = okhttp3.HttpUrl.parse(url);
        if (parsed == null || !parsed.host().endsWith(".example")) return url;
        String query = parsed.encodedQuery();
        return httpBase() + parsed.encodedPath() + (query == null ? "" : "?" + query);
    }

    /** http://host:port of the replacement web server. */
    public static String httpBase() {
        return "http://" + host() + ":" + HTTP_PORT;
    }
}
