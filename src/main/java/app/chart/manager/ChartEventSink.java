/*
 * Empty interface type; it declares no methods, constants or nested types.
 */
package app.chart.manager;

public interface ChartEventSink {
}
