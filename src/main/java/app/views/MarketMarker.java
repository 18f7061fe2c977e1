/*
 * Empty marker interface with no methods or constants.
 */
package app.views;

public interface MarketMarker {

}
