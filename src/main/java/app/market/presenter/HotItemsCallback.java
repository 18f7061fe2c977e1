/*
 * Handles the hot item stock list. On success it stores the list on the MarketsPresenter and, when
 * a model is present, asks the presenter for stock data for that list; on failure it only hides
 * the loading indicator on the view.
 */
package app.market.presenter;

import app.mvp.callback.DataCallback;
import app.util.AmLog;
import app.views.GroupedStockView;

import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.mvp.model.DataTypeModel;

import java.util.List;

/**
 * DataCallback<List<Stock>> -> MarketsPresenter.requestStockData, GroupedStockView on failure
 * for the hot item stock list
 */

public class HotItemsCallback implements DataCallback<List<Stock>> {
    public final MarketsPresenter outer;

    public HotItemsCallback(MarketsPresenter outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(List<Stock> dataList) {
        // The list is stored before the model check, so it is kept even when no data request
        // follows.
        MarketsPresenter.setStockList(outer, dataList);
        AmLog.d("MarketsPresener", "getHotItemStockList, current thread is " + Thread.currentThread().getName());
        if (MarketsPresenter.modelForHotList(outer) != null) {
            int num = 3;
            // The model is cast to DataTypeModel, so a model of any other type throws
            // ClassCastException here.
            String dataTypeArrayStr = ((DataTypeModel) MarketsPresenter.modelForTopMover(outer)).getAllDataTypeArrayStr();
            outer.requestStockData(dataList, dataTypeArrayStr, num);
        }
    }

    @Override
    public void onFailed(Exception ignored) {
        ((GroupedStockView) MarketsPresenter.viewForBoard(outer)).hideLoading();
    }
}
