/*
 * Gson type token for USResponse<List<Stock>>, taken from the generic superclass. The stored
 * EquityCallback does not affect getType().
 */
package app.market.net.callback;

import com.google.gson.reflect.TypeToken;
import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.entity.base.USResponse;

import java.util.List;

public class EquityStockTypeToken extends TypeToken<USResponse<List<Stock>>> {

    public final EquityCallback equityCallback;

    public EquityStockTypeToken(EquityCallback equityCallback) {
        this.equityCallback = equityCallback;
    }
}
