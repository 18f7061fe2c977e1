package app.chart.render.axis;

import androidx.annotation.Nullable;

import chart.component.AxisComponent;
import app.chart.render.Renderer;
import app.chart.transform.ChartRegion;
import app.chart.transform.CoordinateMapper;

import java.util.ArrayList;

public abstract class AxisRenderer extends Renderer {

  @Nullable
  public AxisComponent axis;
  @Nullable
  public CoordinateMapper transformer;

  public AxisRenderer(ChartRegion chartRegion, @Nullable AxisComponent axisComponent,
      @Nullable CoordinateMapper transformer) {
    super(chartRegion);
    this.axis = axisComponent;
    this.transformer = transformer;
  }

  /**
   * Computes the axis values.
   *
   * @param min - minimum value in the data object for this axis
   * @param max - maximum value in the data object for this axis
   */
  public void computeAxis(double min, double max) {
    // Without a transformer the caller's min and max are used unchanged.
    if (transformer != null) {
      // map the content bounds to values; bottom gives the minimum, top the maximum
      float[] points = new float[]{
              viewPortHandler.getContentLeft(), viewPortHandler.getContentTop(),
              viewPortHandler.getContentRight(), viewPortHandler.getContentBottom()};
      transformer.pixelToData(points);
      min = points[3];
      max = points[1];
    }
    computeAxisValues(min, max);
  }

  public void computeAxisValues(double min, double max) {
    if (axis == null) {
      return;
    }
    int labelCount = axis.getLabelCount();
    double range = Math.abs(max - min);

    // Replaced rather than cleared on every call.
    axis.entries = new ArrayList<>();

    // Find out how much spacing there is between axis values
    if (labelCount != 0 && !(range <= 0) && !Double.isInfinite(range)) {
      // Labels include both ends, e.g. min 0, max 100, 5 labels gives 0, 25, 50, 75, 100. With one
      // label the interval is infinite and only min is added.
      double interval = range / (labelCount - 1);

      // Set each axis label
      for (int i = 0; i < labelCount; i++) {
        axis.entries.add(min);
        min += interval;
      }
    }
  }
}
