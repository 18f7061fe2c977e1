/*
 * Abbreviates a volume for the candlestick marker without unit text. Values from 1e12, 1e8 or 1e4
 * upward are divided by that amount and shown with two decimals, so 123456 gives "12.35"; smaller
 * values print as whole numbers.
 */
package app.chart.detail;

import java.util.Locale;

import app.chart.highlight.HighlightValue;

class VolumeMarkerFormatter implements HighlightValue.Formatter {
    private final KlineTouchListener touchListener;

    public VolumeMarkerFormatter(KlineTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public String getFormattedValue(double x) {
        String format = "%.2f";
        if (x >= 1000000000000d) {
            x /= 1000000000000d;
        } else if (x >= 100000000d) {
            x /= 100000000d;
        } else if (x >= 10000d) {
            x /= 10000d;
        } else {
            format = "%.0f";
        }

        return String.format(Locale.getDefault(), format, x);
    }
}
