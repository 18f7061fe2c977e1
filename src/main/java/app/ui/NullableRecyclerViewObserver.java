/*
 * Listens to a RecyclerView adapter and, on a full change, an insert, a move or a removal, calls
 * NullableRecyclerView.onAdapterDataChanged for the view passed to the constructor.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.usstock.view.NullableRecyclerView;

public class NullableRecyclerViewObserver extends RecyclerView.AdapterDataObserver {
    public final NullableRecyclerView recyclerView;

    public NullableRecyclerViewObserver(NullableRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // The range arguments are not passed on, so the view only learns that its data changed,
        // not where.
        super.onItemRangeInserted(positionStart, itemCount);
        NullableRecyclerView.onAdapterDataChanged(recyclerView);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        NullableRecyclerView.onAdapterDataChanged(recyclerView);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        NullableRecyclerView.onAdapterDataChanged(recyclerView);
    }

    @Override
    public void onChanged() {
        super.onChanged();
        NullableRecyclerView.onAdapterDataChanged(recyclerView);
    }
}
