/*
 * Loads a watch list from an OkHttp reply. The body is parsed into HXResponse<List<Stock>> and
 * handed to WatchListResponseTask through ThreadHelper.runInBackground, which passes the data list
 * to onSuccess. A transport error, a non-2xx status or malformed JSON calls the load callback's
 * onFailed directly, and a null body returns without notice. The body is read before the status
 * check, so error replies have their body logged as well.
 */
package app.market.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.entity.base.HXResponse;
import com.evtanix.usstock.mvp.model.WatchListModel;
import com.evtanix.usstock.mvp.model.imodel.IWatchListModel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import app.util.AmLog;
import app.core.ThreadHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Desc: 自选加载 回调
 */

public class WatchListLoadCallback implements Callback {

    public final WatchListModel watchListModel;
    public final IWatchListModel.OnLoadWatchListCallback callback;

    public WatchListLoadCallback(WatchListModel watchListModel,
                                 final IWatchListModel.OnLoadWatchListCallback callback) {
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
        ResponseBody body = response.body();
        if (body == null) {
            return;
        }
        // string() loads the whole body and closes it, so the early return below leaves nothing
        // open.
        String resBodyStr = body.string();
        AmLog.d("WatchListModel", "response.body = " + resBodyStr);
        // Non-2xx replies are logged and reported to the load callback as a failure.
        if (!response.isSuccessful()) {
            AmLog.d("WatchListModel", "response.code = "
                    + response.code() + ", response.msg = " + response.message());
            callback.onFailed(new IOException("Unexpected response code " + response.code()));
            return;
        }
        try {
            Gson jsonMapper = new Gson();
            Type type = new WatchListStockTypeToken(this).getType();
            // The token makes Gson build Stock objects inside the list. An empty body yields a
            // null hxResponse, which WatchListResponseTask reports as a failure.
            HXResponse<List<Stock>> hxResponse = jsonMapper.fromJson(resBodyStr, type);
            ThreadHelper.runInBackground(new WatchListResponseTask(this, hxResponse));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // The error is wrapped in IOException to match the exception type that onFailure
            // passes for transport errors.
            callback.onFailed(new IOException(e));
        }
    }
}
