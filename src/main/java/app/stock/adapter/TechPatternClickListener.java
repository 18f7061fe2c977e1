/*
 * Row tap handler for patterns. It holds the pattern string bound to the row and, on tap, hands it
 * to the adapter's listener if one is set at that moment.
 */
package app.stock.adapter;

import android.view.View;

/**
 * 形态识别点击事件处理
 */
public class TechPatternClickListener implements View.OnClickListener {

    public final TechPatternAdapter adapter;
    public final String pattern;

    public TechPatternClickListener(TechPatternAdapter adapter, String pattern) {
        this.adapter = adapter;
        this.pattern = pattern;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(pattern);
        }
    }
}
