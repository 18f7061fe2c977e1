/*
 * Empty interface that ChartManager implements; it declares no methods.
 */
package app.chart.manager;

public interface ChartHost {
}
