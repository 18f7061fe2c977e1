/*
 * Gives Gson the type UserResponse<Object>, leaving the payload untyped. This token is paired with
 * a StockInfoCallback.
 */
package app.market.net.callback;

import com.google.gson.reflect.TypeToken;
import com.evtanix.usstock.entity.base.UserResponse;

public class AccountUserTypeToken extends TypeToken<UserResponse<Object>> {

    public final StockInfoCallback outer;

    public AccountUserTypeToken(StockInfoCallback outer) {
        this.outer = outer;
    }

}
