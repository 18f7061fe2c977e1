/*
 * Receives an OkHttp reply, parses its JSON body into UserResponse<User> through
 * AccountFindPwdTypeToken, and passes the result to AccountModel.handleUserResponseOnUI inside an
 * AccountFindPwdResponseTask run by ThreadHelper. Transport errors and malformed JSON reach the
 * result callback through AccountFindPwdFailTask. A non-2xx status, a null parse or a reply
 * without data calls onFailed directly on the thread running onResponse. A null body ends the call
 * with no notification.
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

public class AccountFindPwdCallback implements Callback {

    /**
     * Model whose handleUserResponseOnUI gets the parsed reply; AccountFindPwdResponseTask reads
     * it from here.
     */
    public final AccountModel accountModel;
    public final Callbacks.ResultCallback callback;

    public AccountFindPwdCallback(AccountModel accountModel, final Callbacks.ResultCallback callback) {
        this.accountModel = accountModel;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        e.printStackTrace();
        // Sending the error through a task makes onFailed run through
        // ThreadHelper.runInBackground, as on the success path.
        ThreadHelper.runInBackground(new AccountFindPwdFailTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return;
        }

        if (!response.isSuccessful()) {
            body.close();
            // A non-2xx reply is reported directly on this thread with a message-less Exception,
            // unlike the task-based transport path.
            callback.onFailed(new Exception());
            return;
        }

        // string() reads the whole body into memory and closes it, so the body needs no separate
        // close after this point.
        String responseStr = body.string();
        AmLog.d("AccountModel", "find pwd response.body = " + responseStr);
        try {
            Gson jsonMapper = new Gson();
            // The token subclass captures UserResponse<User>, so Gson builds a typed data field
            // instead of a generic map.
            Type type = new AccountFindPwdTypeToken(this).getType();
            UserResponse userResponse = jsonMapper.fromJson(responseStr, type);
            // A reply that parses but has no data, or an empty body for which Gson returns null,
            // is treated as a failure.
            if(userResponse == null || userResponse.getData() == null) {
                callback.onFailed(new Exception());
                return;
            }
            AmLog.d("AccountModel", "userResponse = " + userResponse);
            ThreadHelper.runInBackground(new AccountFindPwdResponseTask(this, userResponse));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // The Gson error is wrapped in an IOException because the fail task holds only that
            // type.
            ThreadHelper.runInBackground(new AccountFindPwdFailTask(this, new IOException(e)));
        }
    }
}
