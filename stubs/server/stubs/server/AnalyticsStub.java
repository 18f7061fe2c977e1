// Replacement analytics (UMS) server: takes the app's behaviour events (see README).
package stubs.server;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** POST /ums/event with the form field content=<lines "event:name,key:value,...">; keeps each line. */
public class AnalyticsStub {

    public static final List<String> events = new CopyOnWriteArrayList<>();

    static void register(HttpServer server) {
        server.createContext("/ums/event", ex -> {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                in.transferTo(buf);
            }
            String body = buf.toString("UTF-8");
            String content = body.startsWith("content=") ? URLDecoder.decode(body.substring(8), "UTF-8") : "";
            for (String line : content.split("\n")) {
                if (!line.isEmpty()) events.add(line);
            }
            byte[] reply = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders("POST".equals(ex.getRequestMethod()) ? 200 : 405, reply.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply);
            }
        });
    }
}
