/*
 * Adds a nullable candle-data accessor to the base chart provider contract.
 */
package app.chart.data2;

import androidx.annotation.Nullable;

import chart.data.CandleData;

public interface BarDataProvider extends ChartProvider {

  @Nullable
  CandleData getCandleData();
}
