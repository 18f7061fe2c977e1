/*
 * Supplies a coordinate mapper for each y-axis side, plus the chart's lowest and highest x values.
 */
package app.chart.data2;

import com.seltarel.chartkit.components.YAxis;

import app.chart.transform.CoordinateMapper;

public interface ChartProvider extends ChartComponent {

    CoordinateMapper getTransformer(YAxis.Dependency dependency);

    float getXChartMin();

    float getXChartMax();

}
