/*
 * Handles the reply to a search-user request. A 2xx body is read, logged under the SearchModel
 * tag, and parsed as UserResponse<Object>. Status code 0 leads to SearchDeliverRunnable, which
 * passes the raw Response to onSuccess through ThreadHelper.execute. Transport errors, a null
 * parse and a non-zero status are reported on the current thread, while non-2xx replies go through
 * ThreadHelper.
 */
package app.market.net.callback;

import app.core.ThreadHelper;
import app.mvp.base.Callbacks.ResultCallback;
import app.util.AmLog;
import com.google.gson.Gson;
import com.evtanix.usstock.entity.base.UserResponse;
import com.evtanix.usstock.mvp.model.SearchModel;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SearchUserCallback implements Callback {

    public final SearchModel model;

    public final ResultCallback callback;

    public SearchUserCallback(SearchModel model, ResultCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        callback.onFailed(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A missing body returns without notifying callback; a non-2xx status goes to onFailed.
        if (response.body() == null) {
            return;
        }
        if (!response.isSuccessful()) {
            response.close();
            // code() stays readable after close because only the body is released, so for example
            // a 401 reply yields "HTTP 401".
            ThreadHelper.execute(() -> callback.onFailed(new Exception("HTTP " + response.code())));
            return;
        }
        String json = response.body().string();
        AmLog.debug("SearchModel", "response.body = " + json);

        Gson mapper = new Gson();
        Type typeToken = new SearchUserResponseTypeToken(this).getType();
        try {
            UserResponse body = mapper.fromJson(json, typeToken);
            // For example, a body whose statusCode is 2 parses without error but fails here with a
            // message-less Exception.
            if (body == null || body.getStatusCode() != 0) {
                callback.onFailed(new Exception());
                return;
            }
            // Only delivery is posted to ThreadHelper; parsing and status reporting stay on
            // this thread.
            ThreadHelper.execute(new SearchDeliverRunnable(this, response));
        } catch (Exception ex) {
            ex.printStackTrace();
            callback.onFailed(ex);
            AmLog.error("SearchModel", "invalid response:" + json);
        }
    }

}
