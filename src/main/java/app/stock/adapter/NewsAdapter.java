/*
 * Shows a growing list of news items in a RecyclerView: addNews appends each batch and redraws the
 * whole list, and each row shows its title and a yyyy-MM-dd date parsed from the item's ctime. Row
 * clicks go through NewsClickListener to the optional NewsClickCallback, which receives the row's
 * position and item.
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

import app.chart.util.DateFormatUtil;

import com.evtanix.usstock.R;
import com.evtanix.usstock.entity.News;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    /**
     * Taken from the first parent in onCreateViewHolder when it has not been set beforehand; it is
     * also used for Glide loads.
     */
    public Context mContext;
    public List<News> newsList = new ArrayList<>();
    public NewsClickCallback clickCallback;

    @Override
    public int getItemCount() {
        // newsList starts as an empty list, so the count is 0 before any addNews call.
        return newsList.size();
    }

    public void addNews(List<News> news) {
        // A null or empty batch returns early without notifying, so no redraw happens.
        if (news == null || news.size() == 0) {
            return;
        }
        if (newsList == null) {
            newsList = new ArrayList<>();
        }

        newsList.addAll(news);
        // notifyDataSetChanged rebinds every row, even though only the appended items are new.
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
        // still applying the parent's layout params.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_news, parent, false);
        return new NewsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder viewHolder, int position) {
        News news = newsList.get(position);
        viewHolder.titleView.setText(news.getTitle());

        // A null or non-numeric ctime clears the date view, and the parse
        // error is only printed.
        try {
            long time = Long.parseLong(news.getCtime());
            viewHolder.dateView.setText(DateFormatUtil.formatTimestamp(time, "yyyy-MM-dd"));
        } catch (NumberFormatException e) {
            viewHolder.dateView.setText("");
            e.printStackTrace();
        }

        // no cover address is provided, so the cover image is never shown
        String cover = "";
        if (!TextUtils.isEmpty(cover)) {
            viewHolder.coverView.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(mContext).load(cover).into(viewHolder.coverView);
        }

        // The listener captures the position and item at bind time, so a click reports the values
        // from the row's last bind.
        viewHolder.itemView.setOnClickListener(new NewsClickListener(this, position, news));
    }

    public void setClickCallback(NewsClickCallback callback) {
        clickCallback = callback;
    }

    public interface NewsClickCallback {
        void onNewsClicked(int position, News news);
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView dateView;
        public ImageView coverView;

        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_news_title);
            dateView = (TextView) itemView.findViewById(R.id.tv_news_date);
            coverView = (ImageView) itemView.findViewById(R.id.iv_news_cover);
        }
    }
}
