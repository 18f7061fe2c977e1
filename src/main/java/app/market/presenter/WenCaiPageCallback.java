/*
 * Receives one WenCai page for MarketsPresenter, stores it cut to the requested page size, and
 * requests it as BOARD_DATA_TYPE, which onDataReady shows as a group update. On failure it prints
 * the trace and hides loading.
 */
package app.market.presenter;

import com.evtanix.usstock.entity.WenCaiStock;

import app.mvp.base.Callbacks;

import java.util.List;

public class WenCaiPageCallback implements Callbacks.ResultCallback<List<WenCaiStock>> {

    private final int pageSize;
    private final MarketsPresenter presenter;

    WenCaiPageCallback(MarketsPresenter presenter, int pageSize) {
        this.presenter = presenter;
        this.pageSize = pageSize;
    }

    @Override
    public void onSuccess(List<WenCaiStock> data) {
        presenter.refreshWenCaiPage(data, this.pageSize, MarketsPresenter.BOARD_DATA_TYPE);
    }

    @Override
    public void onFailed(Exception error) {
        error.printStackTrace();
        presenter.getView().hideLoading();
    }
}
