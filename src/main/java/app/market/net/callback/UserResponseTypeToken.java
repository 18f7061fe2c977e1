/*
 * Gives Gson the type UserResponse<Object> for SearchResultRunnable. The captured type comes only
 * from the declared superclass.
 */
package app.market.net.callback;

import com.google.gson.reflect.TypeToken;
import com.evtanix.usstock.entity.base.UserResponse;

public class UserResponseTypeToken extends TypeToken<UserResponse<Object>> {

    public final SearchResultRunnable parent;

    public UserResponseTypeToken(SearchResultRunnable parent) {
        this.parent = parent;
    }
}
