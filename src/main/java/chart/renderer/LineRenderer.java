/*
 * Each line set becomes one path through its visible entries. The points are mapped by the
 * right-axis mapper and shifted right by half the group's bar width. The paint takes the set's
 * color, width, dash pattern and cap. After the stroke is drawn, the same path can optionally be
 * closed down to the view's bottom edge and passed to the set's fill to draw the area beneath the
 * line.
 */
package chart.renderer;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import chart.data.DataGroup;
import chart.data.DataSet;
import chart.data.LineDataSet;
import chart.data.Point;
import chart.data.StyledDataGroup;
import app.chart.data2.ScatterDataProvider;
import app.chart.highlight.HighlightValue;
import app.chart.transform.ChartRegion;
import app.chart.transform.CoordinateMapper;

import com.seltarel.chartkit.components.YAxis;

/**
 * Draws every set of getLineData() as a polyline against the right axis, optionally filling the
 * area beneath it.
 */
public class LineRenderer extends DataRenderer {

    public ScatterDataProvider chart;

    public LineRenderer(ScatterDataProvider chart, ChartRegion viewPortHandler) {
        super(viewPortHandler);
        this.chart = chart;
    }

    @Override
    public void drawHighlighted(Canvas canvas, HighlightValue highlight) {
        // 不做高亮绘制
    }

    /**
     * Reused for every point; mapping overwrites it with pixel values.
     */
    public float[] buffer = new float[2];
    /**
     * Rebuilt for each set; the fill step extends it after the stroke is drawn.
     */
    public Path path = new Path();

    public final void drawDataSet(Canvas canvas, LineDataSet dataSet) {
        if (dataSet == null || dataSet.isEmpty())
            return;

        StyledDataGroup chartData = chart.getLineData();
        if (chartData == null)
            return;

        CoordinateMapper transformer = chart.getTransformer(YAxis.Dependency.RIGHT);
        canvas.save();
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(dataSet.lineColor);
        paint.setStrokeWidth(dataSet.lineWidth);
        paint.setAntiAlias(true);
        if (dataSet.dashValues != null)
            paint.setPathEffect(new DashPathEffect(dataSet.dashValues, dataSet.dashOffset));
        paint.setStrokeCap(dataSet.lineCap);

        // 只绘制可见范围内的数据
        int minX = (int) (chart.getXChartMin() - 1);
        int maxX = (int) (chart.getXChartMax() + 1);

        double first = dataSet.firstEntry().x;
        int minVisiblePos = (int) Math.max(0, minX - first);
        int maxVisiblePos = (int) Math.min(maxX - first, dataSet.getEntryCount());

        float x1 = 0; // 第一个绘制点
        float x2 = 0; // 最后一个绘制点
        path.reset();
        boolean started = false;
        for (int i = minVisiblePos; i <= maxVisiblePos; i++) {
            Point entry = dataSet.getEntryAt(i);
            if (entry == null)
                continue;
            buffer[0] = (float) (i + first);
            buffer[1] = (float) entry.y;
            transformer.dataToPixel(buffer);
            float x = buffer[0];
            float y = buffer[1];
            // The half-bar-width shift is a pixel offset added after mapping.
            x += chartData.getBarWidth() / 2.0f;
            // The path starts at the first drawn entry; x1 and x2 keep the first and last x for
            // closing the fill.
            if (!started) {
                started = true;
                x1 = x;
                path.reset();
                path.moveTo(x, y);
            } else {
                x2 = x;
                path.lineTo(x, y);
            }
        }

        // The open polyline is stroked before the fill step adds its closing segments.
        canvas.drawPath(path, paint);

        // The fill drops from the last drawn x to the full view height, runs back to the first
        // drawn x, and closes.
        if (dataSet.drawFilledArea && dataSet.fill != null) {
            float height = viewPortHandler.getHeight();
            path.lineTo(x2, height);
            path.lineTo(x1, height);
            path.close();

            dataSet.fill.drawFill(canvas, path);
        }

        canvas.restore();
    }

    @Override
    public void drawData(Canvas canvas) {
        DataGroup lineData = chart.getLineData();
        if (lineData == null)
            return;

        DataSet[] dataSets = lineData.getDataSets();
        // Every set is cast to LineDataSet and drawn in array order.
        for (DataSet dataSet : dataSets) {
            drawDataSet(canvas, (LineDataSet) dataSet);
        }
    }

    @Override
    public void drawValues(Canvas canvas, HighlightValue highlight) {

    }

    @Override
    public void drawExtras(Canvas canvas) {

    }
}
