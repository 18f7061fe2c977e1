/*
 * Row click handler for a stock entry: it flips the stock's selected flag, copies it onto the
 * row's checkbox and reports the new state with the entry to the adapter's SelectionListener, if
 * one is set.
 */
package app.stock.draggable;

import static app.stock.draggable.DraggableAdapter.getSelectionListener;

import android.view.View;

import app.stock.draggable.DraggableAdapter.ItemViewHolder;

import com.evtanix.usstock.entity.DraggableData;
import com.evtanix.usstock.entity.Stock;

public class StockClickListener implements View.OnClickListener {

    public final Stock stock;

    /**
     * The same object as stock when built by onBindViewHolder; passed to the listener as the
     * generic entry.
     */
    public final DraggableData item;

    public final ItemViewHolder holder;

    public final DraggableAdapter adapter;

    public StockClickListener(DraggableAdapter adapter, Stock stock, ItemViewHolder holder, DraggableData item) {
        this.adapter = adapter;
        this.stock = stock;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Each click toggles, so two taps restore the first state; the checkbox is set here
        // because the adapter is not notified.
        stock.setSelected(!stock.isSelected());
        ItemViewHolder.getCheckBox(holder).setSelected(stock.isSelected());
        if (getSelectionListener(adapter) != null) {
            getSelectionListener(adapter).onSelectChanged(stock.isSelected(), item);
        }
    }
}
