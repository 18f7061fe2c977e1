/*
 * Gson type token for UserResponse<User>, used by AccountUserCallback. getType() reads the generic
 * superclass, not the stored callback.
 */
package app.market.net.callback;

import com.google.gson.reflect.TypeToken;
import com.evtanix.usstock.entity.User;
import com.evtanix.usstock.entity.base.UserResponse;

public class AccountUserTypeToken2 extends TypeToken<UserResponse<User>> {

    public final AccountUserCallback accountUserCallback;

    public AccountUserTypeToken2(AccountUserCallback accountUserCallback) {
        this.accountUserCallback = accountUserCallback;
    }
}
