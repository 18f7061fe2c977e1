/*
 * Formats a highlight's x value as a candlestick time label by truncating it to an int and passing
 * it to KlineChartFragment.formatTimeLabel with alt set to false.
 */
package app.chart.detail;

import com.evtanix.usstock.chart.fragment.KlineChartFragment;
import app.chart.highlight.HighlightValue;

class KlineMarkerFormatter implements HighlightValue.Formatter {
    private final KlineTouchListener touchListener;

    public KlineMarkerFormatter(KlineTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public String getFormattedValue(double time) {
        return KlineChartFragment.formatTimeLabel(touchListener.fragment, (int)time, false);
    }
}
