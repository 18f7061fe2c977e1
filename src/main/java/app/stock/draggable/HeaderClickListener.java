/*
 * Row click handler for a header entry: it flips the header's selected flag, copies it onto the
 * row's checkbox and reports the new state with the entry to the adapter's SelectionListener, if
 * one is set.
 */
package app.stock.draggable;

import static app.stock.draggable.DraggableAdapter.getSelectionListener;

import android.view.View;

import app.stock.draggable.DraggableAdapter.ItemViewHolder;

import com.evtanix.usstock.entity.DraggableData;
import com.evtanix.usstock.entity.Header;

public class HeaderClickListener implements View.OnClickListener {
    public final Header header;

    /**
     * The same object as header when built by onBindViewHolder; passed to the listener as the
     * generic entry.
     */
    public final DraggableData item;

    public final ItemViewHolder holder;

    public final DraggableAdapter adapter;

    public HeaderClickListener(DraggableAdapter adapter, Header header, ItemViewHolder holder, DraggableData item) {
        this.adapter = adapter;
        this.header = header;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only the header itself toggles; no other entry changes and the adapter is not notified,
        // so the checkbox is updated directly.
        header.setSelected(!header.isSelected());
        ItemViewHolder.getCheckBox(holder).setSelected(header.isSelected());
        if (getSelectionListener(adapter) != null) {
            getSelectionListener(adapter).onSelectChanged(header.isSelected(), item);
        }
    }
}
