/*
 * Keeps a JSON string alongside the callback so that, when a reply arrives,
 * MarketsModel.handleWenCaiParserDataResponse receives jsonText, the Response and the
 * ResultCallback together. Transport failures go straight to onFailed.
 */
package app.market.net.callback;

import app.mvp.base.Callbacks.ResultCallback;
import com.evtanix.usstock.mvp.model.MarketsModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WenCaiParserCallback implements Callback {

    public final MarketsModel model;

    public final ResultCallback callback;

    public final String jsonText;

    public WenCaiParserCallback(MarketsModel model, ResultCallback callback, String jsonText) {
        this.model = model;
        this.callback = callback;
        this.jsonText = jsonText;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        callback.onFailed(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // No status or body checks happen here. The Response is handed on unread, and any checks
        // are left to the model method.
        model.handleWenCaiParserDataResponse(jsonText, response, callback);
    }

}
