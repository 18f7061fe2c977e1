/*
 * Declares an empty interface type with no methods or constants.
 */
package app.chart.manager;

public interface ChartConfigListener {
}
