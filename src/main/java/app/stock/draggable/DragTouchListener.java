/*
 * Touch listener for a row's drag handle: on finger-down it hands the holder to the adapter's
 * DragStartListener so that a drag can begin.
 */
package app.stock.draggable;

import static app.stock.draggable.DraggableAdapter.getDragStartListener;

import android.view.MotionEvent;
import android.view.View;

import app.stock.draggable.DraggableAdapter.ItemViewHolder;

public class DragTouchListener implements View.OnTouchListener {

    public final ItemViewHolder holder;

    public final DraggableAdapter adapter;

    public DragTouchListener(DraggableAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN triggers the request; moves and lifts are ignored here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The listener is read from the adapter at touch time, so one set after binding is
            // still used; with none set the touch does nothing.
            if (getDragStartListener(adapter) != null) {
                getDragStartListener(adapter).onStartDrag(holder);
            }
        }
        // Returning false leaves the event unconsumed, so other handling of the same touch still
        // proceeds.
        return false;
    }
}
