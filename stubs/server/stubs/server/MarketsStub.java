// Replacement for the search landing page's popular list (GET /pangu/get_hot_stock_list).
package stubs.server;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Answers the popular collections: the data file's first stocks, most active first, as USResponse<List<Stock>>. */
public class MarketsStub {

    static void register(HttpServer server, StockData data) {
        server.createContext("/pangu/get_hot_stock_list", ex -> {
            StringBuilder list = new StringBuilder();
            data.getStocks().stream().sorted((a, b) -> Long.compare(b.volume, a.volume)).limit(4).forEach(s ->
                    list.append(list.length() == 0 ? "" : ",").append(String.format(
                            "{\"stockCode\":\"%s\",\"stockName\":\"%s\",\"stockMarket\":\"%s\",\"stockEngName\":\"%s\"}",
                            s.code, s.name, s.market, s.name)));
            byte[] reply = ("{\"status_code\":0,\"statusCode\":0,\"code\":0,\"status_msg\":\"ok\",\"msg\":\"ok\",\"data\":["
                    + list + "]}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply);
            }
        });
    }
}
