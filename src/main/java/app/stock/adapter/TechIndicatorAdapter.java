/*
 * Lists technical indicators. Each row shows the indicator name plus a signal label, with a green
 * background for an up indicator and red otherwise. Taps go through TechIndicatorClickListener,
 * which joins name and signal into one string for the StringCallback. setIndicators swaps the
 * whole list and refreshes every row.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.usstock.R;
import com.evtanix.usstock.entity.TechIndicator;

import app.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 技术指标列表适配器
 */
public class TechIndicatorAdapter extends RecyclerView.Adapter<TechIndicatorAdapter.TechIndicatorHolder>{

    /**
     * Filled from the parent when the first holder is created. Binding needs it for the label
     * backgrounds.
     */
    public Context mContext;
    public List<TechIndicator> indicators = new ArrayList<>();
    public StringCallback listener;

    @Override
    public int getItemCount() {
        return indicators.size();
    }

    public void setIndicators(List<TechIndicator> indicators) {
        // The given list is kept, not copied; null becomes an empty list.
        this.indicators = indicators == null ? new ArrayList<>() : indicators;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TechIndicatorHolder holder, int position) {
        if (indicators.size() == 0) {
            return;
        }
        // A position outside the list leaves the holder as it was.
        if(position < 0 || position >= indicators.size()){
            return;
        }
        final TechIndicator indicator = indicators.get(position);
        // A null entry clears the reused holder's text, signal and click handler, then returns.
        if (indicator == null) {
            holder.getTextView().setText("");
            holder.getDescText().setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.getTextView().setText(indicator.getIndicatorName());

        // Both branches set VISIBLE again, because a reused holder may have been hidden earlier by
        // a null entry.
        if (indicator.isIndicatorUp()) {
            holder.getDescText().setVisibility(View.VISIBLE);
            holder.getDescText().setText(indicator.getIndicatorSignal());
            holder.getDescText().setBackground(mContext.getResources().getDrawable(R.drawable.bg_green_rect));
        } else {
            holder.getDescText().setVisibility(View.VISIBLE);
            holder.getDescText().setText(indicator.getIndicatorSignal());
            holder.getDescText().setBackground(mContext.getResources().getDrawable(R.drawable.bg_red_rect));
        }

        // The listener captures this indicator, not the position, so a tap reports the item that
        // was bound at that time.
        holder.itemView.setOnClickListener(new TechIndicatorClickListener(this, indicator));
    }

    @NonNull
    @Override
    public TechIndicatorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_tech_indicator, parent, false);

        return new TechIndicatorHolder(view);
    }

    public void setListener(StringCallback listener) {
        this.listener = listener;
    }

    static class TechIndicatorHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public TextView descText;

        public TechIndicatorHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_tech_indicator_text);
            descText = itemView.findViewById(R.id.tv_tech_indicator_desc);
        }

        public TextView getTextView() {
            return textView;
        }

        public TextView getDescText() {
            return descText;
        }
    }
}
