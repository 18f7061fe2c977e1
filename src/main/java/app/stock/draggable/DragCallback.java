/*
 * Adapts RecyclerView's ItemTouchHelper to an ItemActionListener: vertical drags are reported as
 * onItemMove with adapter positions, and swipes as onItemRemove. Long-press drag and user swipe
 * are both switched off, so a drag begins only when code calls the helper's startDrag. Holders
 * passed in must implement ItemStateListener, which is told when a row becomes the active item and
 * when its view is cleared.
 */
package app.stock.draggable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragCallback extends ItemTouchHelper.Callback {

    public ItemActionListener actionListener;

    public DragCallback(ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Returning false means a long press never starts a drag by itself.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * Runs after a drag or swipe ends; the cast throws ClassCastException for a holder that does
     * not implement ItemStateListener.
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        ((ItemStateListener)viewHolder).onDragSelected();
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        if (viewHolder.getItemViewType() != viewHolder.getItemViewType()){
            return false;
        }
        // Runs each time the dragged row crosses a target, so a long drag calls onItemMove once
        // per step with the current positions; returning true tells the helper the move was
        // applied.
        actionListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * Swipe flags are declared, but with isItemViewSwipeEnabled false the helper does not start a
     * swipe from user motion.
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            actionListener.onItemRemove(viewHolder.getAdapterPosition());
    }

    /**
     * A non-idle state (drag or swipe) carries the row being moved, which is shaded through
     * onDragCleared; in the idle state viewHolder is null.
     */
    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE){
            ItemStateListener itemState = (ItemStateListener) viewHolder;
            if (itemState != null) {
                itemState.onDragCleared();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
}
