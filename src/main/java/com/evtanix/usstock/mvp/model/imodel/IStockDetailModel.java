/*
 * Contract for the stock detail screen to add one stock to the watch list or remove several, with
 * a ResultCallback reporting each outcome.
 */
package com.evtanix.usstock.mvp.model.imodel;

import app.mvp.base.Callbacks;

import com.evtanix.usstock.entity.Stock;

import java.util.List;

public interface IStockDetailModel extends Callbacks {
    /**
     * 加自选
     *
     * @param stock 股票
     */
    void addStock(final Stock stock, ResultCallback resultCallback);

    /**
     * 删除自选
     *
     * @param stockList 股票列表
     */
    void deleteStockList(final List<Stock> stockList, ResultCallback resultCallback);
}
