/*
 * Empty marker interface with no members to implement.
 */
package app.views;

public interface AlertMarker {
}
