/*
 * onStartDrag receives the holder whose handle was touched; the holder calls onDragStarted after
 * its view is cleared.
 */
package app.stock.draggable;

import androidx.recyclerview.widget.RecyclerView;

public interface DragStartListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
    void onDragStarted();
}
