/*
 * Labels the minute chart's bottom marker. The value it receives is used as an index into the
 * model's times list, and the packed time found there is formatted with a space separator.
 */
package app.chart.detail;

import app.chart.curve.StuffCurveData;
import app.chart.highlight.HighlightValue;

class MarkerLabelFormatter implements HighlightValue.Formatter {
    private final HighlightTouchListener touchListener;

    public MarkerLabelFormatter(HighlightTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public String getFormattedValue(double time) {
        StuffCurveData data = FenshiChartFragment.getChartModel(touchListener.fragment).getChartData();
        int t = data.getTimes().get((int) time).intValue();
        return FenshiChartFragment.formatTimeLabel(touchListener.fragment, t, false);
    }
}
