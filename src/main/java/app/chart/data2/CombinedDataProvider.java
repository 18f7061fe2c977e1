/*
 * Combines the line, scatter and bar provider contracts and adds nullable combined data.
 */
package app.chart.data2;

import androidx.annotation.Nullable;

import chart.data.CombinedData;

public interface CombinedDataProvider extends LineDataProvider, ScatterDataProvider, BarDataProvider {

  @Nullable
  CombinedData getCombinedData();

}
