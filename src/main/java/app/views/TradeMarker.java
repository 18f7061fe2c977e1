/*
 * Empty marker interface; implementers get no members from it.
 */
package app.views;

public interface TradeMarker {
}
