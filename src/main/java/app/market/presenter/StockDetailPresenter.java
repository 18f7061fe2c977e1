/*
 * Adds or removes a single stock from the detail page through the detail model. Each call passes a
 * callback bound to this presenter and that stock.
 */
package app.market.presenter;

import app.mvp.base.BasePresenter;
import app.views.ProfileMarker;
import app.views.StockActionView;
import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.mvp.model.StockDetailModel;
import com.evtanix.usstock.mvp.model.imodel.IStockDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：股票详情页面的Presenter类
 */
public class StockDetailPresenter extends BasePresenter<IStockDetailModel, StockActionView> implements ProfileMarker {

    @Override
    public IStockDetailModel createModel() {
        return new StockDetailModel();
    }

    public void addStock(Stock stock) {
        // A null stock is ignored, and no request is made.
        if (stock == null) {
            return;
        }
        getModel().addStock(stock, new StockActionCallback(this, stock));
    }

    public void deleteStock(Stock stock) {
        // The model deletes lists, so the single stock is wrapped in a one-element list.
        List<Stock> list = new ArrayList<Stock>();
        list.add(stock);
        getModel().deleteStockList(list, new StockDeleteCallback(this, stock));
    }

}
