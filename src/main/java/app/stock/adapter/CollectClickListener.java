/*
 * Click handler for a search result's collect icon. Each tap flips the stock's collected flag,
 * redraws the icon through the adapter, then reports the stock to the adapter's collect listener
 * if one is set.
 */
package app.stock.adapter;

import android.view.View;

import com.evtanix.usstock.entity.Stock;

/**
 * 点击添加收藏事件处理
 */
public class CollectClickListener implements View.OnClickListener {

    public final SearchResultAdapter adapter;
    public final SearchResultAdapter.SearchResultHolder holder;
    public final Stock stock;

    public CollectClickListener(SearchResultAdapter adapter, Stock stock, SearchResultAdapter.SearchResultHolder holder) {
        this.adapter = adapter;
        this.stock = stock;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        stock.setCollected(!stock.isCollected());
        // The icon is drawn from the flag just flipped, so the flip must come first.
        adapter.updateCollectIcon(holder, stock.isCollected());

        // 更新收藏状态
        if (adapter.collectListener != null) {
            adapter.collectListener.onCollectToggled(stock);
        }
    }
}
