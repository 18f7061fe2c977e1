/*
 * Feeds the search landing page. Recently viewed stocks come synchronously from
 * RecentStockManager. Popular collections come from an asynchronous GET whose reply EquityCallback
 * passes on.
 */
package com.evtanix.usstock.mvp.model;

import app.base.network.http.HttpClientFactory;
import app.base.network.http.request.HttpRequest;
import app.base.network.http.request.HttpSession;
import app.market.net.callback.EquityCallback;
import app.stock.name.RecentStockManager;
import app.util.DeviceInfoUtils;

import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.mvp.model.imodel.IEquityModel;

import java.util.List;

/**
 * Landing page of the search screen: the popular collections come from the server, the recently
 * viewed stocks from the local search_stock store.
 */
public class EquityModel implements IEquityModel {

    @Override
    public void getRecentlyViewedStockList(ResultCallback<List<Stock>> resultCallback) {
        // The callback runs before this method returns, on the caller's thread.
        resultCallback.onSuccess(RecentStockManager.getInstance().getRecentStocks());
    }

    @Override
    public void getPopularCollections(ResultCallback<List<Stock>> resultCallback) {
        HttpRequest request = HttpClientFactory.get();
        // The query carries op=query, the device id and appName=NewWay. The result reaches
        // resultCallback only through EquityCallback.
        request.url("http://stock-api.example/pangu/get_hot_stock_list");
        HttpSession session = (HttpSession) request;
        session.addParam("op", "query");
        session.addParam("deviceId", DeviceInfoUtils.getDeviceId());
        session.addParam("appName", "NewWay");
        session.buildCall(null).enqueue(new EquityCallback(this, resultCallback));
    }
}
