/*
 * Contract for searching stocks by text and type, returning TextData, and for adding one stock to
 * or removing a list of stocks from the watch list.
 */
package com.evtanix.usstock.mvp.model.imodel;

import app.mvp.base.Callbacks;
import app.mvp.callback.DataCallback;
import app.fenladex.TextData;

import com.evtanix.usstock.entity.Stock;

import java.util.List;

/**
 * 股票搜索
 */
public interface ISearchModel extends Callbacks {
    /**
     * Search results come through a DataCallback, while the add and delete methods use a
     * ResultCallback.
     */
    void searchStock(String searchStr,String type,DataCallback<TextData> result);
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
