/*
 * Marker-style interface type declaring no methods, constants or nested types.
 */
package app.chart.util;

public interface ChartMarker {
}
