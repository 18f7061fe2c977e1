/*
 * Handles the top mover stock list. On success, when a model is present, it reads the top mover
 * data type string from the model and asks the MarketsPresenter for stock data for the list;
 * failures are only printed.
 */
package app.market.presenter;

import app.mvp.callback.DataCallback;
import app.util.AmLog;

import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.mvp.model.imodel.IMarketsModel;

import java.util.List;

/**
 * DataCallback<List<Stock>> -> MarketsPresenter.requestStockData
 * for the top mover list
 */

public class TopMoversCallback implements DataCallback<List<Stock>> {
    public final MarketsPresenter outer;

    public TopMoversCallback(MarketsPresenter outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(List<Stock> dataList) {
        AmLog.d("MarketsPresener", "getTopMoverList, " + "current thread is " + Thread.currentThread().getName());
        if (MarketsPresenter.modelForWenCai(outer) != null) {
            // The model is cast to IMarketsModel here, and the third argument passed is 1 where
            // HotItemsCallback passes 3.
            String dataTypeArrayStr = ((IMarketsModel) MarketsPresenter.modelForPage(outer)).getTopMoverDataTypeStr();
            outer.requestStockData(dataList, dataTypeArrayStr, 1);
        }
    }

    @Override
    public void onFailed(Exception e) {
        e.printStackTrace();
    }
}
