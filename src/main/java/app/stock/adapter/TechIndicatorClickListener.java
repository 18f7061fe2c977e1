/*
 * Row tap handler for technical indicators. On tap it sends the indicator's name and signal joined
 * by one space to the adapter's listener, if one is set; for example, name A and signal B give "A
 * B".
 */
package app.stock.adapter;

import android.view.View;

import com.evtanix.usstock.entity.TechIndicator;

/**
 * 技术指标点击事件处理
 */
public class TechIndicatorClickListener implements View.OnClickListener {

    public final TechIndicatorAdapter adapter;
    public final TechIndicator indicator;

    public TechIndicatorClickListener(TechIndicatorAdapter adapter, TechIndicator indicator) {
        this.adapter = adapter;
        this.indicator = indicator;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(indicator.getIndicatorName() + " " + indicator.getIndicatorSignal());
        }
    }
}
