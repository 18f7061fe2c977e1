/*
 * Draws a combined chart. drawData and drawExtras delegate to bar, candle and line renderers, in
 * that order, so later layers paint over earlier ones. The class itself draws the highlight
 * crosshair and its value labels. The same provider is given to all three sub-renderers, so it
 * must satisfy each of their provider types. Both bound methods shrink the drawing limits when the
 * provider is a ComposedChartView whose axis labels lie outside the content.
 */
package chart.renderer;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import app.chart.data2.CombinedDataProvider;
import app.chart.highlight.HighlightValue;
import app.chart.transform.ChartRegion;
import app.chart.transform.CoordinateMapper;

import com.seltarel.chartkit.charts.ComposedChartView;
import com.seltarel.chartkit.components.XAxis;
import com.seltarel.chartkit.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public class CombinedRenderer extends DataRenderer {

    public CombinedDataProvider chart;
    /**
     * Reused by drawHighlighted and reset before each line.
     */
    public Path path = new Path();

    public CombinedRenderer(CombinedDataProvider chart, ChartRegion viewPortHandler) {
        super(viewPortHandler);
        this.chart = chart;
        // Sub-renderers are built here, so they exist before any draw call.
        initRenderers();
    }

    /**
     * List order is the drawing order: bars, then candles, then lines.
     */
    public List<DataRenderer> renderers;

    public void initRenderers() {
        renderers = new ArrayList<>();
        renderers.add(new BarRenderer(chart, viewPortHandler));
        renderers.add(new CandleStickRenderer(chart, viewPortHandler));
        renderers.add(new LineRenderer(chart, viewPortHandler));
    }

    /**
     * Returns the right-hand limit for labels. It is the full view width unless the right axis is
     * enabled with its labels outside the content, in which case it is the content's right edge.
     */
    public final float getTopBound() {
        float topBound = viewPortHandler.getWidth();
        if (chart instanceof ComposedChartView) {
            YAxis yAxis = ((ComposedChartView) chart).getRightAxis();
            if (yAxis != null) {
                if (yAxis.isEnabled() && yAxis.labelPosition != YAxis.LabelPosition.INSIDE) {
                    topBound = viewPortHandler.getContentRight();
                }
            }
        }
        return topBound;
    }

    /**
     * Returns the bottom limit. It is the full view height unless the x axis is enabled with
     * bottom labels, in which case it is the content bottom plus the axis yOffset.
     */
    public final float getBottomBound() {
        float bottomBound = viewPortHandler.getHeight();
        if (chart instanceof ComposedChartView) {
            XAxis xAxis = ((ComposedChartView) chart).getXAxis();
            if (xAxis != null && xAxis.isEnabled() && xAxis.labelPosition == XAxis.LabelPosition.BOTTOM) {
                bottomBound = viewPortHandler.getContentBottom() + xAxis.yOffset;
            }
        }
        return bottomBound;
    }

    /**
     * 绘制十字线
     */
    @Override
    public void drawHighlighted(Canvas canvas, HighlightValue highlight) {
        if (highlight == null)
            return;

        float bottom = getBottomBound();

        canvas.save();
        Paint paint = getPaint();
        paint.setColor(highlight.backgroundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(CoordinateMapper.dpToPx(1));
        // Dashes are 6 dp on and 2 dp off, stroked at 1 dp.
        paint.setPathEffect(new DashPathEffect(new float[]{CoordinateMapper.dpToPx(6), CoordinateMapper.dpToPx(2)}, 0));

        // The horizontal line spans the whole view width, and only while yPixel lies between 0 and
        // the bottom bound. The vertical line is always drawn from the top to that bound.
        if (highlight.yPixel >= 0 && highlight.yPixel <= bottom) {
            path.reset();
            path.moveTo(0, highlight.yPixel);
            path.lineTo(viewPortHandler.getWidth(), highlight.yPixel);
            canvas.drawPath(path, paint);
        }

        path.reset();
        path.moveTo(highlight.xPixel, 0);
        path.lineTo(highlight.xPixel, bottom);
        canvas.drawPath(path, paint);

        canvas.restore();
    }

    /**
     * 绘制十字线旁边的标签
     */
    @Override
    public void drawValues(Canvas canvas, HighlightValue highlight) {
        if (highlight == null)
            return;

        canvas.save();

        float right = getTopBound();
        float bottom = getBottomBound();
        float padding = CoordinateMapper.dpToPx(4);
        float padding2 = CoordinateMapper.dpToPx(2);
        float padding3 = CoordinateMapper.dpToPx(2);

        Path path = new Path();

        Paint paint = getPaint();
        float textSize = CoordinateMapper.dpToPx(12);
        paint.setTextSize(textSize);
        paint.setLinearText(true);

        Rect text = new Rect();

        if (highlight.yPixel >= 0 && highlight.yPixel < bottom) {
            String value = highlight.getYFormatter().getFormattedValue(highlight.yValue);
            paint.getTextBounds(value, 0, value.length(), text);

            // The y label goes on the side opposite the crosshair. For example, in a 1080 px view,
            // xPixel 300 puts the label at the right edge.
            boolean alignRight = highlight.xPixel < viewPortHandler.getWidth() / 2.0f;

            // 绘制圆角矩形背景，文本基线下移半个字号以垂直居中
            float textX = padding;
            if (alignRight) {
                textX = viewPortHandler.getWidth() - text.width() - padding;
            }
            // The box runs from textSize + padding3 above the baseline to 2·padding3 below it;
            // with 12 dp text that is 18 dp high. It is then clamped to stay between 0 and the
            // bottom bound.
            float textY = highlight.yPixel + textSize / 2;
            float top = textY - textSize - padding3;
            float bottomPos = textY + padding3 * 2;
            float height = bottomPos - top;
            top = Math.max(0, Math.min(top, bottom - height));
            bottomPos = top + height;

            paint.setColor(highlight.backgroundColor);
            // Corner radii run top-left, top-right, bottom-right, bottom-left. Only the corners
            // facing the view's interior are rounded.
            float[] radii = !alignRight ? new float[]{0, 0, padding2, padding2, padding2, padding2, 0, 0}
                    : new float[]{padding2, padding2, 0, 0, 0, 0, padding2, padding2};

            path.addRoundRect(new RectF(textX - padding, top, textX + text.width() + padding * 2, bottomPos), radii, Path.Direction.CW);
            canvas.drawPath(path, paint);

            paint.setColor(highlight.textColor);
            canvas.drawText(value, textX, bottomPos - padding3 * 2, paint);
        }

        String value = highlight.getXFormatter().getFormattedValue(highlight.xValue);
        paint.getTextBounds(value, 0, value.length(), text);

        // 绘制圆角矩形背景，文本水平居中于十字线并限制在可见范围内
        float width = padding + text.width() + padding;
        // The x label is centered on the crosshair, then clamped between padding and the right
        // bound minus the box width.
        float x = highlight.xPixel - text.width() / 2;
        x = Math.max(padding, Math.min(x, right - width));
        float y = bottom + padding2 + textSize;
        float height = padding2 + textSize + padding2 * 2;

        paint.setColor(highlight.backgroundColor);
        path.reset();
        // The box hangs below the bottom bound, with only its bottom corners rounded.
        path.addRoundRect(new RectF(x - padding, bottom, x + width, bottom + height), new float[]{0, 0, 0, 0, padding2, padding2, padding2, padding2}, Path.Direction.CW);
        canvas.drawPath(path, paint);

        paint.setColor(highlight.textColor);
        canvas.drawText(value, x, y, paint);

        canvas.restore();
    }

    @Override
    public void drawData(Canvas canvas) {
        for (DataRenderer renderer : renderers) {
            renderer.drawData(canvas);
        }
    }

    @Override
    public void drawExtras(Canvas canvas) {
        for (DataRenderer renderer : renderers) {
            renderer.drawExtras(canvas);
        }
    }
}
