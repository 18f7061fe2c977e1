/*
 * Empty listener interface; ChartManager implements it to register with CurveDataProvider.
 */
package app.chart.data;

public interface DataListener {
}
