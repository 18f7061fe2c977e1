/*
 * Gson type token for UserResponse<User>. getType() comes from the generic superclass, so the
 * stored callback has no effect on the parsed type.
 */
package app.market.net.callback;

import com.google.gson.reflect.TypeToken;
import com.evtanix.usstock.entity.User;
import com.evtanix.usstock.entity.base.UserResponse;

public class AccountFindPwdTypeToken extends TypeToken<UserResponse<User>> {

    public final AccountFindPwdCallback accountFindPwdCallback;

    public AccountFindPwdTypeToken(AccountFindPwdCallback accountFindPwdCallback) {
        this.accountFindPwdCallback = accountFindPwdCallback;
    }
}
