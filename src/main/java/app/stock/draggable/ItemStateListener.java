/*
 * Row-level hooks that DragCallback invokes on the holder during a drag or swipe.
 */
package app.stock.draggable;

public interface ItemStateListener {

    void onDragSelected();

    void onDragCleared();
}
