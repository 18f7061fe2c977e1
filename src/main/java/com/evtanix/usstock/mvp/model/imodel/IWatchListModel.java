/*
 * Contract implemented by WatchListModel for loading, deleting and reordering the watch list, with
 * a separate callback interface for each operation.
 */
package com.evtanix.usstock.mvp.model.imodel;

import app.mvp.base.Callbacks;

import com.evtanix.usstock.entity.DraggableData;
import com.evtanix.usstock.entity.Stock;

import java.util.List;

public interface IWatchListModel extends Callbacks {
    void requestWatchList(OnLoadWatchListCallback callback);
    void deleteWatchList(List<DraggableData> dataList, OnDeleteWatchListCallback callback);
    void exchangeWatchListOrder(List<DraggableData> stockList,OnExchangeOrderCallback callback);

    /**
     * Only loading returns data; the delete and reorder callbacks just signal success or carry the
     * failure exception.
     */
    interface OnLoadWatchListCallback {
        void onSuccess(List<Stock> list);

        void onFailed(Exception e);
    }

    interface OnDeleteWatchListCallback{
        void onSuccess();
        void onFailed(Exception e);
    }

    interface OnExchangeOrderCallback{
        void onSuccess();
        void onFailed(Exception e);
    }
}
