/*
 * Pool listener whose connect and disconnect callbacks do nothing.
 */
package app.net.session;

public class EmptyPoolListener implements SocketConnectionPool.PoolListener {

    @Override
    public void onDisconnect(boolean isAutoDisconnected) {

    }

    @Override
    public void onConnect() {

    }
}
