/*
 * Passes loaded column headers to the view obtained through ColumnsPresenter.viewOf. A failure is
 * ignored, and the view is not told.
 */
package app.market.presenter;

import com.evtanix.usstock.entity.Header;
import com.evtanix.usstock.mvp.model.imodel.IColumnsModel;

import java.util.List;

public class ColumnListCallback implements IColumnsModel.OnLoadColumnListListener {
    public final ColumnsPresenter presenter;

    public ColumnListCallback(ColumnsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<Header> list) {
        ColumnsPresenter.viewOf(presenter).showHeaders(list);
    }

    @Override
    public void onFailed(Exception error) {

    }
}
