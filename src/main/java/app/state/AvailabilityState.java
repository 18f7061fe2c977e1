/*
 * Holds one mutable availability flag, false until setAvailable is called.
 */
package app.state;

public class AvailabilityState {
    public boolean available;

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return this.available;
    }
}
