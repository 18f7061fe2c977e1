/*
 * Gives Gson the type USResponse<HotCollection>. It stores a MarketsModel, but the captured type
 * comes only from the generic superclass.
 */
package app.market.net.callback;

import com.google.gson.reflect.TypeToken;
import com.evtanix.usstock.entity.HotCollection;
import com.evtanix.usstock.entity.base.USResponse;
import com.evtanix.usstock.mvp.model.MarketsModel;

public class HotCollectionTypeToken extends TypeToken<USResponse<HotCollection>> {

    public final MarketsModel model;

    public HotCollectionTypeToken(MarketsModel model) {
        this.model = model;
    }
}
