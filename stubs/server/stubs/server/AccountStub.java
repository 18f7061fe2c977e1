// Replacement account server: sign-up with a verification code, sign-in, password reset, third-party sign-in (see README).
package stubs.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * /account/{code,register,login,find_pwd,third_login,query} on stock-api.example. Parameters come as query or form;
 * replies are {"status_code":c,"status_msg":m,"data":user}: 0 ok, -1001 wrong code, -1002 wrong password or
 * account taken, -1003 no such account. Errors carry an empty data object. Accounts live as long as the server.
 */
public class AccountStub {

    /** The last code sent to each account; the app has no inbox, so tests read it here. */
    public static final Map<String, String> codes = new ConcurrentHashMap<>();
    static final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    static final Map<String, String> passwords = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();
    private static final Gson GSON = new Gson();
    private static int nextId = 1001;

    static void register(HttpServer server) {
        server.createContext("/account/", ex -> {
            Map<String, String> p = params(ex);
            String op = ex.getRequestURI().getPath().substring("/account/".length());
            String account = p.getOrDefault("account", "");
            Map<String, Object> user = users.get(account);
            switch (op) {
                case "code":
                    // The code is only stored in codes and nothing is sent to the account's phone
                    // or mailbox, whereas a sign-up code service delivers it to the person signing
                    // up.
                    codes.put(account, String.format("%06d", RANDOM.nextInt(1000000)));
                    reply(ex, 0, "ok", new HashMap<>());
                    return;
                case "register":
                    if (!p.getOrDefault("code", "").equals(codes.get(account))) {
                        reply(ex, -1001, "wrong verification code", null);
                    } else if (user != null) {
                        reply(ex, -1002, "account exists", null);
                    } else {
                        codes.remove(account);
                        passwords.put(account, p.getOrDefault("password", ""));
                        reply(ex, 0, "ok", create(account, account, account.contains("@") ? account : "", null));
                    }
                    return;
                case "login":
                    if (user == null) {
                        reply(ex, -1003, "account not exist", null);
                    } else if (!passwords.get(account).equals(p.get("password"))) {
                        reply(ex, -1002, "wrong password", null);
                    } else {
                        reply(ex, 0, "ok", user);
                    }
                    return;
                case "find_pwd":
                    if (user == null) {
                        reply(ex, -1003, "account not exist", null);
                    } else if (!p.getOrDefault("code", "").equals(codes.get(account))) {
                        reply(ex, -1001, "wrong verification code", null);
                    } else {
                        codes.remove(account);
                        passwords.put(account, p.getOrDefault("password", ""));
                        reply(ex, 0, "ok", user);
                    }
                    return;
                case "third_login":
                    String thirdId = p.getOrDefault("thirdId", "");
                    Map<String, Object> third = users.get(thirdId);
                    if (third == null) {
                        Map<String, String> link = new LinkedHashMap<>();
                        for (String k : new String[]{"thirdId", "thirdType", "thirdAccount", "thirdImg"}) link.put(k, p.get(k));
                        List<Map<String, String>> links = new ArrayList<>();
                        links.add(link);
                        third = create(thirdId, "", "", links);
                        third.put("nick_name", p.get("thirdAccount"));
                        third.put("nick_img", p.get("thirdImg"));
                    }
                    reply(ex, 0, "ok", third);
                    return;
                case "query":
                    reply(ex, user == null ? -1003 : 0, user == null ? "account not exist" : "ok", user);
                    return;
                default:
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
            }
        });
    }

    private static synchronized Map<String, Object> create(String key, String account, String email, Object thirds) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", nextId++);
        user.put("account", account);
        user.put("email", email);
        user.put("nick_name", account);
        user.put("nick_img", "");
        user.put("robot_name", "Kuahoo");
        user.put("robot_img", "");
        user.put("thirdAccount", thirds);
        users.put(key, user);
        return user;
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void reply(HttpExchange ex, int status, String msg, Object data) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("status_code", status);
        envelope.put("status_msg", msg);
        envelope.put("data", data == null ? new HashMap<>() : data);
        byte[] bytes = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
