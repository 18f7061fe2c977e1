/*
 * Turns the presenter's save outcome into onSaveFinished(true) or onSaveFinished(false) on the
 * editor fragment's columnsListener; the failure's exception is not passed on.
 */
package app.account;

import app.views.ActionListeners;

public class SaveResultCallback implements ActionListeners.ActionListener {

    private final EditorColumnsFragment fragment;

    public SaveResultCallback(EditorColumnsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.columnsListener.onSaveFinished(true);
    }

    @Override
    public void onFailed(Exception exception) {
        fragment.columnsListener.onSaveFinished(false);
    }


}
