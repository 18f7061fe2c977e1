/*
 * Handles the HTTP reply to an AI-assistant request. A 2xx body is read as text, logged under the
 * AIAssistantModel tag, and parsed with Gson into USResponse<AIAssistantData> through
 * AIAssistantTypeToken. The parsed result goes to AIAssistantDataRunnable, which chooses between
 * onSuccess and onFailed. Transport errors, bad status codes and syntax errors are also posted
 * with ThreadHelper.execute, so the ResultCallback is never called directly from onResponse or
 * onFailure.
 */
package app.market.net.callback;

import app.core.ThreadHelper;
import app.mvp.base.Callbacks.ResultCallback;
import app.util.AmLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evtanix.usstock.entity.AIAssistantData;
import com.evtanix.usstock.entity.base.USResponse;
import com.evtanix.usstock.mvp.model.AIAssistantModel;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Transport failures, a non-2xx status and parse errors reach callback's onFailed on the main
 * thread; a missing body is not reported.
 */
public class AIAssistantCallback implements Callback {

    public final AIAssistantModel model;

    public final ResultCallback callback;

    public AIAssistantCallback(AIAssistantModel model, ResultCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        ThreadHelper.execute(() -> callback.onFailed(e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.body() == null) {
            return;
        }
        // isSuccessful holds only for codes 200 to 299. For example, a 404 reply is closed and
        // reported as "HTTP 404".
        if (!response.isSuccessful()) {
            response.close();
            ThreadHelper.execute(() -> callback.onFailed(new Exception("HTTP " + response.code())));
            return;
        }
        // string() reads the whole body and closes it, and it can be called only once. json is
        // therefore the single copy, used for both logging and parsing.
        String json = response.body().string();
        AmLog.debug("AIAssistantModel", "response.body = " + json);

        Gson mapper = new Gson();
        Type typeToken = new AIAssistantTypeToken(this).getType();
        try {
            // fromJson can return null when the body holds no JSON value; the runnable turns a
            // null response into onFailed.
            USResponse<AIAssistantData> aiResponse = mapper.fromJson(json, typeToken);
            // Parsing runs here; the data null check and delivery run via ThreadHelper.
            ThreadHelper.execute(new AIAssistantDataRunnable(this, aiResponse));
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
            AmLog.error("AIAssistantModel", "invalid response:" + json);
            ThreadHelper.execute(() -> callback.onFailed(ex));
        }
    }

}
