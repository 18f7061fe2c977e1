/*
 * Draws a polyline through the visible values, spread so the first sits at x 0 and the last at the
 * view's right edge. NaN values are skipped and their neighbours joined. With fillPaint set, the
 * same path is closed down to the bottom edge and filled; with showGrid set, five horizontal
 * gridlines and right-aligned value labels are added. The range and the window come from
 * ChartBase, and an inverted range or null values skips drawing.
 */
package app.chart.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.chart.util.FontMetricsUtil;
import app.util.AmLog;
import app.util.MathUtils;

import com.evtanix.usstock.R;

import org.jetbrains.annotations.NotNull;

public class LineChart extends ChartBase {
    public double[] values;
    public Path path;
    public Paint fillPaint;

    /**
     * When true, onDraw adds the gridlines and value labels after the line.
     */
    public boolean showGrid;

    public int lineColor;

    public LineChart(View view) {
        super(view);
        path = new Path();
        paint.setTextSize(view.getContext().getResources().getDimension(R.dimen.dp_13));
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    @Override
    public void onDraw(@NotNull Canvas canvas) {
        if (minValue > maxValue) {
            AmLog.e("CHART_DRAW", String.format("LineChart onDraw , mMaxValue is %s, mMinValue is %s", maxValue, minValue));
            return;
        }
        if (values == null) {
            AmLog.e("CHART_DRAW", "LineChart onDraw , yValues is null");
            return;
        }
        // 每个值之间的距离
        float w = (float) view.getWidth() / (visibleCount - 1);
        float h = view.getHeight();
        //若值为NaN，需要跳过，后续的线首尾相连。
        boolean isFirstPoint = true;

        path.reset();
        float x = 0f;
        int maxIndex = Math.min(startIndex + visibleCount - 1, values.length - 1);
        for (int i = startIndex; i <= maxIndex; i++) {
            if (!Double.isNaN(values[i])) {
                final float y = valueToPixel(values[i]);
                if (isFirstPoint) {
                    path.moveTo(x, y);
                    isFirstPoint = false;
                } else {
                    path.lineTo(x, y);
                }
            }
            // x advances for NaN values too, so later points keep their own slots.
            x = x + w;
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);

        canvas.drawPath(path, paint);

        if (fillPaint != null) {
            // After the loop x is one step past the last slot, so x - w is the last slot. The path
            // drops there to the bottom, runs back to x 0 and closes to the first drawn point.
            path.lineTo(x - w, h);
            path.lineTo(0f, h);
            path.close();
            // Filled after the stroke, so the fill paints over the line.
            canvas.drawPath(path, fillPaint);

        }

        if (showGrid) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            //画网格线
            paint.setTextAlign(Paint.Align.RIGHT);
            // Height 200 gives rows 50, 100 and 150; with max 100 and min 0 they are labelled 75,
            // 50 and 25.
            float lowY = view.getHeight() / 2f;
            float topY = lowY / 2f;
            float bottomY = (view.getHeight() + lowY) / 2f;
            canvas.drawLine(0, lowY, view.getWidth(), lowY, paint);
            paint.setColor(ContextCompat.getColor(view.getContext(), R.color.gray_555555));
            canvas.drawLine(0, 0, view.getWidth(), 0, paint);
            canvas.drawLine(0, topY, view.getWidth(), topY, paint);
            canvas.drawLine(0, lowY, view.getWidth(), lowY, paint);

            canvas.drawLine(0, bottomY, view.getWidth(), bottomY, paint);
            canvas.drawLine(0, view.getHeight(), view.getWidth(), view.getHeight(), paint);
            // A baseline of minus top keeps the top label inside the view, and the bottom label
            // sits at height minus bottom.
            canvas.drawText(MathUtils.formatValue(maxValue, 2), view.getWidth(), 0 - fontMetrics.top, paint);

            canvas.drawText(formatPixelValue(lowY), view.getWidth(), FontMetricsUtil.textBaseline(fontMetrics, lowY), paint);
            canvas.drawText(formatPixelValue(topY), view.getWidth(), FontMetricsUtil.textBaseline(fontMetrics, topY), paint);
            canvas.drawText(formatPixelValue(bottomY), view.getWidth(), FontMetricsUtil.textBaseline(fontMetrics, bottomY), paint);
            canvas.drawText(MathUtils.formatValue(minValue, 2), view.getWidth(), view.getHeight() - fontMetrics.bottom, paint);
        }
    }
}
