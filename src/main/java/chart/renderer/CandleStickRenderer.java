/*
 * Draws candle data either as candlesticks or as open-high-low-close ticks. drawData passes the
 * first set of the chart's candle group to drawDataSet. For each visible entry, drawDataSet picks
 * a color from how open compares with close, fills the shared point buffers in data units, maps
 * them to pixels in place and draws them. When drawShadow is on, an entry with a non-zero
 * colorIndex then gets a number-and-arrow marker from drawValue, placed above its high or below
 * its low.
 */
package chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.util.AmLog;
import chart.data.CandleData;
import chart.data.CandleDataSet;
import chart.data.CandleEntry;
import chart.data.DataGroup;
import chart.data.DataSet;
import app.chart.data2.BarDataProvider;
import app.chart.highlight.HighlightValue;
import app.chart.transform.ChartRegion;
import app.chart.transform.CoordinateMapper;

import com.seltarel.chartkit.components.YAxis;

/**
 * Draws the first set of getCandleData() against the right axis, as candlesticks when
 * drawValuesEnabled is true, otherwise as open-high-low-close ticks.
 */
public class CandleStickRenderer extends DataRenderer {

    // 蜡烛柱数据大小：open、high、low、close
    public float[] candleBuffer = new float[8];
    /**
     * One segment from high to low, used by the tick style.
     */
    public float[] shadowBuffer = new float[4];
    /**
     * Left tick at the open price, from the left edge to the center x.
     */
    public float[] openTickBuffer = new float[4];
    /**
     * Right tick at the close price, from the right edge to the center x.
     */
    public float[] closeTickBuffer = new float[4];

    /**
     * Source of the candle group, the visible x range and the right-axis coordinate mapper.
     */
    public BarDataProvider chart;

    public CandleStickRenderer(BarDataProvider chart, ChartRegion viewPortHandler) {
        super(viewPortHandler);
        this.chart = chart;
    }

    @Override
    public void drawHighlighted(Canvas canvas, HighlightValue highlight) {
        // 暂时不做高亮
    }

    public final void drawDataSet(Canvas canvas, CandleDataSet dataSet) {
        if (dataSet == null || dataSet.isEmpty())
            return;

        CandleData candleData = chart.getCandleData();
        if (candleData == null)
            return;

        CoordinateMapper transformer = chart.getTransformer(YAxis.Dependency.RIGHT);
        canvas.save();

        int minX = (int) chart.getXChartMin();
        int maxX = (int) chart.getXChartMax();

        // Unlike the bar and line renderers, the entry position itself is used as the data x, with
        // no offset from the first entry.
        int minVisiblePos = Math.max(0, minX);
        int maxVisiblePos = Math.min(maxX, dataSet.getEntryCount());

        // The bar width is a pixel size, so it is converted into data units before being halved.
        // For example, if 20 px maps to 0.8 units, halfWidth is 0.4.
        RectF unitRect = new RectF(0, 0, candleData.getBarWidth(), 0);
        transformer.pixelToDataRect(unitRect);
        float halfWidth = unitRect.width() / 2;

        Paint paint = getPaint();
        for (int i = minVisiblePos; i <= maxVisiblePos; i++) {
            CandleEntry entry = dataSet.getEntryAt(i);
            if (entry == null)
                continue;

            // The center sits half a width right of the position, so the candle for position i
            // spans i to i + 2·halfWidth.
            float x = i + halfWidth;
            float open = (float) entry.open;
            float high = (float) entry.high;
            float low = (float) entry.low;
            float close = (float) entry.close;

            // The default textColor is kept only when open equals close. Open above close takes
            // upColor, and open below close takes highlightColor.
            int color = candleData.textColor;
            if (open > close)
                color = candleData.upColor;
            else if (open < close)
                color = candleData.highlightColor;

            // drawValuesEnabled chooses between the candlestick body with wicks and the tick
            // style.
            if (candleData.drawValuesEnabled) {
                // The buffer holds two segments for drawLines. The upper wick runs from high to
                // the larger of open and close, and the lower wick runs from low to the smaller
                // one. Equal prices send both wicks to open.
                candleBuffer[0] = x;
                candleBuffer[2] = x;
                candleBuffer[4] = x;
                candleBuffer[6] = x;
                if (open > close) { // upClose
                    candleBuffer[1] = high;
                    candleBuffer[3] = open;
                    candleBuffer[5] = low;
                    candleBuffer[7] = close;
                } else if (open < close) { // downClose
                    candleBuffer[1] = high;
                    candleBuffer[3] = close;
                    candleBuffer[5] = low;
                    candleBuffer[7] = open;
                } else { // equal
                    candleBuffer[1] = high;
                    candleBuffer[3] = open;
                    candleBuffer[5] = low;
                    candleBuffer[7] = candleBuffer[3];
                }

                // All four points are converted to pixels in place, so the buffer must be refilled
                // for the next entry.
                transformer.dataToPixel(candleBuffer);

                // 绘制阴影线
                paint.setColor(color);
                paint.setStrokeWidth(CoordinateMapper.dpToPx(1));
                canvas.drawLines(candleBuffer, paint);

                // 绘制蜡烛柱
                RectF candleRect = new RectF();
                candleRect.left = x - halfWidth;
                candleRect.right = x + halfWidth;
                // 在 open close 里哪个大哪个小不一定
                candleRect.top = close;
                candleRect.bottom = open;

                transformer.dataToPixelRect(candleRect);

                // Bodies with open above close are filled only if drawFilled is set, and bodies
                // with open below close only if drawHighlight is set. A body with open equal to
                // close is always filled and stroked.
                if (open > close) { // upCandle
                    if (candleData.drawFilled)
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    else
                        paint.setStyle(Paint.Style.STROKE);
                }
                else if (open < close) { // downCandle
                    if (candleData.drawHighlight)
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    else
                        paint.setStyle(Paint.Style.STROKE);
                }
                else { // equalCandle
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                }
                // The top is close and the bottom is open in data units, so after mapping they may
                // be reversed. sort() swaps them into top ≤ bottom before drawing.
                candleRect.sort();
                canvas.drawRect(candleRect, paint);

            } else {
                shadowBuffer[0] = x;
                shadowBuffer[1] = high;
                shadowBuffer[2] = x;
                shadowBuffer[3] = low;

                openTickBuffer[0] = x - halfWidth;
                openTickBuffer[1] = open;
                openTickBuffer[2] = x;
                openTickBuffer[3] = open;

                closeTickBuffer[0] = x + halfWidth;
                closeTickBuffer[1] = close;
                closeTickBuffer[2] = x;
                closeTickBuffer[3] = close;

                transformer.dataToPixel(shadowBuffer);
                transformer.dataToPixel(openTickBuffer);
                transformer.dataToPixel(closeTickBuffer);

                // 绘制阴影线
                paint.setColor(color);
                // Style is reset to STROKE here because the candlestick branch may have left a
                // fill style on the paint from an earlier entry.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(CoordinateMapper.dpToPx(1));
                canvas.drawLines(shadowBuffer, paint);
                canvas.drawLines(openTickBuffer, paint);
                canvas.drawLines(closeTickBuffer, paint);
            }

            // The sign of colorIndex selects the marker: negative goes below the low, positive
            // goes above the high, and zero draws nothing.
            if (candleData.drawShadow) {
                if (entry.colorIndex < 0) {
                    float[] shadowPos = new float[]{x, low};
                    transformer.dataToPixel(shadowPos);
                    drawValue(canvas, entry.colorIndex, shadowPos);
                }
                else if (entry.colorIndex > 0) {
                    float[] shadowPos = new float[]{x, high};
                    transformer.dataToPixel(shadowPos);
                    drawValue(canvas, entry.colorIndex, shadowPos);
                }
            }
        }
        canvas.restore();
    }

    @Override
    public void drawData(Canvas canvas) {
        DataGroup candleData = chart.getCandleData();
        if (candleData == null)
            return;

        DataSet[] dataSets = candleData.getDataSets();
        if (dataSets == null || dataSets.length == 0)
            return;

        if (dataSets.length != 1) {
            AmLog.d("ChartKit","先只支持一个 DataSet 的绘制");
        }
        // Only the first set is drawn, cast to CandleDataSet; more sets only produce a debug log.
        DataSet temp = dataSets[0];
        drawDataSet(canvas, (CandleDataSet) temp);
    }

    @Override
    public void drawValues(Canvas canvas, HighlightValue highlight) {

    }

    @Override
    public void drawExtras(Canvas canvas) {

    }

    /**
     * Draws |value| centered horizontally on pos[0], with a short vertical line and a V-shaped
     * arrowhead. Positive values put the text padding above pos, then the line above the text,
     * with the arrowhead tip pointing down at the text. Other values put the text below pos and
     * the line below it, pointing up. A zero value gets text but no arrow. pos[1] is shifted in
     * place, so callers pass a fresh array.
     */
    public final void drawValue(Canvas canvas, int value, float[] pos) {
        CandleData candleData = chart.getCandleData();
        if (candleData == null)
            return;

        float padding = CoordinateMapper.dpToPx(2);

        Paint paint = getPaint();
        paint.setTextSize(CoordinateMapper.dpToPx(14));

        // The sign only chooses the side, so the text shows the absolute value: -3 draws "3".
        String valueString = String.valueOf(Math.abs(value));

        Rect bounds = new Rect();
        paint.getTextBounds(valueString, 0, valueString.length(), bounds);

        paint.setColor(candleData.shadowColor);
        paint.setStrokeWidth(CoordinateMapper.dpToPx(1));

        canvas.save();
        float x = pos[0] - bounds.width() / 2.0f;

        if (value > 0) {
            pos[1] -= padding;
            canvas.drawText(valueString, x, pos[1], paint);
        }
        else {
            pos[1] += padding;
            // The baseline is pushed down by the text height so the text's top sits near pos[1].
            canvas.drawText(valueString, x, pos[1] + bounds.height(), paint);
        }

        float tickHeight = CoordinateMapper.dpToPx(10);
        if (value > 0) {
            // 绘制竖线
            float startY = pos[1] - bounds.height() - padding;
            canvas.drawLine(pos[0], startY, pos[0], startY - tickHeight, paint);
            // 绘制箭头
            float arrowSize = padding;
            canvas.drawLine(pos[0] - arrowSize, startY - arrowSize, pos[0], startY, paint);
            canvas.drawLine(pos[0], startY, pos[0] + arrowSize, startY - arrowSize, paint);
        }
        else if (value < 0) {
            float startY = pos[1] + bounds.height() + padding;
            canvas.drawLine(pos[0], startY, pos[0], startY + tickHeight, paint);
            // 绘制箭头
            float arrowSize = padding;
            canvas.drawLine(pos[0] - arrowSize, startY + arrowSize, pos[0], startY, paint);
            canvas.drawLine(pos[0], startY, pos[0] + arrowSize, startY + arrowSize, paint);
        }
        canvas.restore();
    }
}
