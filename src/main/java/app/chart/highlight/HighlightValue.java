/*
 * Mutable record of one highlight: the chosen x index, its pixel and data coordinates, label
 * colors, and optional per-axis formatters. The getters fall back to a shared two-decimal
 * formatter when no formatter is set, so callers always get a non-null formatter.
 */
package app.chart.highlight;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <p>
 * Holds the highlighted x index, its pixel position and values, and the formatters for them.
 *
 */
public class HighlightValue {

    public interface Formatter {
        String getFormattedValue(double value);
    }

    /**
     * Public, static and not final, so reassigning it changes the fallback for every instance
     * whose formatter is unset.
     */
    public static Formatter DEFAULT_FORMATTER = new DefaultFormatter();

    public int xIndex = 0;
    public float xPixel = 0;
    public float yPixel = 0;
    public double xValue = 0;
    public double yValue = 0;
    public Formatter xFormatter;
    public Formatter yFormatter;
    public int textColor = Color.WHITE;
    public int backgroundColor = Color.BLACK;

    @NonNull
    public Formatter getXFormatter() {
        return xFormatter == null ? DEFAULT_FORMATTER : xFormatter;
    }

    @NonNull
    public Formatter getYFormatter() {
        return yFormatter == null ? DEFAULT_FORMATTER : yFormatter;
    }

    public void setXFormatter(@Nullable Formatter formatter) {
        xFormatter = formatter;
    }

    public void setYFormatter(@Nullable Formatter formatter) {
        yFormatter = formatter;
    }

}
