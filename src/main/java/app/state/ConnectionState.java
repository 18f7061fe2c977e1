/*
 * Holds one mutable connection flag, false until setConnected is called.
 */
package app.state;

public class ConnectionState {
    public boolean connected;

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return this.connected;
    }
}
