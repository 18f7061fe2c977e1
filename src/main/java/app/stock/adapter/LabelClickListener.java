/*
 * Moves the LabelAdapter's selection to the clicked position: it clears the old label's selected
 * flag, sets the new one, reports the old and new indices to the tab-change listener, stores the
 * new index, and then reports the selected label.
 */
package app.stock.adapter;

import android.view.View;

public class LabelClickListener implements View.OnClickListener {
    public final LabelAdapter adapter;
    public final int position;

    public LabelClickListener(LabelAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.labels.get(adapter.selectedIndex).setSelected(false);
        adapter.labels.get(position).setSelected(true);
        if (adapter.tabChangeListener != null) {
            adapter.tabChangeListener.onTabChanged(adapter.selectedIndex, position);
        }
        adapter.selectedIndex = position;
        if (adapter.selectListener != null) {
            adapter.selectListener.onLabelSelected(position, adapter.labels.get(position));
        }
    }
}
