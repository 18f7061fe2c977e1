/*
 * Loads the user's quote list over HTTP and starts or stops real-time data through
 * RealTimeDataClient. The list request carries the user ID, the first third-party account and the
 * device ID, and QuotesResponseCallback gets this model with the caller's callback. subscribe and
 * unsubscribe differ only in whether a success callback is passed to the client.
 */
package com.evtanix.usstock.mvp.model;

import app.base.network.http.HttpClientFactory;
import app.base.network.http.request.HttpRequest;
import app.base.network.http.request.HttpSession;
import app.mvp.base.Callbacks;
import app.mvp.callback.SuccessCallback;
import app.market.net.callback.QuotesResponseCallback;
import app.stock.data.RealTimeDataClient;
import app.net.session.RequestQueryBuilder;
import app.stock.name.UserManager;
import app.util.DeviceInfoUtils;

import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.entity.ThirdUser;
import com.evtanix.usstock.mvp.model.imodel.IQuotesModel;

import java.util.List;

public class QuotesModel extends DataTypeModel implements IQuotesModel {
    public static final String TAG = "QuotesModel";

    @Override
    public void loadQuotesList(final Callbacks.ResultCallback<List<Stock>> callback) {
        // With no third-party account, thirdId and thirdIdType are sent as empty strings instead
        // of being left out.
        ThirdUser third = UserManager.getInstance().getFirstThirdAccount();
        String thirdId = third == null ? "" : third.getThirdId();
        String thirdIdType = third == null ? "" : third.getThirdType();

        HttpRequest request = HttpClientFactory.get();
        request.url("http://stock-api.example/mgapinew/index_v2.php");
        HttpSession session = (HttpSession) request;
        session.addParam("op", "query");
        session.addParam("userId", UserManager.getInstance().getUserId());
        session.addParam("thirdId", thirdId);
        session.addParam("thirdIdType", thirdIdType);
        session.addParam("deviceId", DeviceInfoUtils.getDeviceId());
        session.addParam("appName", "NewWay");

        session.buildCall(null).enqueue(new QuotesResponseCallback(this, callback));

    }

    @Override
    public void subscribe(RequestQueryBuilder builder, SuccessCallback successCallback) {
        // A null builder is sent as an empty query string instead of throwing.
        String queryBuilderStr = builder == null ? "" : builder.toString();
        new RealTimeDataClient(queryBuilderStr, successCallback)
                .request();
    }

    @Override
    public void unsubscribe(RequestQueryBuilder builder) {
        String queryBuilderStr = builder == null ? "" : builder.toString();
        // Built without a success callback, which is the only difference from subscribe.
        new RealTimeDataClient(queryBuilderStr)
                .request();
    }

}
