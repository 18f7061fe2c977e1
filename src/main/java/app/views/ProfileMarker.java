/*
 * Empty marker interface; it adds nothing to implementers.
 */
package app.views;

public interface ProfileMarker {
}
