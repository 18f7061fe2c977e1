/*
 * Empty marker interface; implementing it adds no methods.
 */
package app.views;

public interface AccountMarker {
}
