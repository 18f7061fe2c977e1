/*
 * Holds a public dirty flag, false by default, written through setDirty.
 */
package app.state;

public class DirtyState {
    public boolean dirty;

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
