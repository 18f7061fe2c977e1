/*
 * Formats the minute chart's bottom-axis labels: it truncates the axis value to an int and formats
 * it as a packed time with a space separator.
 */
package app.chart.detail;

import androidx.annotation.NonNull;

import chart.component.AxisComponent;
import app.chart.format.ValueFormatter;

class FenshiAxisFormatter implements ValueFormatter {
    private final FenshiChartFragment fragment;

    public FenshiAxisFormatter(FenshiChartFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public String format(double value, AxisComponent axis) {
        return FenshiChartFragment.formatTimeLabel(fragment, (int) value, false);
    }
}
