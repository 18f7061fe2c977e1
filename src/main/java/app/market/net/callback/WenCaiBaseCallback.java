/*
 * Checks the reply to a WenCai base-data request and forwards a 2xx body, as text, to
 * MarketsModel.handleWenCaiBaseDataResponse together with the same ResultCallback. A non-2xx reply
 * is logged with its body and reported to onFailed.
 */
package app.market.net.callback;

import app.mvp.base.Callbacks.ResultCallback;
import app.util.AmLog;
import com.evtanix.usstock.mvp.model.MarketsModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A null response or body and a transport failure return without notifying callback; a non-2xx
 * status reaches onFailed.
 */
public class WenCaiBaseCallback implements Callback {

    public final MarketsModel model;

    public final ResultCallback callback;

    public WenCaiBaseCallback(MarketsModel model, ResultCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response == null || response.body() == null) {
            return;
        }

        // The body is read before the status check so that a failed reply's body can be logged
        // with its code. string() also closes the body, so no separate close is needed on either
        // path.
        String json = response.body().string();
        if (!response.isSuccessful()) {
            AmLog.debug("MarketsModel", "failed" + ", response.code = " + response.code()
                    + ", response.body = " + json);
            // For example, a 500 reply reaches onFailed as IOException("failed, response.code =
            // 500").
            callback.onFailed(new IOException("failed, response.code = " + response.code()));
            return;
        }
        model.handleWenCaiBaseDataResponse(json, callback);
    }

}
