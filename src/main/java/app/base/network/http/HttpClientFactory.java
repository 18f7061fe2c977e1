package app.base.network.http;

import app.base.network.http.request.HttpPostSession;
import app.base.network.http.request.HttpRequest;
import app.base.network.http.request.HttpSession;

/**
 * Makes the requests of every HTTP call: get() gives an HttpSession (GET, params in the query),
 * post() an HttpPostSession (POST, params as a form).
 */
public class HttpClientFactory {

    public static HttpRequest get() {
        return new HttpSession();
    }

    public static HttpRequest post() {
        return new HttpPostSession();
    }
}
