/*
 * An empty class; instances carry no fields and no behaviour.
 */
package app.state;

public class MarkerState {
}
