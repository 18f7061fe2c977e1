/*
 * Shows stock movers, each row with code, display name, price change, percent gain and a colored
 * gain box. Binding picks the display name by market, code and current language, and puts a plus
 * before positive values. Where the no-data value appears, it writes a placeholder instead. Taps
 * go through TopMoverClickListener, which finds the mover by position using the static getListener
 * and getMovers accessors.
 */
package app.stock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.usstock.R;
import com.evtanix.usstock.entity.TopMover;

import app.stock.name.LanguageManager;
import app.stock.name.StockNameManager;
import app.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票涨跌幅榜列表适配器
 */
public class TopMoversAdapter extends RecyclerView.Adapter<TopMoversAdapter.TopMoverHolder> {

    public Context mContext;
    /**
     * Kept non-null by both constructors and by setMovers, each of which turns null into an empty
     * list.
     */
    public List<TopMover> movers;
    public OnTopMoverClickListener listener;

    public TopMoversAdapter(Context mContext, List<TopMover> movers) {
        this.mContext = mContext;
        this.movers = movers == null? new ArrayList<>() : movers;
    }

    public TopMoversAdapter(Context context) {
        // Delegates with a null list, which the main constructor turns into an empty one.
        this(context, (List) null);
    }

    /**
     * Static accessor that TopMoverClickListener uses to read the listener at tap time.
     */
    public static OnTopMoverClickListener getListener(TopMoversAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Returns the raw list type, so the caller casts each element to TopMover.
     */
    public static List getMovers(TopMoversAdapter adapter) {
        return adapter.movers;
    }

    @Override
    public int getItemCount() {
        return this.movers == null ? 0 : this.movers.size();
    }

    public void setMovers(List<TopMover> movers) {
        this.movers = movers == null ? new ArrayList<>() : movers;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TopMoverHolder holder, int i) {
        // The position is used directly; RecyclerView passes positions below getItemCount.
        TopMover mover = this.movers.get(i);
        holder.getCodeText().setText(mover.getStockCode());
        String name = mover.getStockName(); // 股票名称
        String stockMarket = mover.getStockMarket(); // 股票市场
        String stockCode = mover.getStockCode(); // 股票代码
        boolean isEn = LanguageManager.getInstance().isEnglish();
        // The lookup depends on the current language, so the same stock may show a different name
        // after a language switch. An empty result falls back to the mover's own name.
        String stockShowName = StockNameManager.getInstance().getNameByType(this.mContext,stockMarket, stockCode,isEn );
        String showName = !TextUtils.isEmpty(stockShowName) ? stockShowName : name;
        holder.getNameText().setText(showName);
        // -2.147483648E9 表示无数据
        if (mover.getPriceChg() != -2.147483648E9) {
            StringBuilder builder = new StringBuilder();
            // Only values above zero get a leading plus; zero and negative values get none from
            // this line.
            if (mover.getPriceChg() > 0) {
                builder.append("+");
            }
            builder.append(FormatUtils.formatPrice(mover.getPriceChg(), isEn));
            holder.getPriceChgText().setText(builder.toString());
        } else {
            holder.getPriceChgText().setText("   --   ");
        }

        if (mover.getStockGains() != -2.147483648E9) {
            StringBuilder builder = new StringBuilder();
            if (mover.getStockGains() > 0) {
                builder.append("+");
            }
            // The formatted percent gets a percent sign appended, so a gain above zero shows as a
            // plus, the formatted number, then %.
            builder.append(FormatUtils.formatPercent(mover.getStockGains())).append("%");
            holder.getGainsText().setText(builder);
        } else {
            holder.getGainsText().setText("   --   ");
        }

        // The color follows the raw gain, so the no-data value, being negative, also gets the red
        // box.
        if (mover.getStockGains() > 0) {
            holder.getGainsLayout().setBackground(this.mContext.getResources().getDrawable(R.drawable.bg_green_rect));
        } else if (mover.getStockGains() == 0) {
            holder.getGainsLayout().setBackground(this.mContext.getResources().getDrawable(R.drawable.bg_black_rect));
        } else {
            holder.getGainsLayout().setBackground(this.mContext.getResources().getDrawable(R.drawable.bg_red_rect));
        }
        // Only the position is captured; the mover is fetched when the row is tapped.
        holder.getRootView().setOnClickListener(new TopMoverClickListener(this, i));
    }


    @NonNull
    @Override
    public TopMoverHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the root's XML layout params are not applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_top_movers, null);

        return new TopMoverHolder(view);
    }

    public void setListener(OnTopMoverClickListener listener) {
        this.listener = listener;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class TopMoverHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public TextView nameText;
        public TextView codeText;
        public TextView priceChgText;
        public LinearLayout gainsLayout;
        public TextView gainsText;

        public TopMoverHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            nameText = itemView.findViewById(R.id.tv_stock_name);
            codeText = itemView.findViewById(R.id.tv_stock_code);
            priceChgText = itemView.findViewById(R.id.tv_stock_price_chg);
            gainsLayout = itemView.findViewById(R.id.ll_stock_gains);
            gainsText = itemView.findViewById(R.id.tv_stock_gains);
        }

        public TextView getCodeText() {
            return codeText;
        }

        public TextView getNameText() {
            return nameText;
        }

        public TextView getPriceChgText() {
            return priceChgText;
        }

        public TextView getGainsText() {
            return gainsText;
        }

        public LinearLayout getGainsLayout() {
            return gainsLayout;
        }

        public View getRootView() {
            return rootView;
        }
    }

    public interface OnTopMoverClickListener {
        void onTopMoverClick(TopMover mover);
    }
}
