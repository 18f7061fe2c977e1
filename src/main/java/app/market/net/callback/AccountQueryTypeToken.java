/*
 * Gson type token for UserResponse<User>. The type comes from the generic superclass, not from the
 * stored AccountQueryCallback.
 */
package app.market.net.callback;

import com.google.gson.reflect.TypeToken;
import com.evtanix.usstock.entity.User;
import com.evtanix.usstock.entity.base.UserResponse;

public class AccountQueryTypeToken extends TypeToken<UserResponse<User>> {

    public final AccountQueryCallback accountQueryCallback;

    public AccountQueryTypeToken(AccountQueryCallback accountQueryCallback) {
        this.accountQueryCallback = accountQueryCallback;
    }
}
