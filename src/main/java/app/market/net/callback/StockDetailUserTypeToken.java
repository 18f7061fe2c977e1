/*
 * Gives Gson the type UserResponse<Object> for StockDetailCallback. The captured type comes from
 * the superclass alone.
 */
package app.market.net.callback;

import com.google.gson.reflect.TypeToken;
import com.evtanix.usstock.entity.base.UserResponse;

public class StockDetailUserTypeToken extends TypeToken<UserResponse<Object>> {

    public final StockDetailCallback outer;

    public StockDetailUserTypeToken(StockDetailCallback outer) {
        this.outer = outer;
    }

}
