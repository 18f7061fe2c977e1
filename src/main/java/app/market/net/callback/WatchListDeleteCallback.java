/*
 * Completes a watch-list delete from its OkHttp reply. The reply is parsed into
 * UserResponse<Object>, and status code 0 counts as success, which is reported through a
 * WatchListSuccessTask run by ThreadHelper.execute. A transport error, a non-2xx status, a null
 * parse, a non-zero status code or malformed JSON calls the delete callback's onFailed directly. A
 * null body returns without notifying the callback. Only the reply's status code is inspected; its
 * data is not read.
 */
package app.market.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evtanix.usstock.entity.base.UserResponse;
import com.evtanix.usstock.mvp.model.WatchListModel;
import com.evtanix.usstock.mvp.model.imodel.IWatchListModel;

import java.io.IOException;
import java.lang.reflect.Type;

import app.util.AmLog;
import app.core.ThreadHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WatchListDeleteCallback implements Callback {

    public final WatchListModel watchListModel;
    public final IWatchListModel.OnDeleteWatchListCallback callback;

    public WatchListDeleteCallback(WatchListModel watchListModel, IWatchListModel.OnDeleteWatchListCallback callback) {
        this.watchListModel = watchListModel;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        callback.onFailed(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body=response.body();
        // A missing body returns without notifying the delete callback; a non-2xx status is
        // reported as a failure.
        if (body == null) {
            return;
        }
        if (!response.isSuccessful()) {
            body.close();
            callback.onFailed(new IOException("HTTP " + response.code()));
            return;
        }

        String res = body.string();
        AmLog.d("WatchListModel", "response.body = " + res);
        Gson jsonMapper = new Gson();
        // UserResponse<Object> is enough here because only getStatusCode() is checked below.
        Type type = new WatchListObjectTypeToken(this).getType();

        try {
            UserResponse userResponse = jsonMapper.fromJson(res, type);
            // For example, a reply with statusCode 2 fails with a message-less Exception, and so
            // does an empty body, for which Gson returns null.
            if(userResponse == null || userResponse.getStatusCode() != 0) {
                callback.onFailed(new Exception());
                return;
            }
            // Success goes through ThreadHelper, while the failures above call the callback
            // on the thread running onResponse.
            ThreadHelper.execute(new WatchListSuccessTask(this));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            callback.onFailed(e);
            AmLog.e("WatchListModel", "invalid response:" + res);
        }
    }
}
