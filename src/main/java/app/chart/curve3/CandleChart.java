/*
 * Draws candlesticks for the visible window of four parallel price arrays, then dashed horizontal
 * gridlines with right-aligned price labels. onDraw walks from startIndex to the clamped end index
 * and hands each candle to drawCandle. drawCandle picks the color and fill by direction, draws the
 * two wick segments through drawVerticalLine and draws the body through drawBar. Every vertical
 * position comes from ChartBase.valueToPixel, so minValue, maxValue, startIndex and visibleCount
 * must be set before drawing. All drawing shares the one inherited paint, so each step resets the
 * color, style, stroke width or path effect it relies on.
 */
package app.chart.curve3;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.chart.util.FontMetricsUtil;
import app.chart.view.ChartBase;
import app.util.MathUtils;

import com.evtanix.usstock.R;

public class CandleChart extends ChartBase {

    /**
     * Horizontal slot per candle in pixels; candles are placed one slot apart, and the body takes
     * half of it.
     */
    public float barWidth;
    /**
     * Indexed by candle and read together with the close, high and low arrays at the same index.
     */
    public double[] openValues;
    public double[] closeValues;
    public double[] highValues;
    public double[] lowValues;

    //Temp object for saving allocating
    public RectF tmpRect = new RectF();
    public Path path;
    public DashPathEffect dashEffect;

    public CandleChart(View view) {
        super(view);
        paint.setTextSize(view.getContext().getResources().getDimension(R.dimen.dp_13));
        path = new Path();
        // Dash pattern of 8 pixels on and 8 off, applied only while the gridlines are drawn.
        dashEffect = new DashPathEffect(new float[]{8, 8}, 0);
    }

    /**
     * Rising candles (open below close) are green outlines and falling ones are red filled bodies;
     * equal open and close gives gray. Each wick runs from high to the body's upper edge and from
     * low to its lower edge, so it never crosses a hollow body.
     */
    public final void drawCandle(Canvas canvas, float x, double open, double close, double high, double low, float barWidth) {
        // drawBar can leave the stroke at dp_2 and the grid sets a dash effect, so both are
        // restored for every candle.
        paint.setStrokeWidth(view.getResources().getDimension(R.dimen.dp_1));
        paint.setPathEffect(null);
        if (open < close) {
            paint.setColor(getColor(R.color.green_2DBF7F));
            paint.setStyle(Paint.Style.STROKE);
            drawVerticalLine(canvas, x, high, close);
            drawVerticalLine(canvas, x, low, open);
        } else if (open > close) {
            paint.setColor(getColor(R.color.red_EA595B));
            paint.setStyle(Paint.Style.FILL);
            drawVerticalLine(canvas, x, high, open);
            drawVerticalLine(canvas, x, low, close);
        } else {
            paint.setColor(getColor(R.color.gray_555555));
            paint.setStyle(Paint.Style.STROKE);
            drawVerticalLine(canvas, x, high, open);
            drawVerticalLine(canvas, x, low, open);
        }
        drawBar(canvas, x, open, close, barWidth);


    }

    public final void drawBar(Canvas canvas, float x, double value1, double value2, double barWidth) {
        // A quarter of the slot on each side makes the body half the slot wide: barWidth 20 at x
        // 50 gives 45 to 55.
        float halfBar = (float) barWidth / 4f;
        float y1 = valueToPixel(value1);
        float y2 = valueToPixel(value2);
        // A body under one pixel tall, such as open equal to close, would all but vanish as a
        // rectangle, so it is drawn as a thicker horizontal line instead.
        if (Math.abs(y1 - y2) < 1f) {
            paint.setStrokeWidth(view.getResources().getDimension(R.dimen.dp_2));
            canvas.drawLine(x - halfBar, y1, x + halfBar, y2, paint);
        } else {
            tmpRect.set(x - halfBar, y1, x + halfBar, y2);
            canvas.drawRect(tmpRect, paint);
        }
    }


    public final void drawVerticalLine(Canvas canvas, float x, double value1, double value2) {
        float y1 = valueToPixel(value1);
        float y2 = valueToPixel(value2);
        canvas.drawLine(x, y1, x, y2, paint);
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (openValues != null) {
            // Centres the first candle half a slot in: barWidth 20 puts the candles at 10, 30, 50
            // and so on.
            float x = barWidth / 2f;
            // Clamped to the last index; the inclusive loop draws up to visibleCount candles.
            // The close, high and low arrays must be at least as long as openValues.
            int endIndex = Math.min(startIndex + visibleCount - 1, openValues.length - 1);
            for (int i = startIndex; i <= endIndex; i++) {
                drawCandle(canvas, x, openValues[i], closeValues[i], highValues[i], lowValues[i], barWidth);
                x += barWidth;
            }

            //画网格线
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Quarter rows of the height: 400 pixels gives rows 100, 200 and 300, plus the edges
            // at 0 and 400.
            float topY = view.getHeight() / 2f / 2f;
            float lowY = view.getHeight() / 2f;
            float bottomY = (view.getHeight() + view.getHeight() / 2f) / 2f;

            paint.setPathEffect(dashEffect);
            paint.setColor(ContextCompat.getColor(view.getContext(), R.color.gray_555555));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(view.getResources().getDimension(R.dimen.dp_1));
            // Reset so subpaths from earlier frames don't build up; all five lines go out in one
            // draw call.
            path.reset();
            path.moveTo(0, 0);
            path.lineTo(view.getWidth(), 0);
            path.moveTo(0, topY);
            path.lineTo(view.getWidth(), topY);
            path.moveTo(0, lowY);
            path.lineTo(view.getWidth(), lowY);
            path.moveTo(0, bottomY);
            path.lineTo(view.getWidth(), bottomY);
            path.moveTo(0, view.getHeight());
            path.lineTo(view.getWidth(), view.getHeight());
            canvas.drawPath(path, paint);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);

            // Edge labels show the exact range; a baseline of minus top keeps the text's top at
            // row 0, and height minus bottom keeps its descent inside the view.
            canvas.drawText(MathUtils.formatValue(maxValue, 2), view.getWidth(), 0 - fontMetrics.top, paint);
            // Inner labels turn each gridline's pixel row back into a value so they match the
            // lines: max 100, min 0, height 400 and row 100 give 75.
            canvas.drawText(formatPixelValue(lowY), view.getWidth(), FontMetricsUtil.textBaseline(fontMetrics, lowY), paint);
            canvas.drawText(formatPixelValue(topY), view.getWidth(), FontMetricsUtil.textBaseline(fontMetrics, topY), paint);
            canvas.drawText(formatPixelValue(bottomY), view.getWidth(), FontMetricsUtil.textBaseline(fontMetrics, bottomY), paint);
            canvas.drawText(MathUtils.formatValue(minValue, 2), view.getWidth(), view.getHeight() - fontMetrics.bottom, paint);

        }

    }
}
