/*
 * Adds a nullable LineData accessor to the base chart provider contract.
 */
package app.chart.data2;

import androidx.annotation.Nullable;

import chart.data.LineData;

public interface ScatterDataProvider extends ChartProvider {

  @Nullable
  LineData getLineData();
}
