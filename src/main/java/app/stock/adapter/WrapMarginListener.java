/*
 * One-shot layout listener for a trending row's text: after layout it checks the line count and
 * sets the top margin to 0 when the text wraps.
 */
package app.stock.adapter;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class WrapMarginListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HotTrendingAdapter adapter;
    public final HotTrendingAdapter.TrendingViewHolder holder;

    public WrapMarginListener(HotTrendingAdapter adapter, HotTrendingAdapter.TrendingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes it run once per registration, and each bind registers a new
        // one.
        HotTrendingAdapter.TrendingViewHolder.getTrendingText(holder).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int lines = HotTrendingAdapter.TrendingViewHolder.getTrendingText(holder).getLineCount();
        // 文本换行时去掉上边距
        if (lines > 1) {
            // The cast requires the text view's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) HotTrendingAdapter.TrendingViewHolder.getTrendingText(holder).getLayoutParams();
            params.topMargin = 0;
            HotTrendingAdapter.TrendingViewHolder.getTrendingText(holder).setLayoutParams(params);
        }
    }
}
