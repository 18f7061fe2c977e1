/*
 * Shows a recently viewed list of up to 12 stocks, each row with its code and a display name, and
 * passes taps to a StockCallback through StockClickHandler. setStocks copies a saved list into the
 * adapter's own list and keeps the first 12 entries. addRecentlyViewedStock puts one stock at the
 * front. setStocks always refreshes every row.
 */
package app.stock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.usstock.R;
import com.evtanix.usstock.entity.Stock;

import app.callback.StockCallback;
import app.stock.name.StockNameManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近浏览股票列表适配器
 */
public class RecentlyViewedAdapter extends RecyclerView.Adapter<RecentlyViewedAdapter.RecentlyViewedHolder> {

    /**
     * Taken from the parent view the first time a holder is created. Binding uses it for the name
     * lookup, so it is set before any bind.
     */
    public Context mContext;

    public List<Stock> stocks = new ArrayList<>();

    /**
     * Held here for StockClickHandler, which receives the adapter on each bind.
     */
    public StockCallback listener;

    /**
     * Newest stock goes to index 0. A stock already present (by equals) moves there, as the saved
     * list has it. With 12 entries, a new stock first drops index 11 and is then inserted, so the
     * count stays 12.
     */
    public void addRecentlyViewedStock(Stock stock) {
        stocks.remove(stock);
        int size = stocks.size();
        // 最多保留 12 条，新加入时移除最后一条
        if (size >= 12 && !stocks.contains(stock)) {
            stocks.remove(size - 1);
        }
        if (!stocks.contains(stock)) {
            stocks.add(0, stock);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        return stocks.size();
    }

    /**
     * Copies the entries instead of keeping the given list. With 15 stocks given, indices 0 to 11
     * are kept and 12 to 14 are dropped. Null leaves the list empty.
     */
    public void setStocks(List<Stock> newStocks) {
        stocks.clear();
        if (newStocks != null) {
            if (newStocks.size() <= 12) {
                stocks.addAll(newStocks);
            } else {
                for (int i = 0; i < 12; i++) {
                    stocks.add(newStocks.get(i));
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecentlyViewedHolder holder, int position) {
        if (stocks == null || stocks.size() == 0) {
            return;
        }
        // A position outside the list leaves the holder as it was.
        if (position < 0 || position >= stocks.size()) {
            return;
        }
        final Stock stockInfo = stocks.get(position);
        String stockMarket = stockInfo.getStockMarket();
        String code = stockInfo.getStockCode();
        String name = stockInfo.getStockName();
        // The managed name is preferred. When it is null or empty, the stock's own name is shown.
        String stockShowName = StockNameManager.getInstance().getStockName(mContext, stockInfo);
        String showName = !TextUtils.isEmpty(stockShowName) ? stockShowName : name;

        holder.getCodeText().setText(code);
        holder.getNameText().setText(showName);

        // A new handler on each bind ties the reused row to the stock now at this position.
        holder.itemView.setOnClickListener(new StockClickHandler(this, stockInfo));
    }

    @NonNull
    @Override
    public RecentlyViewedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_recently_viewed, parent, false);

        return new RecentlyViewedHolder(view);
    }


    public StockCallback getListener() {
        return listener;
    }

    public void setListener(StockCallback listener) {
        this.listener = listener;
    }

    /**
     * Looks up the code and name views once per inflated row, so binding does not repeat the
     * lookup.
     */
    static class RecentlyViewedHolder extends RecyclerView.ViewHolder {

        public TextView codeText;
        public TextView nameText;

        public RecentlyViewedHolder(@NonNull View itemView) {
            super(itemView);
            codeText = itemView.findViewById(R.id.tv_viewed_stock_code);
            nameText = itemView.findViewById(R.id.tv_viewed_stock_name);
        }

        public TextView getCodeText() {
            return codeText;
        }

        public TextView getNameText() {
            return nameText;
        }
    }
}
