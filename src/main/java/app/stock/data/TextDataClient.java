/*
 * Client for text requests that registers itself and sends a typed request with query parameters
 * and the GB18030 charset set on it, passing a TextData response to the DataCallback. It
 * implements Requester directly rather than extending FenlaDexClient. Other response types are
 * logged and reported as a failure through TextDataErrorNotifier.
 */
package app.stock.data;

import app.core.ThreadHelper;
import app.mvp.callback.DataCallback;
import app.net.Requester;
import app.net.FenlaDexRegistry;
import app.net.session.BaseRequest;
import app.net.session.RequestFactory;
import app.net.session.RequestQueryBuilder;
import app.fenladex.ResponseData;
import app.fenladex.TextData;
import app.util.AmLog;

import java.nio.charset.Charset;

/**
 * for text requests, decoded as GB18030
 */

public class TextDataClient implements Requester {
    public DataCallback mCallback;
    public int requestId;
    public BaseRequest requestHandle;

    public TextDataClient(int request, RequestQueryBuilder query, DataCallback callback) {
        this.mCallback = callback;
        String params = (query == null) ? "" : query.toString();
        requestId = FenlaDexRegistry.register(this);
        requestHandle = RequestFactory.buildWithType(request);
        requestHandle.setClientId(requestId);
        requestHandle.setRequestParams(params);
        // Set on the same handle after the parameters; Charset.forName throws if the runtime lacks
        // this charset.
        requestHandle.charset(Charset.forName("GB18030"));
    }

    @Override
    public void request() {
        requestHandle.request();
    }

    @Override
    public void onDataReceived(ResponseData stuffTableStruct) {
        if (!(stuffTableStruct instanceof TextData)) {
            AmLog.e("TextDataClient", "received incompatible type data, require StuffTextStruct.class");
            // Failure goes through a separate task, while success below runs on the receiving
            // thread.
            ThreadHelper.execute(new TextDataErrorNotifier(this));
            return;
        }

        if (mCallback != null) {
            mCallback.onSuccess((TextData) stuffTableStruct);
        }
    }

    public static DataCallback callbackOf(TextDataClient outer) {
        return outer.mCallback;
    }
}
