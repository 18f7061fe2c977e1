/*
 * Contract for live quote subscriptions and quote list loading. Subscribe and unsubscribe take
 * contract ids bundled in a RequestQueryBuilder, and loadQuotesList returns stocks.
 */
package com.evtanix.usstock.mvp.model.imodel;

import app.mvp.base.Callbacks;
import app.mvp.callback.SuccessCallback;
import app.net.session.RequestQueryBuilder;

import com.evtanix.usstock.entity.Stock;

import java.util.List;

public interface IQuotesModel extends Callbacks {
    /**
     * @param dataCallback 数据回调
     */
    void subscribe(RequestQueryBuilder contractIds,SuccessCallback dataCallback);

    /**
     * 取消订阅股票行情
     */
    void unsubscribe(RequestQueryBuilder contractIds);

    /**
     * 请求行情数据
     *
     * @param resultCallback  数据回调
     */
    void loadQuotesList(ResultCallback<List<Stock>> resultCallback);
}
