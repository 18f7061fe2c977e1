/*
 * Empty marker interface declaring no methods at all.
 */
package app.views;

public interface PortfolioMarker {
}
