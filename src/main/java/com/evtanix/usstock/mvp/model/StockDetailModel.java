/*
 * Adds one stock to, or deletes several stocks from, the user's stock list on the server with GET
 * requests to one endpoint, told apart by op. Both requests send the user ID, the first
 * third-party account and the device ID. Add results go to StockDetailCallback and delete results
 * to StockDetailResponseCallback, each given this model and the caller's callback. The request
 * parameters match those built in SearchModel and StockModel.
 */
package com.evtanix.usstock.mvp.model;

import android.text.TextUtils;

import app.base.network.http.HttpClientFactory;
import app.base.network.http.request.HttpRequest;
import app.base.network.http.request.HttpSession;
import app.mvp.base.Callbacks;
import app.market.net.callback.StockDetailCallback;
import app.market.net.callback.StockDetailResponseCallback;
import app.stock.name.UserManager;
import app.util.DeviceInfoUtils;

import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.entity.ThirdUser;
import com.evtanix.usstock.mvp.model.imodel.IStockDetailModel;

import java.util.List;

public class StockDetailModel implements IStockDetailModel {
    public static final String TAG = "StockDetailModel";

    @Override
    public void addStock(Stock stock, Callbacks.ResultCallback callback) {
        // With no third-party account, both third fields are sent as empty strings; stock must be
        // non-null because its fields are read directly.
        ThirdUser third = UserManager.getInstance().getFirstThirdAccount();
        String thirdId = third == null ? "" : third.getThirdId();
        String thirdIdType = third == null ? "" : third.getThirdType();

        HttpRequest request = HttpClientFactory.get();
        request.url("http://stock-api.example/mgapinew/index_v2.php");
        HttpSession session = (HttpSession) request;
        session.addParam("op", "add");
        session.addParam("userId", UserManager.getInstance().getUserId());
        session.addParam("thirdId", thirdId);
        session.addParam("thirdIdType", thirdIdType);
        session.addParam("deviceId", DeviceInfoUtils.getDeviceId());
        session.addParam("stockCode", stock.getStockCode());
        session.addParam("stockName", stock.getStockName());
        session.addParam("stockMarket", stock.getStockMarket());
        session.addParam("appName", "NewWay");

        session.buildCall(null).enqueue(new StockDetailCallback(this, callback));
    }

    @Override
    public void deleteStockList(List<Stock> stockList, Callbacks.ResultCallback callback) {
        String stockCodeListStr = getStockCodeListStr(stockList);
        // An empty code string, from a null or empty list, skips the request and never calls the
        // callback.
        if (TextUtils.isEmpty(stockCodeListStr)) {
            return;
        }

        ThirdUser third = UserManager.getInstance().getFirstThirdAccount();
        String thirdId = third == null ? "" : third.getThirdId();
        String thirdIdType = third == null ? "" : third.getThirdType();

        HttpRequest request = HttpClientFactory.get();
        request.url("http://stock-api.example/mgapinew/index_v2.php");
        HttpSession session = (HttpSession) request;
        session.addParam("userId", UserManager.getInstance().getUserId());
        session.addParam("thirdId", thirdId);
        session.addParam("thirdIdType", thirdIdType);
        session.addParam("deviceId", DeviceInfoUtils.getDeviceId());
        session.addParam("appName", "NewWay");
        session.addParam("op", "del");
        // stockCode holds every code in one comma-separated value, so all of them go in a single
        // request.
        session.addParam("stockCode", stockCodeListStr);

        session.buildCall(null).enqueue(new StockDetailResponseCallback(this, callback));
    }


    private String getStockCodeListStr(List<Stock> stockList) {
        StringBuilder builder = new StringBuilder();
        // Null or empty input returns an empty string.
        if (stockList == null || stockList.size() == 0) {
            return builder.toString();
        }

        // Joins codes with commas and none after the last, e.g. codes A, B and C give A,B,C.
        for (int i = 0; i < stockList.size(); i++) {
            builder.append(stockList.get(i).getStockCode());
            if (i != (stockList.size() - 1)) {
                builder.append(",");
            }
        }

        return builder.toString();
    }
}
