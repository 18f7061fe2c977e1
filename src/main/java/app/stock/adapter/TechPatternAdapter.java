/*
 * Lists pattern strings as text rows. Tapping a row passes its string to the StringCallback
 * through TechPatternClickListener. setPatterns swaps the whole list and refreshes every row. Null
 * or empty entries appear as blank rows that do nothing when tapped.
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

import app.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 形态识别列表适配器
 */
public class TechPatternAdapter extends RecyclerView.Adapter<TechPatternAdapter.TechPatternHolder> {

    public List<String> patterns = new ArrayList<>();
    /**
     * Read on each tap, so setting it later still reaches rows that are already bound.
     */
    public StringCallback listener;

    @Override
    public int getItemCount() {
        return patterns.size();
    }

    public void setPatterns(List<String> patterns) {
        // Keeps the caller's list as it is; null becomes an empty list, so counting never sees
        // null.
        this.patterns = patterns == null ? new ArrayList<>() : patterns;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TechPatternHolder holder, int position) {
        if (patterns.size() == 0) {
            return;
        }
        // A position outside the list leaves the holder untouched.
        if(position < 0 || position >= patterns.size()){
            return;
        }
        final String pattern = patterns.get(position);
        // Null and empty patterns clear the reused holder's text and click handler, then return.
        if (TextUtils.isEmpty(pattern)) {
            holder.getTextView().setText("");
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.getTextView().setText(pattern);
        // A fresh listener on each bind replaces whatever the reused row had before.
        holder.itemView.setOnClickListener(new TechPatternClickListener(this,pattern));
    }

    @NonNull
    @Override
    public TechPatternHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Inflated against the parent without attaching, so the item's root layout params from the
        // XML are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_tech_pattern, parent, false);

        return new TechPatternHolder(view);
    }

    public void setListener(StringCallback listener) {
        this.listener = listener;
    }

    static class TechPatternHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public TechPatternHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_tech_pattern_text);
        }

        public TextView getTextView() {
            return textView;
        }
    }


}
