/*
 * Each time the Timer runs it, it passes the manager and callback fixed at construction to
 * NetworkManager.runNetworkCheck, so one run performs exactly one status check.
 */
package app.network;

import java.util.TimerTask;

public class NetworkCheckTask extends TimerTask {
    public final NetworkManager networkManager;
    public final NetworkManager.NetworkCallback callback;

    public NetworkCheckTask(NetworkManager networkManager, NetworkManager.NetworkCallback callback) {
        this.networkManager = networkManager;
        this.callback = callback;
    }

    @Override
    public void run() {
        NetworkManager.runNetworkCheck(networkManager, callback);
    }
}
