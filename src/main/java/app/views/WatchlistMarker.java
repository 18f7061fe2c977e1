/*
 * Empty marker interface that declares no methods.
 */
package app.views;

public interface WatchlistMarker {
}
