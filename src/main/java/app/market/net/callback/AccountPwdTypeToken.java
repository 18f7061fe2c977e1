/*
 * Gson type token for UserResponse<Object>, read from the generic superclass. The stored
 * AccountPwdCallback plays no part in getType().
 */
package app.market.net.callback;

import com.google.gson.reflect.TypeToken;
import com.evtanix.usstock.entity.base.UserResponse;

public class AccountPwdTypeToken extends TypeToken<UserResponse<Object>> {

    public final AccountPwdCallback accountPwdCallback;

    public AccountPwdTypeToken(AccountPwdCallback accountPwdCallback) {
        this.accountPwdCallback = accountPwdCallback;
    }
}
