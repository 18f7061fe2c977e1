/*
 * Checks whether an OkHttp reply parses to a UserResponse with status code 0; if it does, the
 * Response is handed to an AccountDeliverRunnable run through ThreadHelper.execute. Any other
 * status code, a null parse, a non-2xx reply or an exception while parsing calls the result
 * callback's onFailed directly, and a null body returns silently. The runnable receives the
 * Response object itself, not the parsed UserResponse, and that Response's body has already been
 * read here.
 */
package app.market.net.callback;

import com.google.gson.Gson;
import com.evtanix.usstock.entity.base.UserResponse;
import com.evtanix.usstock.mvp.model.StockModel;

import java.io.IOException;
import java.lang.reflect.Type;

import app.mvp.base.Callbacks;
import app.util.AmLog;
import app.core.ThreadHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class StockInfoCallback implements Callback {
    public final StockModel stockModel;
    public final Callbacks.ResultCallback callback;

    public StockInfoCallback(StockModel stockModel, Callbacks.ResultCallback callback) {
        this.stockModel = stockModel;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        callback.onFailed(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // A missing body ends the call here without notifying the result callback; a non-2xx
        // status closes the body and reports a failure.
        if(body == null) {
            return;
        }
        if(!response.isSuccessful()) {
            body.close();
            callback.onFailed(new Exception());
            return;
        }

        String responseStr = body.string();
        AmLog.d("StockModel", "response.body = " + responseStr);
        Gson jsonMapper = new Gson();
        Type type = new AccountUserTypeToken(this).getType();
        try {
            UserResponse userResponse = jsonMapper.fromJson(responseStr, type);
            // Status code 0 is the only value treated as success. For example, a reply that parses
            // to statusCode 1 fails with a message-less Exception.
            if(userResponse == null || userResponse.getStatusCode() != 0) {
                callback.onFailed(new Exception());
                return;
            }
            ThreadHelper.execute(new AccountDeliverRunnable(this, response));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailed(e);
            AmLog.e("StockModel", "invalid response:" + responseStr);
        }
    }
}
