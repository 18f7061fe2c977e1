/*
 * Validates the reply to a stock-detail request with the same checks as the other status-code
 * callbacks. The reply needs a body and a 2xx code, and the parse through StockDetailUserTypeToken
 * must give a UserResponse with status code 0. Unlike StockCallback, every outcome that reaches
 * the ResultCallback goes through ThreadHelper.execute. That covers transport errors, bad codes, a
 * rejected status, syntax errors, and success through StockDetailDeliverRunnable.
 */
package app.market.net.callback;

import app.core.ThreadHelper;
import app.mvp.base.Callbacks.ResultCallback;
import app.util.AmLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evtanix.usstock.entity.base.UserResponse;
import com.evtanix.usstock.mvp.model.StockDetailModel;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Transport failures and non-2xx statuses go to onFailed; a missing body returns with no callback
 * at all.
 */
public class StockDetailCallback implements Callback {

    public final StockDetailModel model;

    public final ResultCallback callback;

    public StockDetailCallback(StockDetailModel model, ResultCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        ThreadHelper.execute(() -> callback.onFailed(e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.body() == null) {
            return;
        }
        if (!response.isSuccessful()) {
            response.close();
            // code() is read inside the lambda after close. Only the body is released, so for
            // example a 500 reply still gives "HTTP 500".
            ThreadHelper.execute(() -> callback.onFailed(new IOException("HTTP " + response.code())));
            return;
        }
        String json = response.body().string();
        AmLog.debug("StockDetailModel", "response.body = " + json);

        Gson mapper = new Gson();
        // UserResponse<Object> is enough here because only getStatusCode is checked.
        Type typeToken = new StockDetailUserTypeToken(this).getType();
        try {
            UserResponse body = mapper.fromJson(json, typeToken);
            if (body == null || body.getStatusCode() != 0) {
                // A null parse, or any status other than 0 such as 1, is posted as a message-less
                // Exception.
                ThreadHelper.execute(() -> callback.onFailed(new Exception()));
                return;
            }
            // Delivery is posted to ThreadHelper like the failures; the Response passed on has its
            // body already consumed.
            ThreadHelper.execute(new StockDetailDeliverRunnable(this, response));
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
            // ex is effectively final within the catch, which lets the lambda capture it for the
            // later call.
            ThreadHelper.execute(() -> callback.onFailed(ex));
            AmLog.error("StockDetailModel", "invalid response:" + json);
        }
    }
}
