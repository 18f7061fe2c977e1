/*
 * Maps an OkHttp reply onto OnExchangeOrderCallback without reading the body. A non-2xx reply
 * fails with its code in the message, for example "Unexpected code 409". Every outcome, including
 * transport errors, is reported directly from onFailure or onResponse, with no ThreadHelper
 * hand-off.
 */
package app.market.net.callback;

import com.evtanix.usstock.mvp.model.WatchListModel;
import com.evtanix.usstock.mvp.model.imodel.IWatchListModel;

import java.io.IOException;

import app.util.AmLog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback for reordering the watch list; a successful HTTP response is treated as success.
 */
public class WatchListExchangeCallback implements Callback {

    public final WatchListModel watchListModel;
    public final
    IWatchListModel.OnExchangeOrderCallback callback;

    public WatchListExchangeCallback(WatchListModel watchListModel, IWatchListModel.OnExchangeOrderCallback callback){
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
        // Only a 2xx reply reaches onSuccess; the response is always closed.
        try {
            // Response.toString() holds the protocol, code, message and URL, not the body.
            AmLog.d("WatchListModel", response.toString());
            if (response.isSuccessful()) {
                callback.onSuccess();
            } else {
                callback.onFailed(new IOException("Unexpected code " + response.code()));
            }
        } finally {
            // Closing in finally releases the connection even if the callback throws.
            response.close();
        }
    }
}
