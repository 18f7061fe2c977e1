/*
 * Empty marker interface; it declares nothing for implementers.
 */
package app.views;

public interface HistoryMarker {

}
