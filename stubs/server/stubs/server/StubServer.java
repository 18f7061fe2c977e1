// Replacement servers for the app's *.example hosts and quote socket, on loopback (see README).
package stubs.server;

import app.base.network.ServerConfig;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Starts the replacement web server (HttpStub, on ServerConfig.HTTP_PORT) and the quote listener
 * (on ServerConfig.QUOTE_PORT), both answering from StockData. Run: stubs.server.StubServer.
 */
public class StubServer {

    private static StockData data;
    private static HttpServer http;
    private static QuoteStub quotes;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server: HTTP " + ServerConfig.httpBase() + ", quotes port " + ServerConfig.QUOTE_PORT);
    }

    /** Starts everything once; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (http != null) return;
        data = StockData.load();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, ServerConfig.HTTP_PORT), 0);
        HttpStub.register(http, data);
        AnalyticsStub.register(http);
        AccountStub.register(http);
        MarketsStub.register(http, data);
        WebStub.register(http, data);
        http.start();
        (quotes = new QuoteStub(data)).start();
    }

    public static synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        quotes.stop();
        http = null;
    }

    public static synchronized StockData data() {
        return data;
    }
}
