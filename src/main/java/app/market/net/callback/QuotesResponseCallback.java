/*
 * Handles the reply to a quotes request. A 2xx body is read, logged under the QuotesModel tag, and
 * parsed into HXResponse<List<Stock>> through HXStockListTypeToken. The result is then delivered
 * by HXDataDeliverRunnable. Transport errors and non-2xx codes are wrapped in
 * FailureNotifyRunnable, and both runnables are queued with ThreadHelper.runInBackground.
 */
package app.market.net.callback;

import app.core.ThreadHelper;
import app.mvp.base.Callbacks.ResultCallback;
import app.util.AmLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evtanix.usstock.entity.base.HXResponse;
import com.evtanix.usstock.mvp.model.QuotesModel;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class QuotesResponseCallback implements Callback {

    public final QuotesModel model;

    public final ResultCallback callback;

    public QuotesResponseCallback(QuotesModel model, ResultCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        e.printStackTrace();
        ThreadHelper.runInBackground(new FailureNotifyRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A missing body returns without notifying callback; a non-2xx status is reported as a failure.
        if (response.body() == null) {
            return;
        }
        if (!response.isSuccessful()) {
            // The code is read into a local before close, and the message is built from that
            // local. For example, a 503 reply becomes IOException("HTTP 503").
            int code = response.code();
            response.close();
            ThreadHelper.runInBackground(new FailureNotifyRunnable(this, new IOException("HTTP " + code)));
            return;
        }
        String json = response.body().string();
        AmLog.debug("QuotesModel", "response.body = " + json);

        Gson mapper = new Gson();
        Type typeToken = new HXStockListTypeToken(this).getType();
        try {
            // The raw HXResponse is kept: the list type only guides Gson, and the runnable passes
            // getData() on untyped.
            HXResponse hxResponse = mapper.fromJson(json, typeToken);
            ThreadHelper.runInBackground(new HXDataDeliverRunnable(this, hxResponse));
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
            // This path reports the syntax error on the current thread, not through
            // runInBackground, and logs the bad body afterwards.
            callback.onFailed(ex);
            AmLog.error("QuotesModel", "invalid response:" + json);
        }
    }
}
