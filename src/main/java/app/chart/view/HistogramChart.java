/*
 * Draws a bar from each visible value down to the view's bottom edge, with bars one barWidth slot
 * apart and each fixedBarWidth wide. Each bar takes its color from colorProvider for its index
 * when one is set, and otherwise the paint's current color.
 */
package app.chart.view;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import app.chart.util.IndexColorProvider;
import app.util.AmLog;

import org.jetbrains.annotations.NotNull;

public class HistogramChart extends ChartBase {

    public float barWidth;
    public float fixedBarWidth;
    public double[] values;

    public RectF rect = new RectF();

    //接口回调，返回某个索引对应的颜色
    public IndexColorProvider colorProvider;

    public HistogramChart(View view) {
        super(view);
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setFixedBarWidth(float fixedBarWidth) {
        this.fixedBarWidth = fixedBarWidth;
    }

    @Override
    public void onDraw(@NotNull Canvas canvas) {
        // An inverted range or missing data skips drawing and logs the reason.
        if (minValue > maxValue) {
            AmLog.e("CHART_DRAW", "LineChart onDraw , mMaxValue is $mMaxValue, mMinValue is $mMinValue");
            return;
        }
        if (values == null || values.length == 0) {
            AmLog.e("CHART_DRAW", "LineChart onDraw , mValues is null or empty");
            return;
        }
        // barWidth 10 and fixedBarWidth 6 put the first bar at 2 to 8 and the next at 12 to 18.
        float x = barWidth / 2;
        float minPixels = fixedBarWidth / 2;

        // Clamped so a window running past the data stops at the last value.
        int maxIndex = Math.min(startIndex + visibleCount - 1, values.length - 1);
        for (int i = startIndex; i <= maxIndex; i++) {
            rect.set(x - minPixels, valueToPixel(values[i]), x + minPixels, view.getHeight());
            if (colorProvider != null) {
                paint.setColor(colorProvider.colorAt(i));
            }
            canvas.drawRect(rect, paint);

            x += barWidth;
        }


    }
}
