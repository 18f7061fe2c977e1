/*
 * Adapts the model's save-columns result to the caller's ActionListener: success is forwarded as
 * is, and failure is printed and then forwarded with the same exception.
 */
package app.market.presenter;

import app.views.ActionListeners;

import com.evtanix.usstock.mvp.model.imodel.IColumnsModel;

/**
 * OnSaveColumnModificationListener -> ActionListeners.ActionListener
 */

public class SaveColumnListener implements IColumnsModel.OnSaveColumnModificationListener {
    public final ColumnsPresenter outer;
    public final ActionListeners.ActionListener listener;

    public SaveColumnListener(ColumnsPresenter outer, ActionListeners.ActionListener listener) {
        this.outer = outer;
        // Both result methods call this listener directly, so it must be non-null.
        this.listener = listener;
    }

    @Override
    public void onFailed(Exception e) {
        e.printStackTrace();
        listener.onFailed(e);
    }

    @Override
    public void onSuccess() {
        listener.onSuccess();
    }
}
