/*
 * Screens the reply to a search request, then hands the body text and the Response to
 * SearchResultRunnable. That runnable parses the text and answers the ResultCallback on
 * ThreadHelper's executor.
 */
package app.market.net.callback;

import app.core.ThreadHelper;
import app.mvp.base.Callbacks.ResultCallback;
import app.util.AmLog;
import com.evtanix.usstock.mvp.model.SearchModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A missing body returns without notifying callback; transport failures and non-2xx statuses
 * reach onFailed.
 */
public class SearchResponseCallback implements Callback {

    public final SearchModel model;

    public final ResultCallback callback;

    public SearchResponseCallback(SearchModel model, ResultCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // A transport failure is reported directly, without ThreadHelper.
        callback.onFailed(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.body() == null) {
            return;
        }
        if (!response.isSuccessful()) {
            response.close();
            // The lambda reads code() after close. Closing affects only the body, so a 500 reply
            // still yields "HTTP 500".
            ThreadHelper.execute(() -> callback.onFailed(new IOException("HTTP " + response.code())));
            return;
        }
        // The text must be read here, before the executor runs, because string() consumes the
        // body.
        String json = response.body().string();
        AmLog.debug("SearchModel", "response.body = " + json);

        // Parsing and delivery happen on the executor
        ThreadHelper.execute(new SearchResultRunnable(this, json, response));
    }
}
