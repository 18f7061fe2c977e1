/*
 * Lets the user reorder and select stock table columns. The presenter supplies headers through
 * showHeaders, which fills a draggable list, and an ItemTouchHelper performs the drags that the
 * adapter starts through onStartDrag. showHeaders, toggleEditMode and onSelectChanged keep the
 * selection mirrored in selectedData and allSelected. Each single selection change is reported to
 * a host activity that implements ColumnsListener. saveColumns sends the adapter's current data to
 * the presenter, and SaveResultCallback reports the outcome to the same listener.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.usstock.R;
import com.evtanix.usstock.entity.DraggableData;
import com.evtanix.usstock.entity.Header;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.base.MvpFragment;
import app.market.presenter.ColumnsPresenter;
import app.stock.config.StockColumnConfig;
import app.stock.draggable.DragCallback;
import app.stock.draggable.DragStartListener;
import app.stock.draggable.DraggableAdapter;
import app.views.HeaderListView;

public class EditorColumnsFragment extends MvpFragment<ColumnsPresenter> implements HeaderListView, DragStartListener, DraggableAdapter.SelectionListener {

    private RecyclerView draggableList;

    private DraggableAdapter draggableAdapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Set in onAttach only when the host activity implements ColumnsListener; otherwise it stays
     * null.
     */
    ColumnsListener columnsListener;

    private boolean allSelected = false;
    /**
     * A hash set, so adding an item already present changes nothing; the size comparisons against
     * the list length depend on that.
     */
    private HashSet<DraggableData> selectedData = new HashSet<>();
    /**
     * Set true by a drag start, by toggleEditMode and by onSelectChanged; nothing in this class
     * resets it.
     */
    private boolean dataChanged = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_editor_columns;
    }

    @Override
    public ColumnsPresenter createPresenter() {
        return new ColumnsPresenter();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        draggableAdapter.setDragStartListener(this);
        draggableAdapter.setSelectionListener(this);
    }

    @Override
    public void onDragStarted() {
        dataChanged = true;
    }

    @Override
    public void initViews(View rootView) {
        draggableAdapter = new DraggableAdapter();
        draggableList = rootView.findViewById(R.id.rv_draggable_list);
        draggableList.setLayoutManager(new LinearLayoutManager(getContext()));
        draggableList.setAdapter(draggableAdapter);

        // The callback is built over the same adapter the list shows, and the helper is attached
        // to that list so touch drags act on its rows.
        DragCallback callback = new DragCallback(draggableAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(draggableList);
    }

    @Override
    public void loadData() {
        presenter.start();
    }

    /**
     * Sends the adapter's current data list; the presenter's result reaches columnsListener
     * through SaveResultCallback.
     */
    public void saveColumns() {
        presenter.saveColumns(draggableAdapter.getData(), new SaveResultCallback(this));
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    /**
     * Flips the select-all state and applies it to every row through the adapter; unlike
     * onSelectChanged, it does not notify columnsListener.
     */
    public void toggleEditMode() {
        dataChanged = true;
        allSelected = !allSelected;
        draggableAdapter.selectAll(allSelected);

        // On deselect all, only the basic columns stay selected: their flags, which are saved, and
        // selectedData.
        if (!allSelected) {
            selectedData.clear();
            for (DraggableData data : draggableAdapter.getData()) {
                if (data instanceof Header) {
                    Header header = (Header) data;
                    if (StockColumnConfig.basicColumnIds.contains(header.getId())) {
                        header.setSelected(true);
                        selectedData.add(header);
                    }
                }
            }
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void showHeaders(List<Header> headers) {
        // Collects the headers already flagged selected. Example: 12 headers with all 12 selected
        // gives allSelected true, and 11 selected gives false; an empty list also gives true,
        // since 0 equals 0.
        for (Header header : headers) {
            if (header.isSelected()) {
                this.selectedData.add(header);
            }
        }
        allSelected = selectedData.size() == headers.size();
        List<DraggableData> dataList = new ArrayList<>();
        dataList.addAll(headers);
        draggableAdapter.setData(dataList);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            if (context instanceof ColumnsListener) {
                columnsListener = (ColumnsListener) context;
            }
        }
    }

    @Override
    public void onSelectChanged(boolean isSelected, DraggableData draggableData) {
        // Example: with 10 rows and 9 already in the set, selecting the tenth brings the size to
        // 10 and sets allSelected. Any deselection clears allSelected at once.
        dataChanged = true;

        if (isSelected) {
            selectedData.add(draggableData);
            if (selectedData.size() == draggableAdapter.getData().size()) {
                allSelected = true;
            }
        } else {
            allSelected = false;
            selectedData.remove(draggableData);
        }

        if (columnsListener != null) {
            columnsListener.onSelectAllChanged(allSelected);
        }
    }

    public static EditorColumnsFragment newInstance() {
        EditorColumnsFragment fragment = new EditorColumnsFragment();
        return fragment;
    }

    public interface ColumnsListener {
        void onSelectAllChanged(boolean isSelectedAll);

        void onSaveFinished(boolean isSavedSuccess);
    }
}
