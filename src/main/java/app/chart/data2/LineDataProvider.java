/*
 * Adds a nullable BarData accessor to the base chart provider contract.
 */
package app.chart.data2;

import androidx.annotation.Nullable;

import chart.data.BarData;

public interface LineDataProvider extends ChartProvider {

  @Nullable
  BarData getBarData();
}
