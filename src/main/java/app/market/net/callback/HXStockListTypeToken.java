/*
 * Gives Gson the type HXResponse<List<Stock>> for QuotesResponseCallback, so the parsed list holds
 * Stock objects rather than generic maps.
 */
package app.market.net.callback;

import com.google.gson.reflect.TypeToken;
import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.entity.base.HXResponse;

import java.util.List;

public class HXStockListTypeToken extends TypeToken<HXResponse<List<Stock>>> {

    public final QuotesResponseCallback outer;

    public HXStockListTypeToken(QuotesResponseCallback outer) {
        this.outer = outer;
    }
}
