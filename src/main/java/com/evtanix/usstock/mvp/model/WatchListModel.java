/*
 * Sends watch-list requests to one remote endpoint to load the list, delete entries and save a new
 * order. Each public method builds a fresh request from HttpClientFactory and casts it to
 * HttpSession to attach form parameters. It then enqueues the call with a callback object that
 * receives this model and the caller's callback. The two private helpers turn a list of
 * DraggableData into comma-separated strings, keeping only Stock items: deleting uses stock codes
 * and reordering uses ids. Loading and deleting also send the user id and the first third-party
 * account's id and type, while reordering sends only the device id and app name.
 */
package com.evtanix.usstock.mvp.model;

import android.text.TextUtils;

import app.base.network.http.request.HttpRequest;
import app.base.network.http.HttpClientFactory;
import app.stock.name.UserManager;
import app.market.net.callback.WatchListLoadCallback;
import app.market.net.callback.WatchListDeleteCallback;
import app.market.net.callback.WatchListExchangeCallback;
import app.util.DeviceInfoUtils;
import app.base.network.http.request.HttpSession;

import com.evtanix.usstock.entity.DraggableData;
import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.entity.ThirdUser;
import com.evtanix.usstock.mvp.model.imodel.IWatchListModel;

import java.util.List;

public class WatchListModel implements IWatchListModel {
    public static final String TAG = "WatchListModel";

    /**
     * Joins the ids of the Stock items in list order, skipping other DraggableData kinds, with a
     * comma only between entries; for example a non-Stock item, then stock id 5, then stock id 9
     * gives "5,9". Null, empty or Stock-free input returns an empty string.
     */
    private String getStockCodeIdListStr(List<DraggableData> stockList) {
        StringBuilder stringBuilder = new StringBuilder();
        if (stockList == null || stockList.size() == 0) {
            return stringBuilder.toString();
        }
        DraggableData stock;
        for (int i = 0; i < stockList.size(); i++) {
            stock = stockList.get(i);
            if (stock instanceof Stock) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(((Stock) stock).getId());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Works like the id join above but with stock codes, so stocks with codes AAPL and MSFT give
     * "AAPL,MSFT".
     */
    private String getStockCodeListStr(List<DraggableData> stockList) {
        StringBuilder stringBuilder = new StringBuilder();
        if (stockList == null || stockList.size() == 0) {
            return stringBuilder.toString();
        }
        DraggableData stock;
        for (int i = 0; i < stockList.size(); i++) {
            stock = stockList.get(i);
            if (stock instanceof Stock) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(((Stock) stock).getStockCode());
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public void deleteWatchList(List<DraggableData> list, OnDeleteWatchListCallback callback) {
        String stockCodeStr = getStockCodeListStr(list);
        // With no Stock in the list, no request is sent and the callback is never invoked.
        if (TextUtils.isEmpty(stockCodeStr)) {
            return;
        }

        //用户的三方id及remark
        String thirdUserId = "";
        String rimarks = "";
        ThirdUser thirdUser = UserManager.getInstance().getFirstThirdAccount();
        // Without a linked third-party account, both third-party parameters are sent as empty
        // strings.
        if (thirdUser != null) {
            thirdUserId = thirdUser.getThirdId();
            rimarks = thirdUser.getThirdType();
        }

        HttpRequest request = HttpClientFactory.get();
        request.url("https://watchlist.example/mgapinew/index_v2.php");
        // putParam and newCall are called through HttpSession, so the object from the factory must
        // be that type at runtime, or this cast throws ClassCastException.
        HttpSession session = (HttpSession) request;
        session.putParam("userId", UserManager.getInstance().getUserId());
        session.putParam("thirdId", thirdUserId);
        session.putParam("thirdIdType", rimarks);
        session.putParam("deviceId", DeviceInfoUtils.getDeviceId());
        session.putParam("appName", "NewWay");
        session.putParam("op", "del");
        session.putParam("stockCode", stockCodeStr);

        session.newCall(null)
                .enqueue(new WatchListDeleteCallback(this, callback));
    }

    @Override
    public void exchangeWatchListOrder(List<DraggableData> list, OnExchangeOrderCallback callback) {
        // No emptiness check runs here, so the sequence is sent even when the list holds no Stock.
        String stockCodeIdStr = getStockCodeIdListStr(list);

        HttpRequest request = HttpClientFactory.get();
        request.url("https://watchlist.example/mgapinew/index_v2.php");
        HttpSession session = (HttpSession) request;
        session.putParam("deviceId", DeviceInfoUtils.getDeviceId());
        session.putParam("appName", "NewWay");
        session.putParam("op", "edit");
        // seqList carries the ids in the list's current order, and that order is how the new
        // arrangement reaches the server.
        session.putParam("seqList", stockCodeIdStr);

        session.newCall(null)
                .enqueue(new WatchListExchangeCallback(this, callback));
    }

    @Override
    public void requestWatchList(OnLoadWatchListCallback callback) {
        //用户的三方id及remark
        String thirdUserId = "";
        String rimarks = "";
        ThirdUser thirdUser = UserManager.getInstance().getFirstThirdAccount();
        if (thirdUser != null) {
            thirdUserId = thirdUser.getThirdId();
            rimarks = thirdUser.getThirdType();
        }

        HttpRequest request = HttpClientFactory.get();
        request.url("https://watchlist.example/mgapinew/index_v2.php");
        HttpSession session = (HttpSession) request;
        // The op parameter selects the action on the shared endpoint: query here, del for deleting
        // and edit for reordering.
        session.putParam("op", "query");
        session.putParam("userId", UserManager.getInstance().getUserId());
        session.putParam("thirdId", thirdUserId);
        session.putParam("thirdIdType", rimarks);
        session.putParam("deviceId", DeviceInfoUtils.getDeviceId());
        session.putParam("appName", "NewWay");

        session.newCall(null).enqueue(new WatchListLoadCallback(this, callback));

    }
}
