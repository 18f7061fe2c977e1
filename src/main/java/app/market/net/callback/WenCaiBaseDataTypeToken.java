/*
 * Gives Gson the type WenCaiResponse<WenCaiBaseData>. It holds a MarketsModel, but the captured
 * type comes from the generic superclass.
 */
package app.market.net.callback;

import com.google.gson.reflect.TypeToken;
import com.evtanix.usstock.entity.WenCaiBaseData;
import com.evtanix.usstock.entity.base.WenCaiResponse;
import com.evtanix.usstock.mvp.model.MarketsModel;

public class WenCaiBaseDataTypeToken extends TypeToken<WenCaiResponse<WenCaiBaseData>> {

    public final MarketsModel model;

    public WenCaiBaseDataTypeToken(MarketsModel model) {
        this.model = model;
    }
}
