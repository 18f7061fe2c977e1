/*
 * Gives Gson the type UserResponse<Object> for StockDetailResponseCallback. The payload stays
 * untyped because only the status code is checked.
 */
package app.market.net.callback;

import com.google.gson.reflect.TypeToken;
import com.evtanix.usstock.entity.base.UserResponse;

public class StockDetailResponseTypeToken extends TypeToken<UserResponse<Object>> {

    public final StockDetailResponseCallback outer;

    public StockDetailResponseTypeToken(StockDetailResponseCallback outer) {
        this.outer = outer;
    }

}
