/*
 * Runnable that finishes a watch-list load. A parsed HXResponse gives its data to onSuccess, and a
 * null one fails with "hxResponse = null".
 */
package app.market.net.callback;

import com.evtanix.usstock.entity.base.HXResponse;

import java.util.List;

public class WatchListResponseTask implements Runnable {

    public final WatchListLoadCallback watchListLoadCallback;
    public final HXResponse response;


    public WatchListResponseTask(WatchListLoadCallback watchListLoadCallback, final HXResponse response) {
        this.watchListLoadCallback = watchListLoadCallback;
        this.response = response;
    }

    @Override
    public void run() {
        if (response != null) {
            // The raw HXResponse field loses its type argument, so the data is cast to List. Its
            // elements are the Stock objects Gson built from WatchListStockTypeToken.
            watchListLoadCallback.callback.onSuccess((List) response.getData());
        } else {
            watchListLoadCallback.callback.onFailed(new Exception("hxResponse = null"));
        }
    }
}
