/*
 * Client for resource requests that registers itself, sends a typed request with query parameters
 * and passes a BinaryData response to the DataCallback. A response of any other type is logged and
 * reported as a failure through ResDataErrorNotifier on ThreadHelper, so success runs on the
 * receiving thread while failure arrives from that separate task.
 */
package app.stock.data;

import app.core.ThreadHelper;
import app.mvp.callback.DataCallback;
import app.net.FenlaDexRegistry;
import app.net.session.BaseRequest;
import app.net.session.RequestFactory;
import app.net.session.RequestQueryBuilder;
import app.fenladex.BinaryData;
import app.fenladex.ResponseData;
import app.util.AmLog;

/**
 * for resource requests, response BinaryData
 */

public class ResDataClient extends FenlaDexClient {
    public DataCallback mCallback;
    public int requestId;
    public BaseRequest requestHandle;

    public ResDataClient(int request, RequestQueryBuilder query, DataCallback callback) {
        this.mCallback = callback;
        // A null query sends empty parameters.
        String params = (query == null) ? "" : query.toString();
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
        if (!(stuffTableStruct instanceof BinaryData)) {
            AmLog.e("ResDataClient", "received incompatible type data, require StuffResourceStruct.class");
            ThreadHelper.execute(new ResDataErrorNotifier(this));
            return;
        }

        // A null callback drops successful data without notice.
        if (mCallback != null) {
            mCallback.onSuccess((BinaryData) stuffTableStruct);
        }
    }

    public static DataCallback callbackOf(ResDataClient outer) {
        return outer.mCallback;
    }
}
