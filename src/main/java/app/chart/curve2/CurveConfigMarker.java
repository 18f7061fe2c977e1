/*
 * Empty interface with no members, so implementing it adds nothing.
 */
package app.chart.curve2;

public interface CurveConfigMarker {
}
