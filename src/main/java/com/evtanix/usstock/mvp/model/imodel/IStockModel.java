package com.evtanix.usstock.mvp.model.imodel;

import app.mvp.base.Callbacks;

import com.evtanix.usstock.entity.Stock;

import java.util.List;

/**
 * 股票相关请求，包括加自选，删除自选股等
 */
public interface IStockModel extends Callbacks {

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
