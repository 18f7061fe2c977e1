// Replacement web server pages: the AI assistant data and the static pages the app's WebView opens.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.List;

/**
 * GET /webapp/api/assistant.json: the AI tab's keywords and lists (stubs/data/ai_assistant.json).
 * Pages: the AI search (/webapp/?query=), feedback, privacy policy and the stock info tabs
 * (/basic/CODE/pub|company|finance.html), and the news articles. Their buttons talk to the app through
 * the JS bridge.
 */
public class WebStub {

    private static final String BRIDGE = "<script>function call(n,d){WebViewJavascriptBridge.callHandler(n,d,"
            + "function(r){document.getElementById('answer').textContent=r;});}</script><p id='answer'></p>";

    static void register(HttpServer server, StockData data) {
        server.createContext("/webapp/", ex -> {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/webapp/api/assistant.json")) {
                String json = new String(Files.readAllBytes(new File(System.getProperty("usstock.ai",
                        "stubs/data/ai_assistant.json")).toPath()), StandardCharsets.UTF_8);
                HttpStub.send(ex, 200, "application/json; charset=UTF-8", json);
                return;
            }
            String q = HttpStub.params(ex.getRequestURI().getRawQuery()).getOrDefault("query", "");
            StringBuilder links = new StringBuilder();
            for (StockData.Stock s : data.getStocks()) {
                if (q.toUpperCase().contains(s.code)) {
                    links.append("<button onclick=\"call('openStockDetail',{stockName:'").append(s.name)
                            .append("',stockCode:'").append(s.code).append("',stockMarket:").append(s.marketId)
                            .append("})\">").append(s.code).append(' ').append(s.name).append("</button>");
                }
            }
            page(ex, "AI search", "<h3>" + esc(q) + "</h3>" + links
                    + "<button onclick=\"call('languageFromNative','')\">Language</button>");
        });
        server.createContext("/eq/download/helpAndFeedback/", ex -> page(ex, "Feedback",
                "<textarea></textarea><button onclick=\"call('closeFeedback','')\">Close</button>"));
        server.createContext("/license/", ex -> page(ex, "Privacy policy",
                "<p>We keep your watchlist and account data only to run the app.</p>"));
        server.createContext("/basic/", ex -> {
            String[] parts = ex.getRequestURI().getPath().split("/");
            StockData.Stock s = parts.length > 3 ? data.get(parts[2]) : null;
            page(ex, parts.length > 3 ? parts[3] : "", s == null ? "<p>No data</p>"
                    : "<p>" + s.code + " " + s.name + " last " + s.last + " open " + s.open + "</p>");
        });
    }

    /** A news article (/news/CODE-N.html, the url of a news item): its title, date and text. */
    static void article(HttpExchange ex, StockData data, String path) throws IOException {
        for (List<StockData.NewsItem> items : data.news.values()) {
            for (StockData.NewsItem n : items) {
                if (path.equals(n.url)) {
                    String date = Instant.ofEpochSecond(Long.parseLong(n.ctime)).atZone(ZoneOffset.UTC).toLocalDate().toString();
                    page(ex, esc(n.title), "<h2>" + esc(n.title) + "</h2><p>" + date + " " + esc(n.source) + "</p><p>" + esc(n.text) + "</p>");
                    return;
                }
            }
        }
        HttpStub.send(ex, 404, "text/plain", "not found: " + path);
    }

    private static void page(com.sun.net.httpserver.HttpExchange ex, String title, String body) throws java.io.IOException {
        HttpStub.send(ex, 200, "text/html; charset=UTF-8", "<html><head><meta name='viewport' content='width=device-width'>"
                + "<title>" + title + "</title></head><body>" + body + BRIDGE + "</body></html>");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;");
    }
}
