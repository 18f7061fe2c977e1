/*
 * Draws the x axis: a horizontal line under the content area, and two labels, the first entry at
 * the left edge and the second right-aligned at the right edge. Both drawing methods return early
 * unless the axis is an enabled XAxis with the matching flag on. They wrap their drawing in canvas
 * save and restore.
 */
package app.chart.render.axis;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import app.chart.format.ValueFormatter;
import app.chart.transform.ChartRegion;
import app.chart.transform.CoordinateMapper;

import com.seltarel.chartkit.components.XAxis;

public class XAxisRenderer extends AxisRenderer {

  public XAxisRenderer(ChartRegion chartRegion, @Nullable XAxis axisComponent,
      @Nullable CoordinateMapper transformer) {
    super(chartRegion, axisComponent, transformer);
  }

  /**
   * Draws the first and last x-labels below the content area
   *
   * @param canvas
   */
  public void renderAxisLabels(Canvas canvas) {
    if (!(axis instanceof XAxis)) {
      return;
    }
    XAxis xAxis = (XAxis) axis;

    if (!xAxis.isEnabled() || !xAxis.isLabelsEnabled()) {
      return;
    }
    // Labels are drawn only when the axis reports two entries. With a label count of 2,
    // computeAxisValues stores exactly min and max.
    if (xAxis.getEntryCount() != 2) {
      return;
    }

    canvas.save();
    float padding = CoordinateMapper.dpToPx(4);
    // baseX holds a vertical position: 4 dp below the content bottom plus the axis y offset. The
    // label baselines sit one text size lower.
    float baseX = viewPortHandler.getContentBottom() + xAxis.yOffset + padding;
    Paint paint = getPaint();
    paint.setTextSize(xAxis.labelTextSize);
    paint.setColor(xAxis.axisColor);
    ValueFormatter formatter = xAxis.getValueFormatter();
    String firstLabel = formatter.format(xAxis.entries.get(0), xAxis);
    Rect textRect = new Rect();
    paint.getTextBounds(firstLabel, 0, firstLabel.length(), textRect);
    canvas.drawText(firstLabel, viewPortHandler.getContentLeft() + padding,
        baseX + xAxis.labelTextSize, paint);
    String lastLabel = formatter.format(xAxis.entries.get(1), xAxis);
    paint.getTextBounds(lastLabel, 0, lastLabel.length(), textRect);
    // The measured width right-aligns the last label, so its right edge stays 4 dp inside the
    // content.
    canvas.drawText(lastLabel, viewPortHandler.getContentRight() - textRect.width() - padding,
        baseX + xAxis.labelTextSize, paint);
    canvas.restore();
  }

  public void renderLimitLines(Canvas canvas) {
  }

  /**
   * draws the x-axis line on the chart
   *
   * @param canvas
   */
  public void renderAxisLine(Canvas canvas) {
    if (!(axis instanceof XAxis)) {
      return;
    }
    XAxis xAxis = (XAxis) axis;
    if (!xAxis.isEnabled() || !xAxis.isAxisLineEnabled()) {
      return;
    }
    canvas.save();
    Paint paint = getPaint();
    paint.setColor(xAxis.axisColor);
    paint.setStrokeWidth(xAxis.axisLineWidth);
    // The line is drawn only for bottom label placement; any other position draws nothing.
    if (xAxis.labelPosition == XAxis.LabelPosition.BOTTOM) {
      float y = viewPortHandler.getContentBottom() + xAxis.yOffset;
      canvas.drawLine(viewPortHandler.getContentLeft(), y, viewPortHandler.getContentRight(), y,
          paint);
    }
    canvas.restore();
  }
}
