/*
 * Highlight provider base that keeps the chart component subclasses query, in a public,
 * reassignable field.
 */
package app.chart.highlight;

import app.chart.data2.ChartComponent;

public abstract class ChartDataHolder implements HighlightProvider {

  public ChartComponent chartData;

  public ChartDataHolder(ChartComponent chartData) {
    this.chartData = chartData;
  }

}
