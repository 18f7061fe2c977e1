/*
 * RecyclerView adapter that lists trending topics, each with an image loaded by Glide and a name.
 * Binding attaches a TrendingClickListener that passes the name to the StringCallback set by
 * setItemClickListener, and a WrapMarginListener that drops the text's top margin once layout
 * shows it wraps.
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

import com.bumptech.glide.Glide;

import app.callback.StringCallback;

import com.evtanix.usstock.R;
import com.evtanix.usstock.entity.HotTrending;

import java.util.ArrayList;
import java.util.List;

public class HotTrendingAdapter extends RecyclerView.Adapter<HotTrendingAdapter.TrendingViewHolder> {
    public List<HotTrending> trendings = new ArrayList<>();
    /**
     * Taken from the first parent given to onCreateViewHolder unless set beforehand; binding uses
     * it for Glide.
     */
    public Context mContext;

    public StringCallback itemClickListener;

    @Override
    public int getItemCount() {
        return trendings.size();
    }

    public void setTrendings(List<HotTrending> trendingList) {
        // Keeps the given list itself, not a copy; null becomes an empty list so getItemCount has
        // a list to size.
        this.trendings = trendingList == null ? new ArrayList<HotTrending>() : trendingList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TrendingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_trending, null);
        return new TrendingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrendingViewHolder holder, final int position) {
        if (trendings.size() == 0) {
            return;
        }
        // Out-of-range positions and null items leave the holder as it was, including its old
        // image and text.
        if (position >= 0 && position < trendings.size()) {
            final HotTrending trending = trendings.get(position);
            if (trending == null) {
                return;
            }
            String icon = trending.getTrendingName();
            String imgUrl = trending.getImgUrl();
            // The image is loaded only for a non-empty URL; otherwise any pending load is cleared
            // and the placeholder is shown.
            if (!TextUtils.isEmpty(imgUrl)) {
                Glide.with(mContext).load(imgUrl).placeholder(R.drawable.ic_placeholder).into(TrendingViewHolder.getTrendingImage(holder));
            } else {
                // A recycled holder could otherwise still receive an earlier load for another
                // item.
                Glide.with(mContext).clear(TrendingViewHolder.getTrendingImage(holder));
                TrendingViewHolder.getTrendingImage(holder).setImageResource(R.drawable.ic_placeholder);
            }
            TrendingViewHolder.getTrendingText(holder).setText(icon);
            // A new listener is added on every bind; it removes itself after the first layout,
            // when the line count is known.
            TrendingViewHolder.getTrendingText(holder).getViewTreeObserver().addOnGlobalLayoutListener(new WrapMarginListener(this, holder));
            // The listener keeps this item, so a click reports the name bound last to this holder.
            holder.itemView.setOnClickListener(new TrendingClickListener(this, trending));
        }
    }

    public void setItemClickListener(StringCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class TrendingViewHolder extends RecyclerView.ViewHolder {
        public ImageView trendingImage;
        public TextView trendingText;

        public TrendingViewHolder(@NonNull View itemView) {
            super(itemView);
            trendingImage = itemView.findViewById(R.id.iv_trending_img);
            trendingText = itemView.findViewById(R.id.tv_trending_text);
        }

        public static ImageView getTrendingImage(TrendingViewHolder viewHolder) {
            return viewHolder.trendingImage;
        }

        public static TextView getTrendingText(TrendingViewHolder viewHolder) {
            return viewHolder.trendingText;
        }
    }

    /**
     * Lets TrendingClickListener read the current callback at click time.
     */
    public static StringCallback getItemClickListener(HotTrendingAdapter adapter) {
        return adapter.itemClickListener;
    }
}
