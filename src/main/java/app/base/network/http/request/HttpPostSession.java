/*
 * Reuses HttpSession's url() routing, params map and call building, and replaces only the
 * request-building step.
 */
package app.base.network.http.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/** A POST request: the params go as an application/x-www-form-urlencoded body. */
public class HttpPostSession extends HttpSession {

    /**
     * The params map keeps insertion order, so the form fields go out in the order addParam
     * received them. Nothing is added to the query string, and the tag is attached as in GET.
     */
    @Override
    protected Request buildRequest(Object tag) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(url).post(form.build()).tag(tag).build();
    }
}
