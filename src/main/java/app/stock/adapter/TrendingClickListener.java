/*
 * Click handler for one trending row: it reads the adapter's callback when clicked and, if one is
 * set, passes it the item's name.
 */
package app.stock.adapter;

import android.view.View;

import com.evtanix.usstock.entity.HotTrending;

public class TrendingClickListener implements View.OnClickListener {
    public final HotTrendingAdapter adapter;
    public final HotTrending trending;

    public TrendingClickListener(HotTrendingAdapter adapter, HotTrending trending) {
        this.adapter = adapter;
        this.trending = trending;
    }

    @Override
    public void onClick(View v) {
        if (HotTrendingAdapter.getItemClickListener(adapter) != null) {
            HotTrendingAdapter.getItemClickListener(adapter).onCallback(trending.getTrendingName());
        }
    }
}
