/*
 * Keeps an optional empty view in step with the list. The observer is moved to each new adapter,
 * and checkIfEmpty shows the empty view only while the list is visible and the adapter has no
 * items.
 */
package com.evtanix.usstock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.NullableRecyclerViewObserver;

/**
 * RecyclerView that shows an empty view while it is visible and its adapter has no items.
 */
public class NullableRecyclerView extends RecyclerView {

    public View emptyView;
    public final NullableRecyclerViewObserver observer = new NullableRecyclerViewObserver(this);

    public NullableRecyclerView(Context context) {
        super(context);
    }

    public NullableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static entry point that rechecks the empty view of the given list.
     */
    public static void onAdapterDataChanged(NullableRecyclerView view) {
        view.checkIfEmpty();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter is
        // followed. A null adapter leaves none registered.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Checked at once because setting an adapter does not itself fire the observer.
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    public final void checkIfEmpty() {
        // Without an empty view or adapter nothing changes, so the empty view keeps its last
        // visibility. A list with no items that is not VISIBLE hides the empty view too.
        if (emptyView != null && getAdapter() != null) {
            emptyView.setVisibility(getAdapter().getItemCount() == 0 && getVisibility() == View.VISIBLE
                    ? View.VISIBLE : View.GONE);
        }
    }
}
