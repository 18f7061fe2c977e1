package app.chart.format;

import androidx.annotation.NonNull;

import chart.component.AxisComponent;

/**
 * Implementations must return non-null text, since renderers measure its length.
 */
public interface ValueFormatter {
  /**
   * Called when a value from an axis is to be formatted before being drawn.
   *
   * @param value the value to be formatted
   * @param axis  the axis the value belongs to
   */
  @NonNull
  String format(double value, AxisComponent axis);
}
