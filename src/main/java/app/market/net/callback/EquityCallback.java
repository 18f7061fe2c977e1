/*
 * Parses an OkHttp reply into USResponse<List<Stock>> and delivers it through EquityResponseTask,
 * which gives the data list to the result callback's onSuccess. A transport error, a missing body
 * or a non-2xx status goes through EquityFailTask via ThreadHelper. Malformed JSON instead calls
 * onFailed directly and then logs the raw body at error level.
 */
package app.market.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evtanix.usstock.entity.base.USResponse;
import com.evtanix.usstock.mvp.model.EquityModel;

import java.io.IOException;
import java.lang.reflect.Type;

import app.mvp.base.Callbacks;
import app.util.AmLog;
import app.core.ThreadHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class EquityCallback implements Callback {

    public final EquityModel equityModel;
    public final Callbacks.ResultCallback callback;

    public EquityCallback(EquityModel equityModel, final Callbacks.ResultCallback callback) {
        this.equityModel = equityModel;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        e.printStackTrace();
        ThreadHelper.runInBackground(new EquityFailTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // A missing body or a non-2xx status is reported to the result callback as a failure.
        if (body == null) {
            ThreadHelper.runInBackground(new EquityFailTask(this, new IOException("empty response body")));
            return;
        }

        if (!response.isSuccessful()) {
            body.close();
            // The message holds only the code, for example "HTTP 503". The unread body is closed
            // so the connection is released.
            ThreadHelper.runInBackground(new EquityFailTask(this, new IOException("HTTP " + response.code())));
            return;
        }
        String responseStr = body.string();
        AmLog.d("EquityModel", "response.body = " + responseStr);
        Gson jsonMapper = new Gson();
        // The token fixes the element type, so the data becomes a List of Stock objects rather
        // than a list of maps.
        Type type = new EquityStockTypeToken(this).getType();
        try {
            USResponse usResponse = jsonMapper.fromJson(responseStr, type);
            // A null usResponse, which Gson returns for an empty body, is passed on, and
            // EquityResponseTask turns it into a failure.
            ThreadHelper.runInBackground(new EquityResponseTask(this, usResponse));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            callback.onFailed(e);
            // The raw body is logged after the callback so that the invalid payload can be
            // inspected.
            AmLog.e("EquityModel", "invalid response:" + responseStr);
        }

    }
}
