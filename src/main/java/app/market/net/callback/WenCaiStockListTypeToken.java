/*
 * Gives Gson a nested type: a WenCaiResponse whose data is another WenCaiResponse holding
 * List<WenCaiStock>. This lets Gson build typed WenCaiStock objects two levels down instead of
 * generic maps.
 */
package app.market.net.callback;

import com.google.gson.reflect.TypeToken;
import com.evtanix.usstock.entity.WenCaiStock;
import com.evtanix.usstock.entity.base.WenCaiResponse;
import com.evtanix.usstock.mvp.model.MarketsModel;

import java.util.List;

public class WenCaiStockListTypeToken extends TypeToken<WenCaiResponse<WenCaiResponse<List<WenCaiStock>>>> {

    public final MarketsModel model;

    public WenCaiStockListTypeToken(MarketsModel model) {
        this.model = model;
    }
}
