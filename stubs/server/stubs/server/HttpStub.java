// Replacement web server: answers the app's HTTP calls to its *.example hosts (see README).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * The HTTP side of the replacement servers, all on one port (the app's url() keeps only path and
 * query): the channel login of auth.quotes.example (XML), the watchlist of mgapinew/index_v2.php
 * kept per user, hot blocks, news pages and the three query-service POSTs, answered from StockData.
 */
public class HttpStub {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final int NEWS_PAGE_SIZE = 2;
    private static final int FIRST_PAGE_SIZE = 20;

    private final StockData data;
    private final KeyPair rsa;
    private final AtomicInteger seq = new AtomicInteger(1);
    /** Channel accounts: account -> password; sessions: sessionid -> userid. */
    private final Map<String, String> accounts = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    /** Watchlists by owner (userId, else deviceId), and the owner each device last used. */
    private final Map<String, List<Map<String, Object>>> watchlists = new HashMap<>();
    private final Map<String, String> deviceOwner = new HashMap<>();
    /** Accounts whose login got as far as mainverify (the last HTTP step before the socket packet). */
    public static final Set<String> VERIFIED = ConcurrentHashMap.newKeySet();
    /** Query-service results by token. */
    private final Map<String, List<Map<String, Object>>> results = new HashMap<>();

    HttpStub(StockData data) throws Exception {
        this.data = data;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        rsa = generator.generateKeyPair();
    }

    static void register(HttpServer server, StockData data) throws Exception {
        HttpStub stub = new HttpStub(data);
        server.createContext("/", exchange -> {
            try {
                stub.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e));
            }
        });
    }

    private synchronized void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = params(ex.getRequestURI().getRawQuery());
        p.putAll(params(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        String reqtype = p.getOrDefault("reqtype", "");
        if (path.startsWith("/verify")) {
            send(ex, 200, "text/xml; charset=UTF-8", auth(reqtype, p));
        } else if (path.equals("/mgapinew/index_v2.php")) {
            send(ex, 200, "application/json; charset=UTF-8", watchlist(p));
        } else if (path.equals("/pangu/get_hot_block_list")) {
            send(ex, 200, "application/json; charset=UTF-8", hotBlocks());
        } else if (path.startsWith("/news/listv4/us/")) {
            send(ex, 200, "application/json; charset=UTF-8", news(path.substring("/news/listv4/us/".length())));
        } else if (path.startsWith("/news/") && path.endsWith(".html")) {
            WebStub.article(ex, data, path);
        } else if (path.startsWith("/unified-wap/international/result/")) {
            send(ex, 200, "application/json; charset=UTF-8", query(path.substring(path.lastIndexOf('/') + 1), p));
        } else {
            send(ex, 404, "text/plain", "not found: " + path);
        }
    }

    // ---- auth.quotes.example: XML, the attributes of the first <item> ----

    private String auth(String reqtype, Map<String, String> p) throws Exception {
        switch (reqtype) {
            case "auto_register": {
                String account = "auto" + seq.getAndIncrement();
                String password = UUID.randomUUID().toString().substring(0, 8);
                accounts.put(account, password);
                return item("account", account, "passwd", password);
            }
            case "do_rsa": {
                String body = Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(rsa.getPublic().getEncoded());
                String pem = "-----BEGIN PUBLIC KEY-----\n" + body + "\n-----END PUBLIC KEY-----";
                return item("rsa_version", "1", "pubkey", pem);
            }
            case "unified_login": {
                String account = decrypt(p.get("account"));
                String password = decrypt(p.get("passwd"));
                if (account == null || !password.equals(accounts.get(account))) {
                    return "<r><error code=\"-1\" msg=\"wrong account or password\"/></r>";
                }
                String session = UUID.randomUUID().toString().replace("-", "");
                sessions.put(session, account);
                return item("userid", String.valueOf(account.hashCode() & 0x7fffffff), "sessionid", session,
                        "third_sign", "", "expires", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
            }
            case "mainverify": {
                String account = sessions.get(p.get("sessionid"));
                if (account == null) {
                    return "<r><error code=\"-2\" msg=\"unknown session\"/></r>";
                }
                VERIFIED.add(account);
                String passport = "userid=" + p.get("userid") + "|account=" + account + "|expires=" + p.getOrDefault("expires", "0") + "|signlength=16";
                return item("passport", passport, "signature", letters(MessageDigest.getInstance("MD5").digest(passport.getBytes(StandardCharsets.UTF_8))));
            }
            default:
                return "<r><error code=\"-3\" msg=\"unknown reqtype\"/></r>";
        }
    }

    private String decrypt(String base64) throws Exception {
        if (base64 == null) return null;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), "GBK");
    }

    /** Each byte as two letters from 'A', low nibble first (the app's decodeSignature). */
    private static String letters(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append((char) ('A' + (b & 15))).append((char) ('A' + ((b >> 4) & 15)));
        return sb.toString();
    }

    private static String item(String... attrs) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><r><item");
        for (int i = 0; i < attrs.length; i += 2) {
            String v = attrs[i + 1].replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace("\n", "&#10;");
            sb.append(' ').append(attrs[i]).append("=\"").append(v).append('"');
        }
        return sb.append("/></r>").toString();
    }

    // ---- mgapinew/index_v2.php: op=query|add|del|edit ----

    private String watchlist(Map<String, String> p) {
        String device = p.getOrDefault("deviceId", "");
        String user = p.getOrDefault("userId", "");
        String owner = user.isEmpty() ? (p.containsKey("userId") ? "device:" + device : deviceOwner.getOrDefault(device, "device:" + device)) : "user:" + user;
        deviceOwner.put(device, owner);
        List<Map<String, Object>> list = watchlists.computeIfAbsent(owner, k -> new ArrayList<>());
        switch (p.getOrDefault("op", "")) {
            case "query":
                return envelope(0, "ok", list);
            case "add": {
                String code = p.getOrDefault("stockCode", "").toUpperCase(Locale.US);
                if (code.isEmpty()) return envelope(-1, "stockCode is empty", null);
                for (Map<String, Object> s : list) {
                    if (code.equals(s.get("stockCode"))) return envelope(0, "already added", null);
                }
                StockData.Stock known = data.get(code);
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("id", seq.getAndIncrement());
                s.put("deviceId", device);
                s.put("stockName", p.getOrDefault("stockName", known == null ? code : known.name));
                s.put("stockCode", code);
                s.put("stockMarket", p.getOrDefault("stockMarket", known == null ? "" : known.market));
                s.put("updateTime", System.currentTimeMillis());
                s.put("stockEngName", known == null ? "" : known.name);
                list.add(s);
                return envelope(0, "ok", null);
            }
            case "del": {
                List<String> codes = List.of(p.getOrDefault("stockCode", "").toUpperCase(Locale.US).split(","));
                list.removeIf(s -> codes.contains(s.get("stockCode")));
                return envelope(0, "ok", null);
            }
            case "edit": {
                List<Map<String, Object>> ordered = new ArrayList<>();
                for (String id : p.getOrDefault("seqList", "").split(",")) {
                    for (Map<String, Object> s : list) {
                        if (String.valueOf(s.get("id")).equals(id.trim())) ordered.add(s);
                    }
                }
                list.removeAll(ordered);
                ordered.addAll(list);
                list.clear();
                list.addAll(ordered);
                return envelope(0, "ok", null);
            }
            default:
                return envelope(-1, "unknown op", null);
        }
    }

    // ---- hot blocks and news ----

    private String hotBlocks() {
        List<Map<String, Object>> blocks = new ArrayList<>();
        for (StockData.Block b : data.getBlocks()) {
            blocks.add(map("blockId", b.blockId, "blockName", b.blockName, "blockNameEng", b.blockNameEng));
        }
        return envelope(0, "ok", map("block_list", blocks, "query_list", data.queries));
    }

    /** name is CODE_page.json; pages of NEWS_PAGE_SIZE items, newest first as in the file. */
    private String news(String name) {
        Matcher m = Pattern.compile("(.+)_(\\d+)\\.json").matcher(name);
        if (!m.matches()) return envelope(-1, "bad news path", null);
        String code = m.group(1).toUpperCase(Locale.US);
        int page = Math.max(1, Integer.parseInt(m.group(2)));
        List<StockData.NewsItem> all = data.getNews(code);
        int pages = Math.max(1, (all.size() + NEWS_PAGE_SIZE - 1) / NEWS_PAGE_SIZE);
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = (page - 1) * NEWS_PAGE_SIZE; i < Math.min(all.size(), page * NEWS_PAGE_SIZE); i++) {
            StockData.NewsItem n = all.get(i);
            items.add(map("ctime", n.ctime, "en_ctime", n.ctime, "en_source", n.source, "label_article", "",
                    "label_property", "", "label_type", "", "seq", String.valueOf(i + 1), "source", n.source,
                    "stick", "0", "istop", false, "title", n.title, "type", "news", "url", n.url));
        }
        return envelope(0, "ok", map("currentPage", String.valueOf(page), "labelUrl", "", "pageItems", items,
                "nextpage", page < pages ? "/news/listv4/us/" + code + "_" + (page + 1) + ".json" : "",
                "pages", pages, "total", String.valueOf(all.size())));
    }

    // ---- query-service.example: natural-language stock queries ----

    private String query(String call, Map<String, String> p) {
        switch (call) {
            case "get-base-data": {
                String question = p.getOrDefault("w", "").trim();
                String condition = question.toLowerCase(Locale.US);
                boolean isStock = findStock(condition) != null;
                return envelope(0, "ok", map("domain", p.getOrDefault("domain", "intusstock"),
                        "quertType", p.getOrDefault("query_type", "intusstock"), "isStock", isStock,
                        "condition", condition, "conceptBlockData", null));
            }
            case "get-parser-data": {
                String condition = p.getOrDefault("condition", "");
                List<Map<String, Object>> rows = new ArrayList<>();
                // Stocks are picked by match() alone: a stock named by code or name, a hot block
                // named in the text, and a few keywords (above or below a price, up or down),
                // checked against the fixed StockData list, rather than by a parser of free
                // questions.
                for (StockData.Stock s : match(condition.isEmpty() ? p.getOrDefault("w", "").toLowerCase(Locale.US) : condition)) {
                    rows.add(map("国际美股@stock code", s.code, "国际美股@stock name", s.name,
                            "国际美股@最新价", String.format(Locale.US, "%.2f", s.last),
                            "国际美股@最新涨跌幅", String.format(Locale.US, "%.2f", s.changePercent()),
                            "hqCode", s.code, "marketId", String.valueOf(s.marketId)));
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                results.put(token, rows);
                return inner(token, rows.subList(0, Math.min(FIRST_PAGE_SIZE, rows.size())));
            }
            case "cache": {
                List<Map<String, Object>> rows = results.get(p.getOrDefault("token", ""));
                if (rows == null) return envelope(-1, "unknown token", null);
                // The app counts pages from 0 (MoreHotStockActivity.pageIndex).
                int page = Math.max(0, parseInt(p.get("page"), 0));
                int per = Math.max(1, parseInt(p.get("perpage"), FIRST_PAGE_SIZE));
                int from = Math.min(rows.size(), page * per);
                return inner(p.get("token"), rows.subList(from, Math.min(rows.size(), from + per)));
            }
            default:
                return envelope(-1, "unknown call", null);
        }
    }

    /** The stock named in the text by code or name, else null. */
    private StockData.Stock findStock(String text) {
        for (StockData.Stock s : data.getStocks()) {
            if (Pattern.compile("\\b" + Pattern.quote(s.code.toLowerCase(Locale.US)) + "\\b").matcher(text).find()
                    || text.contains(s.name.toLowerCase(Locale.US)) || text.contains(s.nameZh)) return s;
        }
        return null;
    }

    /**
     * The stocks a question asks for: a named stock, the members of a named hot block, or all
     * stocks; then kept by "above N"/"below N" (price) and "up"/"down" (change), sorted by change
     * when asked for gainers or losers.
     */
    private List<StockData.Stock> match(String q) {
        List<StockData.Stock> found = new ArrayList<>();
        StockData.Stock one = findStock(q);
        if (one != null) {
            found.add(one);
            return found;
        }
        for (StockData.Block b : data.getBlocks()) {
            if (q.contains(b.blockNameEng.toLowerCase(Locale.US)) || q.contains(b.blockName)) {
                for (String code : b.codes) found.add(data.get(code));
                break;
            }
        }
        boolean filtered = !found.isEmpty();
        if (found.isEmpty()) found.addAll(data.getStocks());
        Matcher above = Pattern.compile("(?:above|over|>|高于)\\s*(\\d+(?:\\.\\d+)?)").matcher(q);
        if (above.find()) {
            double v = Double.parseDouble(above.group(1));
            found.removeIf(s -> s.last <= v);
            filtered = true;
        }
        Matcher below = Pattern.compile("(?:below|under|<|低于)\\s*(\\d+(?:\\.\\d+)?)").matcher(q);
        if (below.find()) {
            double v = Double.parseDouble(below.group(1));
            found.removeIf(s -> s.last >= v);
            filtered = true;
        }
        if (q.matches(".*\\b(up|gainers?|rising)\\b.*") || q.contains("涨")) {
            found.removeIf(s -> s.change() <= 0);
            found.sort((a, b) -> Double.compare(b.changePercent(), a.changePercent()));
            filtered = true;
        } else if (q.matches(".*\\b(down|losers?|falling)\\b.*") || q.contains("跌")) {
            found.removeIf(s -> s.change() >= 0);
            found.sort((a, b) -> Double.compare(a.changePercent(), b.changePercent()));
            filtered = true;
        }
        if (!filtered && !q.matches(".*\\b(all|stocks?|us)\\b.*")) found.clear();
        return found;
    }

    private static String inner(String token, List<Map<String, Object>> rows) {
        Map<String, Object> inside = map("status_code", 0, "status_msg", "ok", "token", token, "data", rows);
        return envelope(0, "ok", inside);
    }

    // ---- helpers ----

    /** The JSON envelope of every reply: status_code 0 is success. */
    static String envelope(int status, String msg, Object payload) {
        return GSON.toJson(map("status_code", status, "status_msg", msg, "data", payload));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return fallback;
        }
    }

    static Map<String, String> params(String raw) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return p;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            p.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
