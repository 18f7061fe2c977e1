/*
 * Client that registers itself, sends a typed request with query parameters and turns a
 * StuffCurveStruct response into a Stock list through parseStocks for the DataCallback. A response
 * of any other type is logged and dropped without calling the callback.
 */
package app.stock.data;

import app.net.FenlaDexRegistry;
import app.net.session.BaseRequest;
import app.net.session.RequestFactory;
import app.net.session.RequestQueryBuilder;
import app.mvp.callback.DataCallback;
import app.fenladex.ResponseData;
import app.util.AmLog;

import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.middleware.session.data.StuffCurveStruct;

import java.util.List;

/**
 * Request with market query, response Stock List
 * only StuffCurveStruct, convert to List<Stock> for return
 */

public class CommonDataClient extends FenlaDexClient {
    public DataCallback mCallback;
    public int requestId;
    public BaseRequest requestHandle;

    public CommonDataClient(int request, RequestQueryBuilder builder, DataCallback callback) {
        this.mCallback = callback;
        // A null builder sends empty parameters.
        String params = (builder == null) ? "" : builder.toString();
        requestId = FenlaDexRegistry.register(this);
        requestHandle = RequestFactory.buildWithType(request);
        requestHandle.setClientId(requestId);
        requestHandle.setRequestParams(params);
    }

    @Override
    public void request() {
        requestHandle.request();
    }

    @Override
    public void onDataReceived(ResponseData stuffTableStruct) {
        if (!(stuffTableStruct instanceof StuffCurveStruct)) {
            AmLog.e("CommonDataClient", "received incompatible type data, require StuffCurveStruct.class");
            return;
        }
        // With a null callback the response is still type-checked but never parsed.
        if (mCallback != null) {
            List<Stock> stocks = parseStocks((StuffCurveStruct) stuffTableStruct);
            // The callback runs on whatever thread delivered the response; nothing is posted to
            // another thread here, unlike RealTimeDataClient.
            mCallback.onSuccess(stocks);
        }
    }
}
