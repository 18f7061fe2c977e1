/*
 * Parses search text on the executor and decides the outcome. A UserResponse with status code 0
 * counts as success, and the Response handed over by SearchResponseCallback is passed to
 * onSuccess; its body has already been read.
 */
package app.market.net.callback;

import app.util.AmLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evtanix.usstock.entity.base.UserResponse;

import java.lang.reflect.Type;

import okhttp3.Response;

public class SearchResultRunnable implements Runnable {

    public final SearchResponseCallback outer;

    public final String responseBody;

    public final Response httpResponse;

    public SearchResultRunnable(SearchResponseCallback outer, String responseBody, Response response) {
        this.outer = outer;
        this.responseBody = responseBody;
        this.httpResponse = response;
    }

    @Override
    public void run() {
        Gson mapper = new Gson();
        Type typeToken = new UserResponseTypeToken(this).getType();
        try {
            UserResponse body = mapper.fromJson(responseBody, typeToken);
            // 0 is the only accepted status. A null parse, or a status such as 1, ends in onFailed
            // with an Exception that carries no message.
            if (body == null || body.getStatusCode() != 0) {
                outer.callback.onFailed(new Exception());
                return;
            }
            outer.callback.onSuccess(httpResponse);
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
            // The bad text is logged after the caller has been told of the failure.
            outer.callback.onFailed(ex);
            AmLog.error("SearchModel", "invalid response:" + responseBody);
        }
    }
}
