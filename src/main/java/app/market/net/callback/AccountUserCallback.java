/*
 * Parses an OkHttp reply into UserResponse<User> and hands it to
 * AccountModel.handleUserResponseOnUI through an AccountUserResponseTask run by ThreadHelper.
 * Transport errors go through AccountUserFailTask. A null body, a non-2xx status and malformed
 * JSON instead call the result callback's onFailed directly, on the thread running onResponse.
 * Each failure path uses a different message: a fixed text for a null body, the HTTP reason phrase
 * for a bad status, and the Gson exception itself for bad JSON.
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

/**
 * Desc: 账户信息获取 Call Back
 */

public class AccountUserCallback implements Callback {

    public final AccountModel accountModel;
    public final Callbacks.ResultCallback callback;

    public AccountUserCallback(AccountModel accountModel, final Callbacks.ResultCallback callback) {
        this.accountModel = accountModel;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        e.printStackTrace();
        ThreadHelper.runInBackground(new AccountUserFailTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            callback.onFailed(new Exception("response.body = null"));
            return;
        }
        if (!response.isSuccessful()) {
            body.close();
            // response.message() is the reason phrase from the status line, which can be empty,
            // for example under HTTP/2.
            callback.onFailed(new Exception(response.message()));
            return;
        }

        String responseStr = body.string();
        AmLog.d("AccountModel", "response.body = " + responseStr);
        try {
            Gson jsonMapper = new Gson();
            Type type = new AccountUserTypeToken2(this).getType();
            UserResponse userResponse = jsonMapper.fromJson(responseStr, type);
            ThreadHelper.runInBackground(new AccountUserResponseTask(this, userResponse));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            callback.onFailed(e);
        }
    }
}
