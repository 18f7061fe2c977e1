/*
 * Empty marker interface with nothing to implement.
 */
package app.views;

public interface SettingsMarker {
}
