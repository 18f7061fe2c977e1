/*
 * Adapts axis labelling to the K-line fragment, which owns the actual formatting.
 */
package app.chart.detail;

import androidx.annotation.NonNull;

import app.chart.format.ValueFormatter;
import chart.component.AxisComponent;

import com.evtanix.usstock.chart.fragment.KlineChartFragment;

/**
 * 轴标签格式器
 */
public class AxisLabelFormatter implements ValueFormatter {
    public final KlineChartFragment fragment;

    public AxisLabelFormatter(KlineChartFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public String format(double value, AxisComponent axis) {
        // The cast truncates toward zero, so an axis value of 12.9 is labelled as index 12; the
        // false flag is passed through unchanged.
        return fragment.formatAxisLabel(fragment, (int) value, false);
    }
}
