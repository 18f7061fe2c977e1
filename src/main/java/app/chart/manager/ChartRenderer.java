/*
 * Declares an empty renderer interface type with no methods or constants.
 */
package app.chart.manager;

public interface ChartRenderer {
}
