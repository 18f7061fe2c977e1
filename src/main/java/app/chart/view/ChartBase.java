/*
 * Shared base for chart layers. It holds the host view, one anti-aliased paint, the visible window
 * (startIndex and visibleCount) and the value range, and it maps values to pixel rows and back so
 * all layers line up.
 */
package app.chart.view;

import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.chart.util.ChartDrawer;
import app.util.MathUtils;

public abstract class ChartBase implements ChartDrawer {

    public View view;
    public Paint paint;

    public int startIndex;
    public int visibleCount;
    public double minValue;
    public double maxValue;

    public ChartBase(View view) {
        this.view = view;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * maxValue maps to row 0 and minValue to the view's height: max 100, min 0 and height 200 put
     * 75 at row 50. Equal bounds divide by zero.
     */
    public float valueToPixel(double value) {
        return (float) ((maxValue - value) / (maxValue - minValue) * view.getHeight());
    }

    /**
     * Inverse of valueToPixel: row 50 of 200 is a quarter of the way down, so 100 - 0.25 * 100
     * gives 75.
     */
    public double pixelToValue(float pixelY) {
        float y = pixelY / view.getHeight();
        return maxValue - y * (maxValue - minValue);
    }

    public String formatPixelValue(float pixel) {

        double value =
                pixelToValue(pixel);
        return String.valueOf(MathUtils.roundValue(value, 2));
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(view.getContext(), resId);
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }
}
