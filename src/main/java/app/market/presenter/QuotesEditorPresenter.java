/*
 * Presenter that binds the quotes-editor model interface to a StockPageView, adding only a
 * createModel override to BasePresenter.
 */
package app.market.presenter;

import com.evtanix.usstock.mvp.model.QuotesEditorModel;
import com.evtanix.usstock.mvp.model.imodel.IQuotesEditorModel;

import app.mvp.base.BasePresenter;
import app.views.StockPageView;

public class QuotesEditorPresenter
        extends BasePresenter<IQuotesEditorModel, StockPageView> {

    @Override
    public QuotesEditorModel createModel() {
        return null;
    }

}
