/*
 * Presenter for the contact page. It only creates its ContactUsModel and issues no requests of its
 * own.
 */
package app.market.presenter;

import app.mvp.base.BasePresenter;
import app.views.StockCommonView;
import app.views.TradeMarker;
import com.evtanix.usstock.mvp.model.ContactUsModel;
import com.evtanix.usstock.mvp.model.imodel.IContactUsModel;

public class ContactUsPresenter extends BasePresenter<IContactUsModel, StockCommonView> implements TradeMarker {

    @Override
    public IContactUsModel createModel() {
        return new ContactUsModel();
    }
}
