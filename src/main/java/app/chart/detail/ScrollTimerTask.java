/*
 * Runs on a Timer thread and posts the auto-scroll message to the fragment's handler, so the
 * scrolling itself happens on that handler's thread.
 */
package app.chart.detail;

import com.evtanix.usstock.chart.fragment.KlineChartFragment;

import java.util.TimerTask;

/**
 * 自动滚动任务
 */
public class ScrollTimerTask extends TimerTask {
    public final KlineChartFragment fragment;

    public ScrollTimerTask(KlineChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getAutoScrollHandler(fragment).sendEmptyMessage(fragment.getAutoScrollMessage(fragment));
    }
}
