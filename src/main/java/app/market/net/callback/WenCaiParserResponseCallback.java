/*
 * Hands every HTTP reply, unread and unchecked, to the two-argument
 * MarketsModel.handleWenCaiParserDataResponse along with the ResultCallback. Transport failures
 * are only printed, so the callback hears nothing in that case.
 */
package app.market.net.callback;

import app.mvp.base.Callbacks.ResultCallback;
import com.evtanix.usstock.mvp.model.MarketsModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WenCaiParserResponseCallback implements Callback {

    public final MarketsModel model;

    public final ResultCallback callback;

    public WenCaiParserResponseCallback(MarketsModel model, ResultCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        model.handleWenCaiParserDataResponse(response, callback);
    }

}
