/*
 * Draws bar data as vertical rectangles. drawData takes only the first set of the chart's bar
 * group and hands it to drawDataSet. drawDataSet walks the visible entry positions, maps each
 * entry through the right-axis mapper, and spans a rectangle between the entry's pixel y and the
 * pixel y of data value 0, clipped to the content area. Entry position i stands for x = first
 * entry's x + i.
 */
package chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.util.AmLog;
import chart.data.BarDataSet;
import chart.data.DataGroup;
import chart.data.DataSet;
import chart.data.Point;
import chart.data.StyledDataGroup;
import app.chart.data2.LineDataProvider;
import app.chart.highlight.HighlightValue;
import app.chart.transform.ChartRegion;
import app.chart.transform.CoordinateMapper;

import com.seltarel.chartkit.components.YAxis;

/**
 * Draws the first set of getBarData() as vertical bars against the right axis, one per visible
 * entry.
 */
public class BarRenderer extends DataRenderer {

    /**
     * Source of the bar group, the visible x range and the right-axis coordinate mapper.
     */
    public LineDataProvider chart;

    public BarRenderer(LineDataProvider chart, ChartRegion viewPortHandler) {
        super(viewPortHandler);
        this.chart = chart;
    }

    @Override
    public void drawHighlighted(Canvas canvas, HighlightValue highlight) {
        // 暂时不做高亮
    }

    public final void drawDataSet(Canvas canvas, BarDataSet dataSet) {
        if (dataSet == null || dataSet.isEmpty())
            return;

        StyledDataGroup barData = chart.getBarData();
        if (barData == null)
            return;

        CoordinateMapper transformer = chart.getTransformer(YAxis.Dependency.RIGHT);
        canvas.save();

        // 只绘制可见范围内的数据
        int minX = (int) chart.getXChartMin();
        int maxX = (int) chart.getXChartMax();

        float top = viewPortHandler.getContentTop();
        float bottom = viewPortHandler.getContentBottom();

        // Visible x values become entry positions relative to the first entry's x. For example,
        // with first = 10 and a visible range of 15 to 40, positions 5 to 30 are drawn. That upper
        // bound is also capped at the entry count, and a range starting before first clamps to 0.
        double first = dataSet.firstEntry().x;
        int minVisiblePos = (int) Math.max(0, minX - first);
        int maxVisiblePos = (int) Math.min(maxX - first, dataSet.getEntryCount());

        // Mapping data point (0, 0) gives the pixel row of the zero line, which every bar grows
        // from.
        float[] topPos = new float[]{0, 0};
        transformer.dataToPixel(topPos);
        double baseline = topPos[1];

        Paint paint = getPaint();
        for (int i = minVisiblePos; i <= maxVisiblePos; i++) {
            Point entry = dataSet.getEntryAt(i);
            if (entry == null)
                continue;
            float[] pos = new float[]{(float) (i + first), (float) entry.y};
            transformer.dataToPixel(pos);

            float left = pos[0];
            double valueY = pos[1];
            // The smaller pixel y is the top, so negative values hang below the zero line. For
            // example, with baseline 300 and valueY 120, the bar spans 120 to 300, clipped to the
            // content top and bottom.
            float dataTop = (float) Math.max(top, Math.min(valueY, baseline));
            float dataBottom = (float) Math.min(bottom, Math.max(valueY, baseline));

            int[] colors = dataSet.getColors();
            if (colors != null) {
                // Colors cycle by position: with 3 colors, position 4 uses colors[1].
                paint.setColor(colors[i % colors.length]);
            }

            // 矩形范围
            RectF rect = new RectF();
            // The group's baseline and bar width are added directly in pixels to the mapped x.
            rect.left = left + barData.getBaseline();
            rect.top = dataTop;
            rect.right = rect.left + barData.getBarWidth();
            rect.bottom = dataBottom;

            canvas.drawRect(rect, paint);
        }

        canvas.restore();
    }

    @Override
    public void drawData(Canvas canvas) {
        DataGroup barData = chart.getBarData();
        if (barData == null)
            return;

        DataSet[] dataSets = barData.getDataSets();
        if (dataSets == null || dataSets.length == 0)
            return;

        // Extra sets only trigger a debug log; only the first set is drawn, cast to BarDataSet.
        if (dataSets.length != 1) {
            AmLog.d("ChartKit","先只支持一个 DataSet 的绘制");
        }
        DataSet temp = dataSets[0];
        drawDataSet(canvas, (BarDataSet) temp);
    }

    @Override
    public void drawValues(Canvas canvas, HighlightValue highlight) {

    }

    @Override
    public void drawExtras(Canvas canvas) {

    }
}
