/*
 * Presenter for a HeaderListView that loads and saves the column list through the IColumnsModel
 * built by createModel. Loading passes the view's context and a ColumnListCallback bound to this
 * presenter, while saving wraps the caller's listener in a SaveColumnListener so model results
 * reach it.
 */
package app.market.presenter;

import app.mvp.base.BasePresenter;
import app.mvp.base.BaseView;
import app.views.ActionListeners;
import app.views.HeaderListView;

import com.evtanix.usstock.entity.DraggableData;
import com.evtanix.usstock.mvp.model.ColumnsModel;
import com.evtanix.usstock.mvp.model.imodel.IColumnsModel;

import java.util.List;

public class ColumnsPresenter extends BasePresenter<IColumnsModel, HeaderListView> implements ActionListeners {
    /**
     * Lets callback classes outside this presenter reach its view.
     */
    public static HeaderListView viewOf(ColumnsPresenter outer) {
        return outer.getView();
    }

    public void loadColumns() {
        getModel().loadColumnList(getView().getContext(), new ColumnListCallback(this));
    }

    public void start() {
        loadColumns();
    }

    @Override
    public IColumnsModel createModel() {
        return new ColumnsModel();
    }

    public void saveColumns(List<DraggableData> columns, ActionListener listener) {
        getModel().saveColumnModification(getView().getContext(), columns, new SaveColumnListener(this, listener));
    }
}
