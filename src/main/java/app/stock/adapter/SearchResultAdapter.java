/*
 * Shows search results as rows of code, display name and a collect icon. Each bind reads the
 * collected state from RecentStockManager, stores it on the Stock and draws the matching icon.
 * Taps on a row go to the StockCallback through SearchStockClickListener. Taps on the icon go
 * through CollectClickListener, which flips the flag, calls updateCollectIcon and then notifies
 * the OnCollectListener.
 */
package app.stock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.usstock.R;
import com.evtanix.usstock.entity.Stock;

import com.bumptech.glide.Glide;
import app.util.AmLog;
import app.callback.StockCallback;
import app.stock.name.RecentStockManager;
import app.stock.name.StockNameManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面结果Adapter
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultHolder> {

    /**
     * Set from the first parent seen in onCreateViewHolder. Both the name lookup and the Glide
     * loading use it.
     */
    public Context mContext;
    public List<Stock> stocks = new ArrayList<>();
    public StockCallback listener;
    public OnCollectListener collectListener;

    @Override
    public int getItemCount() {
        return stocks.size();
    }

    public void setStocks(List<Stock> stocks) {
        // Keeps the caller's list itself; null becomes an empty list. The whole list is logged
        // before the refresh.
        this.stocks = stocks == null? new ArrayList<>() : stocks;
        AmLog.d("SearchResultListAdapter", "mStockList = " +this.stocks);
        notifyDataSetChanged();

    }


    @NonNull
    @Override
    public SearchResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        // No parent is given at inflation, so the root's XML params are lost. They are replaced
        // below by full width and wrapped height.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_search_result, null);
        RecyclerView.LayoutParams layoutParams =
                new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        return new SearchResultHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultHolder holder, int position) {
        if (stocks == null || stocks.size() == 0) {
            return;
        }
        // A position outside the list leaves the holder as it was.
        if (position < 0 || position >= stocks.size()) {
            return;
        }
        Stock stock = stocks.get(position);
        String code = stock.getStockCode();
        String name = stock.getStockName();
        String showName = StockNameManager.getInstance().getStockName(mContext, stock);
        String displayName = !TextUtils.isEmpty(showName) ? showName : name;
        holder.getCodeText().setText(code);
        holder.getNameText().setText(displayName);

        // Because the state is read again here, a rebound row shows whatever RecentStockManager
        // reports. This overwrites any flag set earlier on the same Stock.
        boolean isCollected = RecentStockManager.getInstance().isCollected(stock);
        stock.setCollected(isCollected);
        updateCollectIcon(holder, isCollected); // 设置收藏图标状态

        holder.itemView.setOnClickListener(new SearchStockClickListener(this, stock));  // 搜索列表点击事件处理
        holder.getCollectIcon().setOnClickListener(new CollectClickListener(this, stock, holder));  // 点击添加收藏事件处理
    }


    /**
     * Loads the drawable into the holder's icon through Glide: collected picks ic_collected,
     * anything else picks ic_uncollect. It needs mContext, which is set once the first holder has
     * been created.
     */
    public final void updateCollectIcon(SearchResultHolder holder, boolean isCollect) {
        int icon = isCollect ? R.drawable.ic_collected: R.drawable.ic_uncollect;
        Glide.with(mContext)
                .load(Integer.valueOf(icon))
                .into(holder.getCollectIcon());
    }


    static class SearchResultHolder extends RecyclerView.ViewHolder {

        public TextView codeText;
        public TextView nameText;
        public ImageView collectIcon;

        public SearchResultHolder(@NonNull View itemView) {
            super(itemView);
            codeText = itemView.findViewById(R.id.tv_search_stock_code);
            nameText = itemView.findViewById(R.id.tv_search_stock_name);
            collectIcon = itemView.findViewById(R.id.iv_search_collect_stock);
        }

        public TextView getCodeText() {
            return codeText;
        }

        public TextView getNameText() {
            return nameText;
        }

        public ImageView getCollectIcon() {
            return collectIcon;
        }
    }

    // 收藏状态更新监听器
    public interface OnCollectListener {
        /**
         * Called after the stock's flag has already been flipped, so isCollected gives the new
         * state.
         */
        void onCollectToggled(Stock stock);
    }

    public void setListener(StockCallback listener) {
        this.listener = listener;
    }

    public void setCollectListener(OnCollectListener collectListener) {
        this.collectListener = collectListener;
    }

}
