package app.market.net.callback;

import com.google.gson.reflect.TypeToken;
import com.evtanix.usstock.entity.NewsData;
import com.evtanix.usstock.entity.base.WenCaiResponse;

/**
 * Gives Gson the type WenCaiResponse<NewsData>, so the payload is built as NewsData. The outer
 * reference has no effect on the type.
 */
public class NewsResponseTypeToken extends TypeToken<WenCaiResponse<NewsData>> {

    public final NewsResponseCallback outer;

    public NewsResponseTypeToken(NewsResponseCallback outer) {
        this.outer = outer;
    }

}
