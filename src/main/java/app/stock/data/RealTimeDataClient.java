/*
 * Client for real-time data. request builds a default request prepared with a fixed code, this
 * client and the stored request text. A StuffCurveStruct response is parsed into stocks on the
 * receiving thread and handed to a RealTimeDispatch in the background, which calls the
 * SuccessCallback.
 */
package app.stock.data;

import android.text.TextUtils;

import app.core.ThreadHelper;
import app.mvp.callback.SuccessCallback;
import app.net.session.BaseRequest;
import app.net.session.RequestFactory;
import app.fenladex.ResponseData;
import app.util.AmLog;

import com.evtanix.usstock.middleware.session.data.StuffCurveStruct;

import java.util.List;

/**
 * requests real time data for the given request text
 */

public class RealTimeDataClient extends FenlaDexClient {
    public SuccessCallback mCallback;
    public String requestText;

    public RealTimeDataClient(String requestParams) {
        // With no callback, responses are still parsed, but RealTimeDispatch delivers nothing.
        this(requestParams, null);
    }

    public RealTimeDataClient(String requestParams, SuccessCallback callback) {
        this.mCallback = callback;
        this.requestText = requestParams;
    }

    @Override
    public void request() {
        // Null or empty text makes request log and return without sending anything.
        if (TextUtils.isEmpty(requestText)) {
            AmLog.e("RealTimeDataClient", "empty requestText for real time request");
            return;
        }
        BaseRequest request = RequestFactory.build();
        request.prepare(10001, this, requestText);
        request.request();
    }

    @Override
    public void onDataReceived(ResponseData stuffTableStruct) {
        if (!(stuffTableStruct instanceof StuffCurveStruct)) {
            AmLog.e("RealTimeDataClient", "received incompatible type data, require StuffCurveStruct.class");
            return;
        }
        List stocks = parseStocks((StuffCurveStruct) stuffTableStruct);
        // Only delivery moves to the background; the raw struct goes along so its data table can
        // be printed.
        ThreadHelper.runInBackground(new RealTimeDispatch(this, stocks, stuffTableStruct));
    }

    public static SuccessCallback callbackOf(RealTimeDataClient outer) {
        return outer.mCallback;
    }
}
