/*
 * Network-check callback for SocketConnectionPool: when a network type is reported it reconnects
 * all servers with status 2, and when no network is available it only reports status 1.
 */
package app.net.session;

import app.network.NetworkManager;
import app.util.AmLog;

public class NetCheckListener implements NetworkManager.NetworkCallback {
    public final SocketConnectionPool socketConnectionPool;

    public NetCheckListener(SocketConnectionPool socketConnectionPool) {
        this.socketConnectionPool = socketConnectionPool;
    }

    @Override
    public void onNetworkType(int netType) {
        AmLog.i("AM_NET", "SocketConnectionPool_checkNetAndReconnect_goNextSuccess(): start reConnectAllServer.");
        this.socketConnectionPool.reConnectAllServer(2, true);
    }

    @Override
    public void onUnavailable() {
        AmLog.e("AM_NET", "SocketConnectionPool_checkNetAndReconnect_goNextFail(): net error.");
        // Reports status 1 for session type 0 and does not reconnect, so the pool waits for
        // another check.
        SocketConnectionPool.updateStatus(this.socketConnectionPool, 0, 1);
    }
}
