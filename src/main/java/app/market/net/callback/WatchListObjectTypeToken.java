/*
 * Gson type token for UserResponse<Object>, used by WatchListDeleteCallback. getType() reads the
 * generic superclass, not the stored callback.
 */
package app.market.net.callback;

import com.google.gson.reflect.TypeToken;
import com.evtanix.usstock.entity.base.UserResponse;

public class WatchListObjectTypeToken extends TypeToken<UserResponse<Object>> {

    public final WatchListDeleteCallback watchListDeleteCallback;

    public WatchListObjectTypeToken(WatchListDeleteCallback watchListDeleteCallback) {
        this.watchListDeleteCallback = watchListDeleteCallback;
    }
}
