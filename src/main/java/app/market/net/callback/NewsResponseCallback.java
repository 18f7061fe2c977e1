/*
 * Turns the reply to a news request into a single ResultCallback call. Everything runs on the
 * thread that invokes these OkHttp methods, with no ThreadHelper hop. A 2xx reply with a body is
 * parsed into WenCaiResponse<NewsData>, and its data goes to onSuccess. A transport error, a bad
 * status, a missing body, a null parse, or a read or syntax error goes to onFailed instead.
 */
package app.market.net.callback;

import app.mvp.base.Callbacks.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evtanix.usstock.entity.NewsData;
import com.evtanix.usstock.entity.base.WenCaiResponse;
import com.evtanix.usstock.mvp.model.NewsModel;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NewsResponseCallback implements Callback {

    public final NewsModel model;

    public final ResultCallback callback;

    public NewsResponseCallback(NewsModel model, ResultCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        callback.onFailed(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A non-2xx status closes the response and reports onFailed.
        if (!response.isSuccessful()) {
            response.close();
            callback.onFailed(new Exception("response code = " + response.code()));
            return;
        }

        // The body check comes after the status check, so a non-2xx reply without a body still
        // reports its code.
        if (response.body() == null) {
            callback.onFailed(new Exception("response.body = null"));
            return;
        }

        try {
            Gson mapper = new Gson();
            Type typeToken = new NewsResponseTypeToken(this).getType();
            // The body is read inside the try, so an IOException while reading it is caught below
            // and reported rather than thrown from onResponse.
            WenCaiResponse<NewsData> body = mapper.fromJson(response.body().string(), typeToken);
            // fromJson returns null when the body holds no JSON value, which is reported as a
            // failure.
            if (body == null) {
                callback.onFailed(new Exception("wenCaiResponse = null"));
                return;
            }

            // getData() is passed on as it is, including when it is null.
            callback.onSuccess(body.getData());
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
            callback.onFailed(ex);
        } catch (IOException ex) {
            ex.printStackTrace();
            callback.onFailed(ex);
        }
    }

}
