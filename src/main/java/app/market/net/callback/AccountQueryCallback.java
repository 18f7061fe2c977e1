/*
 * Turns an OkHttp reply into a UserResponse<User> and passes it to
 * AccountModel.handleUserResponseOnUI through AccountQueryResponseTask. Every failure detected
 * here (a transport error, a missing body, a non-2xx status or malformed JSON) goes through
 * AccountQueryFailTask. As a result, the onFailed calls made by this class are always reached
 * through ThreadHelper.runInBackground. Parsing itself happens on the thread that runs onResponse.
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

public class AccountQueryCallback implements Callback {

    public final AccountModel accountModel;
    public final Callbacks.ResultCallback callback;

    public AccountQueryCallback(AccountModel accountModel, final Callbacks.ResultCallback callback) {
        this.accountModel = accountModel;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        e.printStackTrace();
        ThreadHelper.runInBackground(new AccountQueryFailTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // A missing body or a non-2xx status is reported as a failure to the result callback.
        if (body == null) {
            ThreadHelper.runInBackground(new AccountQueryFailTask(this, new IOException("Empty response body")));
            return;
        }

        if (!response.isSuccessful()) {
            body.close();
            // For example, a 404 reply reports "Unexpected code 404". The body is closed first
            // because it is never read.
            ThreadHelper.runInBackground(new AccountQueryFailTask(this, new IOException("Unexpected code " + response.code())));
            return;
        }
        String responseStr = body.string();
        AmLog.d("AccountModel", "response.body = " + responseStr);
        try {
            Gson jsonMapper = new Gson();
            // UserResponse<User> makes Gson build the data as a User instead of a generic map.
            Type type = new AccountQueryTypeToken(this).getType();
            UserResponse userResponse = jsonMapper.fromJson(responseStr, type);
            // No null check is made here. A null from an empty body is passed on to
            // handleUserResponseOnUI as it is.
            ThreadHelper.runInBackground(new AccountQueryResponseTask(this, userResponse));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ThreadHelper.runInBackground(new AccountQueryFailTask(this, new IOException(e)));
        }
    }
}
