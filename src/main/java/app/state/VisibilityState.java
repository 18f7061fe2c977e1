/*
 * Holds independent visible and enabled flags, both false when constructed, each with its own
 * getter and setter.
 */
package app.state;

public class VisibilityState {
    public boolean enabled;
    public boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setVisible(boolean v) {
        this.visible = v;
    }

    public void setEnabled(boolean e) {
        this.enabled = e;
    }
}
