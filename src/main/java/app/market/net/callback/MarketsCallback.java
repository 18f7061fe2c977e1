/*
 * Forwards an OkHttp reply to MarketsModel.handleHotCollResponse as a raw string, leaving parsing
 * and success reporting to that method. Transport errors and non-2xx statuses call the result
 * callback's onFailed directly, and a null body returns with no notification.
 */
package app.market.net.callback;

import com.evtanix.usstock.mvp.model.MarketsModel;

import java.io.IOException;

import app.mvp.base.Callbacks;
import app.util.AmLog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MarketsCallback implements Callback {

    public final MarketsModel marketsModel;
    public final Callbacks.ResultCallback callback;

    public MarketsCallback(MarketsModel marketsModel, final Callbacks.ResultCallback callback) {
        this.marketsModel = marketsModel;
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
        if (body == null) {
            return;
        }
        // The body is read and closed before the status check. On non-2xx the code is logged,
        // and the callback is notified of the failure.
        String resBodyStr = body.string();
        if (!response.isSuccessful()) {
            AmLog.d("MarketsModel", "failed, response.code = " + response.code());
            // Both the log line and the exception carry the code, for example "failed,
            // response.code = 500".
            callback.onFailed(new IOException("failed, response.code = " + response.code()));
            return;
        }

        AmLog.d("MarketsModel", "response.body = " + resBodyStr);
        // The result callback is passed along so that MarketsModel reports the outcome itself.
        marketsModel.handleHotCollResponse(resBodyStr, callback);
    }
}
