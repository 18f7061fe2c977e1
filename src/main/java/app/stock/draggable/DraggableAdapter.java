/*
 * Shows a mixed list of Stock and Header entries, each with a checkbox state and a drag handle,
 * and supports reordering and removal. Binding fills each row by entry type and attaches new click
 * and handle listeners that capture the entry. The click listeners toggle selection and report it
 * through SelectionListener, while the handle forwards to DragStartListener. DragCallback calls
 * back into onItemMove and onItemRemove, which edit items in place and notify the RecyclerView.
 * The list passed to setData is kept by reference and getData returns that same list, so callers
 * and the adapter share it.
 */
package app.stock.draggable;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.stock.name.StockNameManager;

import com.evtanix.usstock.R;
import com.evtanix.usstock.entity.DraggableData;
import com.evtanix.usstock.entity.Header;
import com.evtanix.usstock.entity.Stock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DraggableAdapter extends RecyclerView.Adapter<DraggableAdapter.ItemViewHolder> implements ItemActionListener {

    /**
     * Live backing list; entries that are neither Stock nor Header are counted and get only the
     * handle listener, and selectAll and removeSelected pass over them.
     */
    public List<DraggableData> items = new ArrayList<>();

    /**
     * Set from the parent in onCreateViewHolder, so it is available before any bind; used for the
     * name lookup.
     */
    public Context mContext;

    public DragStartListener dragStartListener;

    public SelectionListener selectionListener;

    public static SelectionListener getSelectionListener(DraggableAdapter adapter) {
        return adapter.selectionListener;
    }

    public static DragStartListener getDragStartListener(DraggableAdapter adapter) {
        return adapter.dragStartListener;
    }

    /**
     * Sets every Stock and Header to select and reports each one to the listener, even those
     * already in that state, then redraws the whole list.
     */
    public void selectAll(boolean select){
        for (DraggableData item : items){
            if (item instanceof Stock){
                ((Stock) item).setSelected(select);
                if (selectionListener != null){
                    selectionListener.onSelectChanged(((Stock) item).isSelected(), item);
                }
            } else if (item instanceof Header){
                ((Header) item).setSelected(select);
                if (selectionListener != null){
                    selectionListener.onSelectChanged(((Header) item).isSelected(), item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<DraggableData> getData(){
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Remove-then-insert shifts the item rather than swapping it: moving from 1 to 3 in
        // [A,B,C,D] removes B to give [A,C,D], then inserts at 3 for [A,C,D,B].
        DraggableData prev = items.remove(fromPosition);
        items.add(toPosition, prev);
        notifyItemMoved(fromPosition, toPosition);
    }

    public void removeSelected(){
        // The iterator's own remove is required here; removing from items inside a for-each loop
        // would throw ConcurrentModificationException. The selection listener is not told about
        // removed entries.
        Iterator<DraggableData> iterator = items.iterator();
        while (iterator.hasNext()){
            DraggableData next = iterator.next();
            if (next instanceof Stock){
                if (((Stock) next).isSelected()){
                    iterator.remove();
                }
            } else if (next instanceof Header){
                if (((Header) next).isSelected()){
                    iterator.remove();
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setData(List<DraggableData> data){
        // A null argument becomes a new empty list, so items is never null.
        items = data == null ? new ArrayList<DraggableData>() : data;
        notifyDataSetChanged();
    }

    @Override
    public void onItemRemove(int position) {
        // position must be in range; the entry is dropped without a SelectionListener call.
        items.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final DraggableData item = items.get(position);
        if (item instanceof Stock){
            final Stock stock = (Stock) items.get(position);
            String code = stock.getStockCode();
            String market = stock.getStockMarket();
            // The name view shows the stock code, and the note view below shows the looked-up
            // name.
            ItemViewHolder.getNameView(holder).setText(stock.getStockCode());
            String originName = stock.getStockName();
            String name = StockNameManager.getInstance().getStockName(mContext, stock);
            // Falls back to the stock's own name when the lookup gives null or an empty string.
            if (TextUtils.isEmpty(name)){
                name = originName;
            }
            // A recycled header holder may have hidden the note view.
            ItemViewHolder.getNoteView(holder).setVisibility(View.VISIBLE);
            ItemViewHolder.getNoteView(holder).setText(name);
            // The checkbox only mirrors the model; with clicking off, taps reach the row's click
            // listener.
            ItemViewHolder.getCheckBox(holder).setSelected(stock.isSelected());
            ItemViewHolder.getCheckBox(holder).setClickable(false);
            // A new listener on each bind ties the row to this position's entry and replaces the
            // one left from an earlier use of the holder.
            ItemViewHolder.getRootView(holder).setOnClickListener(new StockClickListener(this, stock, holder, item));
        } else if (item instanceof Header){
            final Header header = (Header) items.get(position);
            ItemViewHolder.getNameView(holder).setText(header.getName());
            ItemViewHolder.getNoteView(holder).setVisibility(View.GONE);
            ItemViewHolder.getCheckBox(holder).setSelected(header.isSelected());
            ItemViewHolder.getCheckBox(holder).setClickable(false);
            ItemViewHolder.getRootView(holder).setOnClickListener(new HeaderClickListener(this, header, holder, item));
        }
        // Every row, whatever its type, gets a handle listener, so headers can be dragged too.
        ItemViewHolder.getHandleView(holder).setOnTouchListener(new DragTouchListener(this,holder));

    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_draggable,parent,false);
        mContext = parent.getContext();
        return new ItemViewHolder(view);
    }

    public void setDragStartListener(DragStartListener dragStartListener) {
        this.dragStartListener = dragStartListener;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Receives the new selection state and its entry, from row clicks and from selectAll.
     */
    public interface SelectionListener {
        void onSelectChanged(boolean select, DraggableData data);
    }

    /**
     * Inner (non-static) class, so the drag hooks can reach the adapter's DragStartListener
     * through DraggableAdapter.this.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements ItemStateListener {

        public TextView nameView;
        public TextView noteView;
        public CheckBox checkBox;
        public ImageView handleView;
        public View rootView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            checkBox = itemView.findViewById(R.id.item_check_box);
            nameView = itemView.findViewById(R.id.tv_item_name);
            noteView = itemView.findViewById(R.id.tv_item_note);
            handleView = itemView.findViewById(R.id.iv_handle_view);
        }

        public static TextView getNameView(ItemViewHolder holder){
            return holder.nameView;
        }

        public static TextView getNoteView(ItemViewHolder holder){
            return holder.noteView;
        }

        public static CheckBox getCheckBox(ItemViewHolder holder){
            return holder.checkBox;
        }

        public static View getRootView(ItemViewHolder holder){
            return holder.rootView;
        }

        public static ImageView getHandleView(ItemViewHolder holder){
            return holder.handleView;
        }


        /**
         * Called from DragCallback.clearView when a drag or swipe ends: the row goes back to
         * white, then the listener is notified.
         */
        @Override
        public void onDragSelected() {
            if (rootView != null) {
                rootView.setBackgroundColor(Color.WHITE);
            }
            if (getDragStartListener(DraggableAdapter.this) != null){
                getDragStartListener(DraggableAdapter.this).onDragStarted();
            }
        }

        /**
         * Called from DragCallback.onSelectedChanged when the row becomes the active drag or swipe
         * item; the light gray lasts until clearView.
         */
        @Override
        public void onDragCleared() {
            if (rootView != null) {
                rootView.setBackgroundColor(Color.LTGRAY);
            }

        }
    }
}
