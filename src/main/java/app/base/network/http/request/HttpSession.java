package app.base.network.http.request;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET request: the params go into the query string. buildCall gives an OkHttp call to enqueue,
 * sendRequest runs it on the calling thread.
 */
public class HttpSession extends HttpRequest {

    protected final Map<String, String> params = new LinkedHashMap<>();

    public HttpSession addParam(String name, String value) {
        params.put(name, value == null ? "" : value);
        return this;
    }

    public HttpSession putParam(String name, String value) {
        return addParam(name, value);
    }

    /** The request to send; tag is handed to OkHttp's Request.tag. */
    protected Request buildRequest(Object tag) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(builder.build()).tag(tag).build();
    }

    public Call buildCall(Object tag) {
        return CLIENT.newCall(buildRequest(tag));
    }

    public Call newCall(Object tag) {
        return buildCall(tag);
    }

    /** Sends the request and waits; a failed call gives a response without a body. */
    public HttpResponse sendRequest(Object tag) {
        try {
            return new HttpResponse(buildCall(tag).execute());
        } catch (IOException e) {
            e.printStackTrace();
            return new HttpResponse(null);
        }
    }
}
