/*
 * Applies the Scroller's current position whenever the container reports a scroll: it advances the
 * Scroller, copies its X into the fragment's offset, redraws both charts and schedules another
 * frame.
 */
package app.chart.detail;

import androidx.core.view.ViewCompat;

import com.evtanix.usstock.chart.fragment.KlineChartFragment;
import com.evtanix.usstock.chart.view.ChartContainer;

public class ChartScrollLayoutListener implements ChartContainer.ScrollDelegate {
    public final KlineChartFragment fragment;

    public ChartScrollLayoutListener(KlineChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(ChartContainer view) {
        // During a pinch the scale listener owns the offset, so the Scroller is left untouched.
        if (fragment.isScaling(fragment)) {
            return;
        }
        fragment.getScroller(fragment).computeScrollOffset();
        fragment.setScrollOffset(fragment, fragment.getScroller(fragment).getCurrX());
        fragment.refreshChart(fragment, fragment.getMainChart(fragment));
        fragment.refreshChart(fragment, fragment.getSubChart(fragment));
        ViewCompat.postInvalidateOnAnimation(view);
    }
}
