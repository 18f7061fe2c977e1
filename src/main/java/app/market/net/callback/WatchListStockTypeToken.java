/*
 * Gson type token for HXResponse<List<Stock>>, used by WatchListLoadCallback. The type comes from
 * the generic superclass, so the stored callback does not change it.
 */
package app.market.net.callback;

import com.google.gson.reflect.TypeToken;
import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.entity.base.HXResponse;

import java.util.List;

public class WatchListStockTypeToken extends TypeToken<HXResponse<List<Stock>>> {

    public final WatchListLoadCallback watchListLoadCallback;

    public WatchListStockTypeToken(WatchListLoadCallback watchListLoadCallback) {
        this.watchListLoadCallback = watchListLoadCallback;
    }
}
