/*
 * List operations that a drag helper applies by adapter position.
 */
package app.stock.draggable;

public interface ItemActionListener {

    void onItemRemove(int position);


    void onItemMove(int fromPosition, int toPosition);
}
