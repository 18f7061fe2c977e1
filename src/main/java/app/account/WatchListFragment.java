/*
 * Shows the watch list in a RecyclerView whose rows can be dragged to reorder and selected for
 * deletion. DraggableAdapter reports drag events and selection changes back here; reorders and
 * deletions go to WatchListPresenter, and selection counts are pushed to the host activity when it
 * implements SelectionListener. A list given to the constructor is shown directly, otherwise
 * loadData asks the presenter, and a network-available event reloads. dataChanged records any
 * reorder or selection change for callers to read through isDataChanged.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.MvpFragment;
import app.state.AvailabilityState;
import app.market.presenter.WatchListPresenter;
import app.views.StockListView;
import app.util.AmLog;
import app.stock.draggable.DragCallback;
import app.stock.draggable.DragStartListener;
import app.stock.draggable.DraggableAdapter;

import com.evtanix.usstock.R;
import com.evtanix.usstock.entity.DraggableData;
import com.evtanix.usstock.entity.Stock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自选列表fragment
 */
public class WatchListFragment extends MvpFragment<WatchListPresenter> implements DragStartListener, StockListView, DraggableAdapter.SelectionListener {

    public RecyclerView recyclerView;
    public DraggableAdapter dragAdapter;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Set to true on drag, select-all and selection change, and never reset in this class.
     */
    public boolean dataChanged = false;
    public HashSet<DraggableData> selectedItems = new HashSet<>();
    public boolean allSelected = false;
    public List<Stock> stockList = new ArrayList<>();

    public WatchListFragment.SelectionListener selectionListener;

    public WatchListFragment() {
    }

    public static WatchListFragment newInstance(List<Stock> stockList) {
        return new WatchListFragment(stockList);
    }

    /**
     * A null list keeps the empty default, so loadData asks the presenter instead.
     */
    public WatchListFragment(List<Stock> stockList) {
        if (stockList != null) {
            this.stockList = stockList;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_watch_list;
    }

    @Override
    public WatchListPresenter createPresenter() {
        return new WatchListPresenter();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(View view) {
        dragAdapter = new DraggableAdapter();

        recyclerView = view.findViewById(R.id.rv_draggable_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(dragAdapter);

        // DragCallback drives reordering on the adapter, and onStartDrag below starts a drag
        // through this helper.
        DragCallback callback = new DragCallback(dragAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void loadData() {
        // stockList is set only by the constructor, so a non-empty initial list is shown again on
        // every reload instead of asking the presenter.
        if (stockList == null || stockList.size() == 0) {
            presenter.start();
        } else {
            AmLog.d("WatchListFragment", "mStockList loaded");
            showStocks2(stockList);
        }
    }

    @Override
    public void initListeners() {
        EventBus.getDefault().register(this);

        dragAdapter.setDragStartListener(this);
        dragAdapter.setSelectionListener(this);
    }

    @Override
    public void onDragStarted() {
        dataChanged = true;
        // Sends the adapter's whole current order to the presenter.
        presenter.exchangeWatchListOrder(dragAdapter.getData());
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public void toggleSelectAll() {
        dataChanged = true;
        allSelected = !allSelected;
        dragAdapter.selectAll(allSelected);
    }

    @Override
    public void onSelectChanged(boolean selected, DraggableData item) {
        dataChanged = true;
        if (selected) {
            selectedItems.add(item);
            // With 5 rows, the fifth selection makes the set size 5 and sets allSelected; any
            // deselection clears it.
            if (selectedItems.size() == dragAdapter.getData().size()) {
                allSelected = true;
            }
        } else {
            allSelected = false;
            selectedItems.remove(item);
        }

        // The host gets both the new count and the all-selected flag after every change.
        if (selectionListener != null) {
            selectionListener.onSelectionCountChanged(selectedItems.size());
            selectionListener.onSelectAllChanged2(allSelected);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        itemTouchHelper.startDrag(holder);
    }

    @Override
    public void onLoadStart() {
        // Drops the selected rows from the adapter and clears the set, so stale selections do not
        // carry into the new data.
        dragAdapter.removeSelected();
        selectedItems.clear();
    }

    @Override
    public void showStocks(List<Stock> stockList) {
        showStocks2(stockList);
    }

    public final void showStocks2(List<Stock> stockList) {
        // Copied into a new DraggableData list, which compiles because Stock is a DraggableData
        // subtype; the adapter does not receive the caller's list.
        final List<DraggableData> dataList = new ArrayList<>();
        dataList.addAll(stockList);
        dragAdapter.setData(dataList);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only a host activity implementing SelectionListener gets selection updates; otherwise
        // they are skipped.
        if (context instanceof Activity && context instanceof WatchListFragment.SelectionListener) {
            selectionListener = (WatchListFragment.SelectionListener) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChange(AvailabilityState state) {
        // Runs on the main thread and reloads only when the network becomes available.
        if (state.isAvailable()) {
            loadData();
        }
    }

    public void deleteSelected() {
        // Sends a snapshot of the set, whose order is unspecified because it is a HashSet.
        presenter.deleteWatchList(Arrays.asList(selectedItems.toArray(new DraggableData[0])));
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public interface SelectionListener {
        void onSelectionCountChanged(int count);

        void onSelectAllChanged2(boolean selected);
    }

}
