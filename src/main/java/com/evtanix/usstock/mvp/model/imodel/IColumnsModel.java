/*
 * Contract for loading the table's column headers and for saving a changed column arrangement.
 * Both methods need a Context and report back through the listener interfaces declared here.
 */
package com.evtanix.usstock.mvp.model.imodel;

import android.content.Context;

import app.mvp.base.Callbacks;

import com.evtanix.usstock.entity.DraggableData;
import com.evtanix.usstock.entity.Header;

import java.util.List;

public interface IColumnsModel extends Callbacks {
    void loadColumnList(Context context, OnLoadColumnListListener listener);

    /**
     * The columns arrive as DraggableData, the same draggable item type the watch list uses.
     */
    void saveColumnModification(Context context, List<DraggableData> originalColumns, OnSaveColumnModificationListener listener);

    interface OnLoadColumnListListener {
        void onSuccess(List<Header> list);
        void onFailed(Exception e);
    }

    interface OnSaveColumnModificationListener {
        void onSuccess();
        void onFailed(Exception e);
    }
}
