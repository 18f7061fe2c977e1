/*
 * Axis formatter installed once times exist; it truncates each axis entry to an int and formats it
 * as a packed time with a space rather than a line break.
 */
package app.chart.detail;

import androidx.annotation.NonNull;

import chart.component.AxisComponent;
import app.chart.format.ValueFormatter;

class TimeAxisFormatterAlt implements ValueFormatter {
    private final FenshiChartFragment fragment;

    public TimeAxisFormatterAlt(FenshiChartFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public String format(double value, AxisComponent axis) {
        return FenshiChartFragment.formatTimeLabel(fragment, (int) value, false);
    }
}
