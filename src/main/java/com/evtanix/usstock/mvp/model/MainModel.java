package com.evtanix.usstock.mvp.model;

import app.mvp.callback.DataCallback;
import app.net.session.RequestQueryBuilder;
import app.stock.data.ResDataClient;

import com.evtanix.usstock.mvp.model.imodel.IMainModel;

public class MainModel implements IMainModel {
    /**
     * Socket request id of the stock-name files of one market.
     */
    public static final int STOCK_NAME_REQUEST = 1500;

    /**
     * Downloads the name files of market url (168 or 184) over the quote socket; index is the
     * version text of the local files. The result is BinaryData.
     */
    @Override
    public void requestStockName(String url, String index, DataCallback callback) {
        RequestQueryBuilder builder = new RequestQueryBuilder();
        builder.setMarket(url);
        builder.setStockNameVersion(index);
        new ResDataClient(STOCK_NAME_REQUEST, builder, callback).request();
    }
}
