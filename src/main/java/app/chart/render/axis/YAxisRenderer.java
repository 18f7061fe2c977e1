/*
 * Draws a y axis: labels on background boxes, an edge line, and horizontal grid lines.
 * computePositions maps each axis entry to a screen pixel through the transformer, and both the
 * label pass and the grid pass use it, so the entries must be computed before drawing. Each
 * drawing method returns early unless the axis is an enabled YAxis with its flag on, and wraps its
 * work in canvas save and restore.
 */
package app.chart.render.axis;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import app.chart.format.ValueFormatter;
import app.chart.transform.ChartRegion;
import app.chart.transform.CoordinateMapper;

import com.seltarel.chartkit.components.YAxis;

public class YAxisRenderer extends AxisRenderer {

  public YAxisRenderer(ChartRegion chartRegion, @Nullable YAxis axisComponent,
      @Nullable CoordinateMapper transformer) {
    super(chartRegion, axisComponent, transformer);
  }

  /**
   * Packs the entries as interleaved x,y pairs with x fixed at 0, so one dataToPixel call maps
   * them all; three entries need six floats. It returns an empty array when the axis is not a
   * YAxis or has no transformer, so callers draw nothing.
   */
  public final PointF[] computePositions() {
    if (!(axis instanceof YAxis) || transformer == null) {
      return new PointF[0];
    }

    YAxis yAxis = (YAxis) axis;

    float[] positions = new float[yAxis.getEntryCount() * 2];

    for (int i = 0; i < positions.length; i += 2) {
      // only fill y values, x values are not needed for y-labels
      positions[i] = 0f;
      positions[i + 1] = yAxis.entries.get(i / 2).floatValue();
    }

    transformer.dataToPixel(positions);

    PointF[] pointFs = new PointF[yAxis.getEntryCount()];
    for (int i = 0; i < pointFs.length; i++) {
      pointFs[i] = new PointF(positions[i * 2], positions[i * 2 + 1]);
    }
    return pointFs;
  }

  /**
   * Draws the y-labels with a background at their positions
   *
   * @param canvas
   */
  public void renderAxisLabels(Canvas canvas) {
    if (!(axis instanceof YAxis)) {
      return;
    }
    YAxis yAxis = (YAxis) axis;

    if (!yAxis.isEnabled() || !yAxis.isLabelsEnabled()) {
      return;
    }

    final float xOffset = yAxis.labelXOffset;
    // Shifting up by half the text size puts the top of each label box half a text size above the
    // entry's pixel y.
    final float yOffset = -yAxis.labelTextSize / 2f;
    float x = 0;

    Paint.Align align = Paint.Align.LEFT;

    // Only a right-dependent axis with inside labels starts from the view's right edge; every
    // other case starts at x 0.
    if (yAxis.getDependency() == YAxis.Dependency.RIGHT
        && yAxis.labelPosition == YAxis.LabelPosition.INSIDE) {
      x = viewPortHandler.getWidth() + xOffset;
      align = Paint.Align.RIGHT;
    }

    PointF[] positions = computePositions();
    // draw
    canvas.save();
    Paint paint = getPaint();
    paint.setTextSize(yAxis.labelTextSize);

    ValueFormatter formatter = yAxis.getValueFormatter();
    Rect textRect = new Rect();
    for (int i = 0; i < positions.length; i++) {
      String text = formatter.format(yAxis.entries.get(i), yAxis);
      paint.getTextBounds(text, 0, text.length(), textRect);
      float y = positions[i].y + yOffset;
      float labelX = x;
      // The paint's alignment is never set; right placement comes from moving the start x left by
      // the measured width.
      if (align == Paint.Align.RIGHT) {
        labelX -= textRect.width();
      }
      paint.setColor(yAxis.backgroundColor);
      float backgroundPadding = CoordinateMapper.dpToPx(2);
      // Example: an entry at pixel y 100 with text size 20 gives y 90. A label 14 px tall gets its
      // baseline at 104, and with padding p the box spans 90-p to 104+p.
      canvas.drawRect(labelX - backgroundPadding, y - backgroundPadding, labelX + textRect.width() + backgroundPadding, y + textRect.height() + backgroundPadding, paint);
      paint.setColor(yAxis.axisColor);
      canvas.drawText(text, labelX, y + textRect.height(), paint);
    }
    canvas.restore();
  }

  /**
   * draws the y-axis line on the chart
   *
   * @param canvas
   */
  public void renderAxisLine(Canvas canvas) {
    if (!(axis instanceof YAxis)) {
      return;
    }
    YAxis yAxis = (YAxis) axis;
    if (!yAxis.isEnabled() || !yAxis.isAxisLineEnabled()) {
      return;
    }

    canvas.save();
    Paint paint = getPaint();
    paint.setColor(yAxis.axisColor);
    paint.setStrokeWidth(yAxis.axisLineWidth);
    // A right-dependent axis draws its line at the view width, any other at x 0; drawing is gated
    // by the axis-line flag.
    if (yAxis.getDependency() != YAxis.Dependency.RIGHT) {
      canvas.drawLine(0, viewPortHandler.getContentTop(), 0, viewPortHandler.getContentBottom(),
          paint);
    } else {
      canvas.drawLine(viewPortHandler.getWidth(), viewPortHandler.getContentTop(),
          viewPortHandler.getWidth(), viewPortHandler.getContentBottom(), paint);
    }
    canvas.restore();
  }

  public void renderGridLines(Canvas canvas) {
    if (!(axis instanceof YAxis)) {
      return;
    }
    YAxis yAxis = (YAxis) axis;
    if (!yAxis.isEnabled() || !yAxis.isGridEnabled()) {
      return;
    }

    canvas.save();
    Paint paint = getPaint();
    // Anti-aliasing follows the axis-line flag, not a grid setting.
    paint.setAntiAlias(yAxis.drawAxisLine);
    paint.setColor(yAxis.gridColor);
    paint.setStrokeWidth(yAxis.gridLineWidth);
    paint.setStrokeCap(yAxis.gridCap);

    PointF[] positions = computePositions();
    for (PointF point : positions) {
      // Grid lines span the full view width, not just the content area.
      canvas.drawLine(0, point.y, viewPortHandler.getWidth(), point.y, paint);
    }
    canvas.restore();
  }
}
