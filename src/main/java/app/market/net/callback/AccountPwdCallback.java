/*
 * Handles an OkHttp reply for AccountModel by parsing the body into UserResponse<Object> and
 * passing it to handleUserResponseOnUI through an AccountPwdResponseTask run by ThreadHelper.
 * Transport errors, non-2xx statuses and malformed JSON all reach the result callback through
 * AccountPwdFailTask. No null or data check is made on the parsed reply here, so whatever Gson
 * returns goes on to handleUserResponseOnUI.
 */
package app.market.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evtanix.usstock.entity.base.UserResponse;
import com.evtanix.usstock.mvp.model.AccountModel;

import java.io.IOException;
import java.lang.reflect.Type;

import app.mvp.base.Callbacks;
import app.util.AmLog;
import app.core.ThreadHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AccountPwdCallback implements Callback {

    public final AccountModel accountModel;
    public final Callbacks.ResultCallback callback;

    public AccountPwdCallback(AccountModel accountModel, final Callbacks.ResultCallback callback) {
        this.accountModel = accountModel;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        e.printStackTrace();
        ThreadHelper.runInBackground(new AccountPwdFailTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // A missing body returns without notifying the result callback.
        if (body == null) {
            return;
        }

        if (!response.isSuccessful()) {
            body.close();
            // The status code is kept in the message; for example, a 500 reply yields "Unexpected
            // code 500". The body is closed first because it is never read.
            ThreadHelper.runInBackground(new AccountPwdFailTask(this, new IOException("Unexpected code " + response.code())));
            return;
        }

        String responseStr = body.string();
        AmLog.d("AccountModel", "find pwd response.body = " + responseStr);
        try {
            Gson jsonMapper = new Gson();
            // UserResponse<Object> leaves the data field untyped, so Gson fills it with maps,
            // lists, strings, doubles or booleans, as the JSON dictates.
            Type type = new AccountPwdTypeToken(this).getType();
            UserResponse userResponse = jsonMapper.fromJson(responseStr, type);
            AmLog.d("AccountModel", "userResponse = " + userResponse);
            // Parsing finishes before the task is posted, so the task always carries either a
            // fully built object or null.
            ThreadHelper.runInBackground(new AccountPwdResponseTask(this, userResponse));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // Malformed JSON is wrapped so that it shares the IOException path used by the fail
            // task.
            ThreadHelper.runInBackground(new AccountPwdFailTask(this, new IOException(e)));
        }
    }
}
