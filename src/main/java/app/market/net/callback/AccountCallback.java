/*
 * Receives the reply to an account request. Transport failures are only printed. A 2xx body is
 * read and logged under the AccountModel tag. No ResultCallback is held, so no outcome reaches a
 * caller.
 */
package app.market.net.callback;

import app.util.AmLog;
import com.google.gson.Gson;
import com.evtanix.usstock.mvp.model.AccountModel;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AccountCallback implements Callback {

    public final AccountModel model;

    public AccountCallback(AccountModel model) {
        this.model = model;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.body() == null) {
            return;
        }
        if (!response.isSuccessful()) {
            // The body is not read on this path, so closing it here releases the connection.
            response.close();
            return;
        }
        // string() consumes and closes the body, so the text is read only once.
        String json = response.body().string();
        AmLog.debug("AccountModel", "response.body = " + json);

        // The body is only logged; the parser and type are built but not used
        Gson mapper = new Gson();
        Type typeToken = new AccountStockListTypeToken(this).getType();
    }

}
