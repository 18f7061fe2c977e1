/*
 * Shows up to four popular stocks, each with a rank badge image and a name. setStocks keeps the
 * first four entries of the given list, onBindViewHolder loads the badge for the row's position
 * with Glide and prefers a name from StockNameManager over the stock's own name, and row clicks
 * reach stockSelectListener through PopularStockClickListener.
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

import app.callback.StockCallback;
import app.stock.name.StockNameManager;

import com.evtanix.usstock.R;
import com.evtanix.usstock.entity.Stock;

import java.util.ArrayList;
import java.util.List;

public class PopularStockAdapter extends RecyclerView.Adapter<PopularStockAdapter.PopularStockViewHolder> {

    public Context mContext;
    public List<Stock> stocks = new ArrayList<>();
    /**
     * Badge drawables indexed by row position; the list holds four, matching the cap in setStocks.
     */
    public List<Integer> rankIcons = new ArrayList<Integer>() {{
        add(R.drawable.ic_popular_num_1);
        add(R.drawable.ic_popular_num_2);
        add(R.drawable.ic_popular_num_3);
        add(R.drawable.ic_popular_num_4);
    }};

    public StockCallback stockSelectListener;

    @Override
    public int getItemCount() {
        return stocks.size();
    }

    @Override
    @NonNull
    public PopularStockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_popular_collection, parent, false);
        return new PopularStockViewHolder(itemView);
    }

    public void setStocks(List<Stock> newStocks) {
        // A null argument still empties the list but returns before notifyDataSetChanged is
        // called.
        stocks.clear();
        if (newStocks == null) {
            return;
        }
        // For example, six stocks keep the entries at indices 0 to 3, while three stocks are all
        // kept.
        if (newStocks.size() <= 4) {
            stocks.addAll(newStocks);
        } else {
            for (int i = 0; i < 4; i++) {
                stocks.add(newStocks.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PopularStockViewHolder viewHolder, int position) {
        // Out-of-range positions skip binding and leave the recycled row as it was.
        if (stocks == null || stocks.size() == 0 || position < 0 || position >= stocks.size()) {
            return;
        }
        Stock stock = stocks.get(position);
        stock.getStockMarket();
        stock.getStockCode();
        String stockName = stock.getStockName();
        // Positions past the end of the badge list fall back to 0.
        int rankIcon = position < rankIcons.size() ? rankIcons.get(position) : 0;
        com.bumptech.glide.Glide.with(mContext).load(rankIcon).into(viewHolder.rankView);

        // A non-empty name from StockNameManager wins; an empty or null one keeps the value from
        // getStockName.
        String localName = StockNameManager.getInstance().getStockName(mContext, stock);
        stockName = TextUtils.isEmpty(localName) ? stockName : localName;
        viewHolder.nameView.setText(stockName);

        // A new listener on each bind captures this stock, so a click reports the stock last bound
        // to the row.
        viewHolder.itemView.setOnClickListener(new PopularStockClickListener(this, stock));
    }

    public void setStockSelectListener(StockCallback stockSelectListener) {
        this.stockSelectListener = stockSelectListener;
    }

    static class PopularStockViewHolder extends RecyclerView.ViewHolder {

        public ImageView rankView;
        public TextView nameView;

        public PopularStockViewHolder(@NonNull View itemView) {
            super(itemView);
            rankView = (ImageView) itemView.findViewById(R.id.iv_popular_num);
            nameView = (TextView) itemView.findViewById(R.id.tv_popular_stock_name);
        }
    }

}
