/*
 * Row click handler for NewsAdapter: it forwards the position and News item captured at bind time
 * to the adapter's click callback, which is read at click time and skipped when null.
 */
package app.stock.adapter;

import android.view.View;

import com.evtanix.usstock.entity.News;

public class NewsClickListener implements View.OnClickListener {
    public final NewsAdapter adapter;
    public final int position;
    public final News news;

    public NewsClickListener(NewsAdapter adapter, int position, News news) {
        this.adapter = adapter;
        this.position = position;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickCallback != null) {
            adapter.clickCallback.onNewsClicked(position, news);
        }
    }
}
