/*
 * Contract for two stock lists, recently viewed stocks and popular collections, each delivered as
 * a List of Stock through a ResultCallback.
 */
package com.evtanix.usstock.mvp.model.imodel;

import app.mvp.base.Callbacks;

import com.evtanix.usstock.entity.Stock;

import java.util.List;

public interface IEquityModel extends Callbacks {

    /**
     * @param resultCallback  数据回调
     */
    void getRecentlyViewedStockList(ResultCallback<List<Stock>> resultCallback);


    /**
     * @param resultCallback  数据回调
     */
    void getPopularCollections(ResultCallback<List<Stock>> resultCallback);

}
