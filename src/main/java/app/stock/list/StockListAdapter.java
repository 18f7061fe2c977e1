/*
 * Backs a RecyclerView of stock rows followed, when hasFooter is set, by the shared footer items,
 * keeping stocks first in displayItems so a stock's index in stocks is also its adapter position.
 * Loading a list (setStockList, replaceStocks, appendStocks) rebuilds displayItems and itemStates
 * and indexes each stock code by position; the merge methods look codes up in codeToIndex, so a
 * merge matches nothing until a list has been indexed. Per-item updates compare the value under
 * key 10 to mark a row 1, 2 or 3 in itemStates and refresh only that row, while map updates merge
 * without states and refresh everything. Binding passes each row its state once, then resets it to
 * 3.
 */
package app.stock.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.StockCallback;

import com.evtanix.usstock.R;
import com.evtanix.usstock.entity.Footer;
import com.evtanix.usstock.entity.MultipleTypeItem;
import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.view.hexin.SlidingRecyclerView;
import com.evtanix.usstock.view.hexin.StockListCommonItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StockListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Compared with MultipleTypeItem.getType when creating and binding holders; any other type
     * gets an empty placeholder.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 2;

    // 合并后整体刷新
    private static final int UPDATE_BY_DEFINITE_CHANGE = 1;
    // 逐条比较价格并刷新单个 item
    private static final int UPDATE_BY_INDETERMINATE_CHANGE = 2;

    /**
     * 需要显示的多种类型的列表, 可以根据 type 类型渲染不同的 ViewHolder
     */
    public List<MultipleTypeItem> displayItems = new ArrayList<>();
    /**
     * 界面底部"下一页"按钮item的集合
     */
    public List<Footer> footers = new ArrayList<>();
    /**
     * 底部添加一个 footerView
     */
    public boolean hasFooter;

    /**
     * Called by FooterClickListener; while null, footer taps do nothing.
     */
    public FooterMoreListener loadMoreListener;

    /**
     * 股票价格滚动的更新状态
     */
    public Integer[] itemStates;
    public Context mContext;

    public StockCallback clickListener;

    /**
     * 展示的数据值
     */
    public int[] valueKeys;

    public List<Stock> stocks = new ArrayList<>();
    /**
     * Size of stocks before the last append; indexStocks adds it to each appended index, and a
     * load that neither appends nor retains resets it to 0.
     */
    public int previousSize = 0;
    /**
     * 存放市场的集合
     */
    public SparseArray<String> markets = new SparseArray<>();
    /**
     * Code to index within stocks. Rebuilt on every non-empty index call that is not an append; an
     * append adds entries offset by previousSize, and the later entry wins for a duplicate code.
     */
    public HashMap<String, Integer> codeToIndex = new HashMap<>();
    /**
     * 自定义StockRv(container)
     */
    public SlidingRecyclerView recyclerView;
    /**
     * Cleared and refilled by setStockList, left as is by replaceStocks, and extended with offset
     * positions by appendStocks.
     */
    public HashMap<String, Integer> codeToPosition = new HashMap<>();

    public StockListAdapter(Context context, SlidingRecyclerView recyclerView, int[] valueKeys) {
        super();
        mContext = context;
        this.recyclerView = recyclerView;
        // A null array becomes empty so createDefaultValues and binding can iterate without a
        // check.
        this.valueKeys = valueKeys == null ? new int[0] : valueKeys;
        // A single footer, reused every time displayItems is rebuilt with hasFooter set.
        footers.add(new Footer());
    }

    public void updateStockValues(List<Stock> stocks) {
        mergeStockValues(stocks, UPDATE_BY_INDETERMINATE_CHANGE);
    }

    public void replaceStocks(List<Stock> stockList) {
        applyStockList(stockList, true);
    }

    /**
     * Gives every key in valueKeys a starting value of 0.0; with no keys the array is empty.
     */
    public final SparseArray<Double> createDefaultValues() {
        SparseArray<Double> sparseArray = new SparseArray<>();
        for (int valueKey : valueKeys) {
            sparseArray.put(valueKey, 0D);
        }
        return sparseArray;
    }

    public HashMap<String, Integer> getCodeToPosition() {
        return codeToPosition;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    /**
     * Leaves itemStates and the code maps unchanged; merges afterwards skip every code because the
     * index check against the empty stocks list fails.
     */
    public void clearAll() {
        if (displayItems != null) {
            displayItems.clear();
        }

        if (stocks != null) {
            stocks.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 绑定界面信息
     *
     * @param holder   ViewHolder
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //根据数据的 position 获取 RecyclerView 的多视图
        MultipleTypeItem multipleTypeItem = displayItems.get(position);
        if (multipleTypeItem == null) {
            return;
        }
        int viewType = multipleTypeItem.getType();
        switch (viewType) {
            // 更新股票价格
            case TYPE_ITEM:
                // Valid because stocks are added to displayItems first, so a stock row's position
                // is the same index in both lists.
                Stock stock = stocks.get(position);
                StockViewHolder stockViewHolder = (StockViewHolder) holder;
                //通过stock以及类型（status）给item进行渲染
                stockViewHolder.stockItem.setData(stock, valueKeys, getScrollX(), itemStates[position]);
                // Resetting after use makes a change state apply to a single bind; a rebind
                // without a new update gets 3.
                itemStates[position] = 3;
                stockViewHolder.stockItem.setOnClickListener(new StockItemClickListener(this, position));
                return;
            case TYPE_FOOTER:
                // 底部 footerView
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                /**
                 * 设置 RecyclerView 底部的点击事件。场景：可以通过点击"底部按钮"来实现下一页的功能
                 */
                footerViewHolder.footerText.setOnClickListener(new FooterClickListener(this));
        }
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        MultipleTypeItem multipleTypeItem = displayItems.get(position);

        if (multipleTypeItem != null) {
            return multipleTypeItem.getType();
        }
        // A null entry is treated as a stock row.
        return TYPE_ITEM;
    }

    /**
     * The offset comes back as an Integer that may be null; null reads as 0.
     */
    public final int getScrollX() {
        Integer integer = recyclerView.getScrolledX();
        return integer == null ? 0 : integer;
    }

    public List<Stock> getStockList() {
        return stocks;
    }

    public boolean isEmpty() {
        // Counts only stocks, so a list showing just the footer is empty.
        return stocks == null || stocks.size() == 0;
    }

    public void setValueKeys(int[] valueKeys) {
        this.valueKeys = valueKeys;
    }

    /**
     * Sized to the stock count, not displayItems, so footer positions have no entry; each entry
     * starts at 3.
     */
    public final void initItemStates(int count) {
        itemStates = new Integer[count];
        for (int i = 0; i < count; i++) {
            itemStates[i] = 3;
        }
    }

    /**
     * @param stockList 股票集合
     */
    public void setStockList(List<Stock> stockList) {
        applyStockList(stockList, false);
    }

    /**
     * A null list is ignored; an empty one still rebuilds displayItems and itemStates but indexes
     * nothing.
     */
    public void appendStocks(List<Stock> stockList) {
        if (stockList == null) {
            return;
        }
        // Taken before addAll so appended stocks are indexed from the old end: with 20 stocks and
        // 10 appended, the new codes map to 20 through 29.
        previousSize = stocks.size();
        stocks.addAll(stockList);
        // Rebuilt from scratch so the footer moves after the new stocks.
        displayItems.clear();
        displayItems.addAll(stocks);
        if (hasFooter) {
            displayItems.addAll(footers);
        }
        // Re-created for all stocks, so pending states of earlier rows are dropped.
        initItemStates(stocks.size());
        //初始化 codeToPosition
        indexStocks(stockList, false, true);
        notifyDataSetChanged();
    }

    /**
     * 用于替换数据源
     *
     * @param stockList 股票集合
     * @param retainOld 是否保留原有的位置映射
     */
    public final void applyStockList(List<Stock> stockList, boolean retainOld) {
        // The caller's list object itself becomes stocks; null becomes a new empty list.
        stocks = (stockList == null) ? new ArrayList<Stock>() : stockList;
        displayItems.clear();
        displayItems.addAll(stocks);
        if (hasFooter) {
            displayItems.addAll(footers);
        }
        initItemStates(stocks.size());
        // The original argument is passed, so with null or empty input indexStocks returns early
        // and the previous maps stay in place.
        indexStocks(stockList, retainOld, false);
        notifyDataSetChanged();
    }

    /**
     * 合并 map 中所有 value 的股票数据
     *
     * @param pageToStocksMap 股票数据map
     */
    public void addStocksFromMap(HashMap<String, List<Stock>> pageToStocksMap) {
        // HashMap iteration order is not fixed, so when two pages hold the same code, which of
        // them is merged last is not fixed either.
        List<Stock> stockList = new ArrayList<>();
        for (String key : pageToStocksMap.keySet()) {
            List<Stock> list = pageToStocksMap.get(key);
            if (list != null) {
                stockList.addAll(list);
            }
        }

        // Merges values without computing price states and refreshes the whole list once.
        mergeStockValues(stockList, UPDATE_BY_DEFINITE_CHANGE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case TYPE_ITEM:
                // The layout root must be a StockListCommonItem, since StockViewHolder casts it.
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_common_stock, null);
                viewHolder = new StockViewHolder(view);
                break;
            //底部布局，点击出现更多
            case TYPE_FOOTER:
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_list_footer, parent, false);
                viewHolder = new FooterViewHolder(view);
                break;
            default:
                // Unknown view types get an empty LinearLayout so creation never returns null.
                LinearLayout linearLayout = new LinearLayout(mContext);
                viewHolder = new PlaceholderViewHolder(linearLayout);
                break;
        }
        return viewHolder;
    }

    /**
     * 添加股票价格的更新策略
     */
    public final void mergeStockValues(List<Stock> stockList, int updateStrategy) {
        if (stockList == null || stockList.size() == 0) {
            return;
        }
        for (Stock stock2 : stockList) {
            String stockCode = stock2.getStockCode();
            String stockName = stock2.getStockName();
            String stockMarket = stock2.getStockMarket();
            //获取当前股票的最新value
            SparseArray<Double> tempValues = stock2.getValue();
            Integer index = codeToIndex.get(stockCode);
            //是否更新
            if (index == null || index < 0 || index >= stocks.size() || stocks.get(index) == null) {
                continue;
            }
            Stock stock = stocks.get(index);
            // A stored name is kept and only filled when missing, whereas a non-empty market
            // always overwrites.
            if (TextUtils.isEmpty(stock.getStockName()) && !TextUtils.isEmpty(stockName)) {
                stock.setStockName(stockName);
            }
            if (!TextUtils.isEmpty(stockMarket)) {
                stock.setStockMarket(stockMarket);
            }
            if (tempValues != null) {
                // Computed before merging because it compares the stored values with the incoming
                // ones.
                if (updateStrategy == UPDATE_BY_INDETERMINATE_CHANGE) {
                    updateItemState(stock.getValue(), tempValues, index);
                }
                if (stock.getValue() == null) {
                    stock.setValue(tempValues);
                } else {
                    //逐个更换
                    for (int i = 0; i < tempValues.size(); i++) {
                        // Keys absent from the update keep their old values: {10: 5.0, 11: 2.0}
                        // merged with {10: 5.5} gives {10: 5.5, 11: 2.0}.
                        int key = tempValues.keyAt(i);
                        ((SparseArray) stock.getValue()).put(key, tempValues.get(key));
                    }
                }
            }
            if (updateStrategy == UPDATE_BY_INDETERMINATE_CHANGE) {
                // The stock index serves as adapter position because stock rows precede the
                // footer; the row is refreshed even when the update carried no values.
                notifyItemChanged(index);
            }
        }
        if (updateStrategy == UPDATE_BY_DEFINITE_CHANGE) {
            notifyDataSetChanged();
        }
    }

    /**
     * 初始化股票数据集的index
     *
     * @param stockList 股票集合
     */
    public final void indexStocks(List<Stock> stockList, boolean retainOld, boolean append) {
        // append offsets positions by previousSize and keeps the existing maps; retainOld leaves
        // codeToPosition untouched. A null or empty list changes nothing.
        if (stockList == null || stockList.size() == 0) {
            return;
        }
        if (!append) {
            markets.clear();
            codeToIndex.clear();
        }
        if (!retainOld && !append) {
            codeToPosition.clear();
            previousSize = 0;
        }
        for (int index = 0; index < stockList.size(); index++) {
            Stock stock = stockList.get(index);
            if (stock == null) {
                continue;
            }
            // Missing values get zero defaults so a later merge always has a map to write into.
            if (stock.getValue() == null) {
                stock.setValue(createDefaultValues());
            }
            // With append, previousSize 20 and index 3 give position 23; otherwise the index is
            // used as is.
            int position = append ? previousSize + index : index;
            markets.put(position, stock.getStockMarket());
            codeToIndex.put(stock.getStockCode(), position);
            if (!retainOld) {
                codeToPosition.put(stock.getStockCode(), position);
            }
        }
    }

    /**
     * @param oldValues 旧的values keys:属性id
     * @param newValues 新的values keys:属性id
     */
    public final void updateItemState(SparseArray<Double> oldValues, SparseArray<Double> newValues, int index) {
        // Leaves the state untouched when there are no stored values or the update lacks key 10;
        // otherwise 1 when the new value is higher, 2 when lower, and 3 when equal or no old value
        // exists, so old 5.0 and new 5.5 give 1.
        if (oldValues == null) {
            return;
        }
        Double newClosePrice = newValues.get(10);
        if (newClosePrice != null) {
            Double oldClosePrice = oldValues.get(10);
            if (oldClosePrice == null) {
                itemStates[index] = 3;
            } else if (!newClosePrice.equals(oldClosePrice)) {
                itemStates[index] = newClosePrice > oldClosePrice ? 1 : 2;
            } else {
                itemStates[index] = 3;
            }
        }
    }

    /**
     * 设置底部 footer 的点击回调
     *
     * @param FooterMoreListener 点击事件
     */
    public void setLoadMoreListener(FooterMoreListener FooterMoreListener) {
        this.loadMoreListener = FooterMoreListener;
    }

    public interface FooterMoreListener {
        void onFooterClick();
    }

    public void setClickListener(StockCallback clickListener) {
        this.clickListener = clickListener;
    }

    class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    class StockViewHolder extends RecyclerView.ViewHolder {

        public StockListCommonItem stockItem;

        public StockViewHolder(View itemView) {
            super(itemView);
            // The whole inflated row is the StockListCommonItem that receives data and clicks.
            stockItem = (StockListCommonItem) itemView;
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public TextView footerText;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            // The footer's click listener is attached to this text view only, not the whole row.
            footerText = itemView.findViewById(R.id.tv_view_more);
        }
    }
}
