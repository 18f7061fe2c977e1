/*
 * Lists screener strings as plain text rows. Tapping a row hands its string to the StringCallback
 * through ScreenerClickListener. setScreeners swaps the whole list and refreshes every row.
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

import app.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 选股器列表适配器
 */
public class ScreenerAdapter extends RecyclerView.Adapter<ScreenerAdapter.ScreenerHolder>{

    public List<String> screeners = new ArrayList<>();
    /**
     * ScreenerClickListener reads this at tap time, so it can be set or replaced after rows are
     * bound.
     */
    public StringCallback listener;

    @Override
    public int getItemCount() {
        return screeners.size();
    }

    public void setScreeners(List<String> screeners) {
        // The caller's list is kept as it is, not copied. Null becomes an empty list, so counting
        // and binding never see null.
        this.screeners = screeners == null ? new ArrayList<>() : screeners;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ScreenerHolder holder, int position) {
        if (screeners.size() == 0) {
            return;
        }
        // A position outside the list leaves the holder as it was.
        if(position < 0 || position >= screeners.size()){
            return;
        }
        final String screener = screeners.get(position);
        // A null entry clears the reused holder's text and click handler, then returns.
        if (screener == null) {
            holder.getTextView().setText("");
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.getTextView().setText(screener);
        holder.itemView.setOnClickListener(new ScreenerClickListener(this,screener));
    }

    @NonNull
    @Override
    public ScreenerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Inflated with no parent, so the XML root's layout params are dropped. The next lines
        // give the row full width and wrapped height instead.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_screener, null);
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        return new ScreenerHolder(view);
    }

    public void setListener(StringCallback listener) {
        this.listener = listener;
    }

    static class ScreenerHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ScreenerHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_screener_text);
        }

        public TextView getTextView() {
            return textView;
        }
    }

}
