/*
 * Manages the quote socket sessions, keyed by session type, and drives session 0 through connect,
 * authentication and disconnect. SocketSession reports status changes back here. Status 4 sets
 * connection status 3 and asks the AuthListener to authenticate. Any frame longer than four bytes
 * that arrives before authentication is parsed as the auth reply, and a completed parse calls
 * onAuthSuccess, which marks the session authenticated and tells the PoolListeners. Later frames
 * go to the PackageDeliverer. checkSocketChannel and checkSession decide whether to reconnect
 * through NetworkManager and NetCheckListener. The pool state lives in the low four bits of
 * connectionStatus, and separate locks guard the two listener lists.
 */
package app.net.session;

import android.util.Log;

import app.base.network.ServerConfig;
import app.codec.LittleEndianInputStream;
import app.net.packet.ServerAddress;
import app.net.auth.AuthListener;
import app.network.NetworkManager;
import app.util.AmLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SocketConnectionPool implements SessionStatusListener, SessionEventListener {
    /**
     * Static, so every pool instance shares it; it guards poolListeners during add, clear and
     * dispatch.
     */
    public static final byte[] lock = new byte[0];
    /**
     * Sessions by type: getSession reads key 0, getSecondarySession reads key 1.
     */
    public final Map<Integer, Session> sessions = new ConcurrentHashMap();
    /**
     * Guards statusListeners in notifyStatusChange and destroyConnectRes.
     */
    public final byte[] listenerLock = new byte[0];
    public AuthListener authListener;
    /**
     * Only the low four bits are read, through getConnectionStatus; setConnectionStatus keeps the
     * upper bits.
     */
    public int connectionStatus;
    public NetworkManager netChecker;
    /**
     * Last status reported for session type 0, excluding the 13 and 14 probes.
     */
    public int lastStatus;
    public List<PoolListener> poolListeners = new ArrayList();
    /**
     * Null-checked before every use in this class.
     */
    public List<StatusCodeListener> statusListeners;
    public PackageDeliverer packageDeliverer;

    /**
     * getCheckType picks the path in checkSocketChannel (0 runs checkSession, 1 does nothing), and
     * needsReconnect lets the caller veto a reconnect after a failed check.
     */
    interface SessionCheck {
        void onSessionOk();

        boolean needsReconnect();

        void onSessionState(int i);

        int getCheckType();
    }

    public int getConnectionStatus() {
        // Example: connectionStatus 0x35 gives 0x35 & 15 = 5.
        return this.connectionStatus & 15;
    }

    public final void notifyStatusChange(int sessionType, int status) {
        AmLog.i("AM_NET", "SocketConnectionPool_notifyStatusChange() called with: sessionType = [" + sessionType + "], status = [" + status + "]");
        if (sessionType == 0) {
            // 13 and 14 come from checkSessionIsExist on every check, so they are kept out of
            // lastStatus to leave the last real status there.
            if (!(status == 13 || status == 14)) {
                this.lastStatus = status;
            }
        }
        synchronized (this.listenerLock) {
            if (this.statusListeners != null) {
                // Listeners run on the caller's thread while listenerLock is held.
                for (StatusCodeListener l : this.statusListeners) {
                    l.onStatusChanged(sessionType, status);
                }
            }
        }
    }

    public final void clearPoolListeners() {
        synchronized (lock) {
            this.poolListeners.clear();
        }
    }

    public final Session removeSession(int sessionType) {
        AmLog.e("AM_NET", "SocketConnectionPool_delSession(sessionType=" + sessionType + ")");
        return this.sessions.remove(Integer.valueOf(sessionType));
    }

    public void notifyAuthRequest(int sessionType) {
        if (this.authListener != null) {
            AmLog.i("AM_NET", "SocketConnectionPool_notifySendAuthRequest(sessionType=" + sessionType + "): start auth.");
            this.authListener.requestAuth(sessionType);
        } else {
            AmLog.e("AM_NET", "SocketConnectionPool_notifySendAuthRequest(sessionType=" + sessionType + "): authListener == null.");
        }
    }

    public final void setConnectionStatus(int status) {
        // Clears the low four bits and ORs in status. Example: 0x35 with status 2 gives 0x30 | 2 =
        // 0x32. Status must be 0..15, or it spills into the upper bits.
        this.connectionStatus = (this.connectionStatus & -16) | status;
        AmLog.i("AM_NET", "SocketConnectionPool_setConnectionStatus(): status = " + status);
    }

    public void disconnect(boolean needClearSortPool) {
        // onDisconnect is sent only when a session was actually shut down; a repeated or no-op
        // disconnect sends nothing.
        if (closeSessionAndDisconnect()) {
            AmLog.i("AM_NET", "SocketConnectionPool_disconnect(): disconnect success, need clear buffer -> " + needClearSortPool);
            dispatchDisconnect(needClearSortPool);
            return;
        }
        AmLog.i("AM_NET", "SocketConnectionPool_disconnect(): disconect faild.");
    }

    /**
     * The flag is only logged; every call opens a new session to ServerConfig.host() on
     * QUOTE_PORT.
     */
    public void initConnect(boolean isConnectLastServer) {
        AmLog.i("AM_NET", "SocketConnectionPool_initConnect(): isConnectLastServer = " + isConnectLastServer);
        AmLog.i("AM_NET", "SocketConnectionPool_initConnect$goNextSuccess$onCallback(): dns finish and start to connect");
        connect(new ServerAddress("", ServerConfig.host(), ServerConfig.QUOTE_PORT, false, 0, 0));
    }

    public void onAuthSuccess(boolean success) {
        AmLog.i("AM_NET", "SocketConnectionPool_setConnectToServer(): HQ通道认证成功!!!.");
        // A false result does nothing beyond the log line above.
        if (success) {
            notifyStatusChange(0, 4);
            Session hqSession = getSession();
            if (hqSession != null) {
                // Setting the flag on session 0 makes isSessionConnected true and switches
                // onDataReceived to forwarding frames.
                hqSession.setAuthenticated(true);
            }
            dispatchConnect();
        }
    }

    public final void createAndOpenSession(ServerAddress serverAddr) {
        synchronized (this.sessions) {
            // The map key comes from the address's getUdpPort value; a session of the same type
            // already in the map is replaced there.
            int sessionType = serverAddr.getUdpPort();
            AmLog.i("AM_NET", "SocketConnectionPool_createAndOpenSession(sessionType=" + sessionType + "): serverInfo >> " + serverAddr);
            SocketSession session = new SocketSession(sessionType, serverAddr);
            // Listeners are attached before openSession so that status changes from the connect
            // thread reach this pool.
            session.setEventListener(this);
            session.setStatusListener(this);
            session.openSession();
            this.sessions.put(Integer.valueOf(sessionType), session);
        }
    }

    public void setPackageDeliverer(PackageDeliverer packageDeliverer) {
        this.packageDeliverer = packageDeliverer;
    }

    public final void dispatchDisconnect(boolean needClearSortPool) {
        // Listeners are called while the static lock is held, so a callback must not add or clear
        // pool listeners: the ArrayList is being iterated.
        synchronized (lock) {
            for (PoolListener l : this.poolListeners) {
                l.onDisconnect(needClearSortPool);
            }
        }
    }

    public final void dispatchConnect() {
        synchronized (lock) {
            for (PoolListener l : this.poolListeners) {
                l.onConnect();
            }
        }
    }

    public Session getSession() {
        return this.sessions.get(Integer.valueOf(0));
    }

    public static void updateStatus(SocketConnectionPool connectionPool, int sessionType, int status) {
        connectionPool.notifyStatusChange(sessionType, status);
    }

    /**
     * The status is both sent to the status listeners and logged as the notice type;
     * NetCheckListener passes 2.
     */
    public void reConnectAllServer(int status, boolean reconnectServerInfo) {
        AmLog.i("AM_NET", "SocketConnectionPool_reConnectAllServer(): noticeType = " + status + ", isConnectLastServer = " + reconnectServerInfo);
        initConnect(reconnectServerInfo);
        notifyStatusChange(0, status);
    }

    public final void checkNetAndReconnect() {
        AmLog.i("AM_NET", "SocketConnectionPool_checkNetAndReconnect():");
        runNetworkCheck(new NetCheckListener(this));
    }

    public final void noOpCheck(SessionCheck check) {
    }

    /**
     * A healthy session calls onSessionOk. Otherwise onSessionState gets 1 when there is no
     * session or the session is authenticated, and 2 when a session exists but is not
     * authenticated. A reconnect may then follow.
     */
    public final void checkSession(SessionCheck check) {
        AmLog.e("AM_NET", "SocketConnectionPool_checkSession()");
        if (checkSessionIsExist()) {
            check.onSessionOk();
            return;
        }
        int SessionState;
        Session session = getSession();
        if (session == null || isSessionConnected(0)) {
            SessionState = 1;
        } else {
            SessionState = 2;
        }
        check.onSessionState(SessionState);
        // No reconnect when the caller declines or the connection status is 2, 3 or 6. Status 3 is
        // set once the session reports 4 and authentication is pending.
        if (!check.needsReconnect() || getConnectionStatus() == 2 || getConnectionStatus() == 3 || getConnectionStatus() == 6) {
            AmLog.e("AM_NET", "SocketConnectionPool_checkSession() : session not ok but we no reconnecting, connect status = " + getConnectionStatus());
            return;
        }
        AmLog.e("AM_NET", "SocketConnectionPool_checkSession() : session not ok ,we checkNetAndReconnect().");
        checkNetAndReconnect();
    }

    public final void runNetworkCheck(NetworkManager.NetworkCallback callback) {
        NetworkManager netChecker = this.netChecker;
        // Without a NetworkManager the callback never runs, so no reconnect happens.
        if (netChecker != null) {
            netChecker.checkNetworkAvailable(callback);
        }
    }

    /**
     * True only when session 0 exists, has not timed out, is authenticated, and the connection
     * status is not 5, 1, 4 or 6. As side effects it reports 13 or 14 and sets status 5 on a
     * timeout.
     */
    public final boolean checkSessionIsExist() {
        Session hqSession = getSession();
        boolean isHangqingSessionTimeout = hqSession != null && hqSession.isTimedOut();
        AmLog.i("AM_NET", "SocketConnectionPool_checkSessionIsExist(): isHangqingSessionTimeout = " + isHangqingSessionTimeout);
        int status = isHangqingSessionTimeout ? 13 : 14;
        if (hqSession != null) {
            notifyStatusChange(0, status);
            if (isHangqingSessionTimeout) {
                setConnectionStatus(5);
            }
        }
        int st = getConnectionStatus();
        if (!isHangqingSessionTimeout && hqSession != null && isSessionConnected(0) && st != 5 && st != 1 && st != 4 && st != 6) {
            return true;
        }
        return false;
    }

    public final boolean closeSessionAndDisconnect() {
        // Locked on the pool; status 4 marks a disconnect in progress, so a second call returns
        // false at once.
        synchronized (this) {
            if (getConnectionStatus() == 4) {
                AmLog.w("AM_NET", "SocketConnectionPool_closeSessionAndDisconnetToServer(): return cause connect status is disconnecting...");
                return false;
            }
            setConnectionStatus(4);
            boolean res = false;
            Session hqSession = removeSession(0);
            if (hqSession != null) {
                hqSession.setAuthenticated(false);
                // A session already at status 7, which shutdownSession sets, is not shut down
                // again, and the result stays false.
                if (hqSession.sessionStatus != 7) {
                    hqSession.shutdownSession();
                    res = true;
                }
            } else {
                AmLog.w("AM_NET", "SocketConnectionPool_closeSessionAndDisconnetToServer(): session is null.");
            }
            // Every pass through here ends at status 1, whether or not a session was found.
            if (getConnectionStatus() != 1) {
                setConnectionStatus(1);
            }
            return res;
        }
    }

    public boolean isSessionConnected(int sessionType) {
        Session session = this.sessions.get(Integer.valueOf(sessionType));
        return session != null && session.isAuthenticated();
    }

    public void destroyConnectRes() {
        AmLog.i("AM_NET", "SocketConnectionPool_destroyConnectRes(): service destroy we close session.");
        // Disconnect runs first, while the pool listeners are still registered, so they still get
        // onDisconnect(true).
        disconnect(true);
        if (this.packageDeliverer != null) {
            this.packageDeliverer.stop();
            this.packageDeliverer = null;
        }
        synchronized (this.listenerLock) {
            if (this.statusListeners != null) {
                this.statusListeners.clear();
            }
        }
        // Cleared last, so listeners are removed only after the disconnect notification.
        clearPoolListeners();
    }

    public Session getSecondarySession() {
        return this.sessions.get(Integer.valueOf(1));
    }

    public void setNetworkManager(NetworkManager netChecker) {
        this.netChecker = netChecker;
    }

    public void connect(ServerAddress serverAddr) {
        AmLog.i("AM_NET", "SocketConnectionPool_connect(): serverinfo >> " + serverAddr);
        createAndOpenSession(serverAddr);
    }

    /**
     * data接收时触发事件。
     *
     * @param data          数据
     * @param len           数据长度
     * @param sessionType   会话类型
     * @param sessionCount  会话计数
     */
    @Override
    public void onDataReceived(byte[] data, int len, int sessionType, int sessionCount) {
        // Session 0 is used whatever sessionType the frame came from.
        Session session = this.getSession();
        if (session == null) {
            AmLog.w("AM_DATA_REC", "SocketConnectionPool_dataReceived(): session is null.");
            return;
        }
        if(session.isAuthenticated()){
            Log.d("SocketConnectionPool","session.getAuthSate()");
        }

        // Frames of four bytes or fewer are ignored.
        if (len > 4) {
            if (session.isAuthenticated()) {
                if (this.packageDeliverer != null) {
                    AmLog.i("AM_DATA_REC", "\t------startReceivePackage:\n" + "SocketConnectionPool_dataReceived( ): data len = " + len);
                    this.packageDeliverer.dataReceived(data, len, sessionType, sessionCount);
                } else {
                    AmLog.e("AM_DATA_REC", "SocketConnectionPool_dataReceived(): package deliverer is null.");
                }
            } else {
                // The reply is parsed as one byte, a little-endian short length and that many
                // bytes, then one skipped byte, a short length and that many bytes decoded as GBK.
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                LittleEndianInputStream is = new LittleEndianInputStream(bais);
                try {
                    is.readByte();

                    int signatureLen = is.readShort();

                    byte[] bytes = new byte[signatureLen];

                    is.readFully(bytes);

                    Charset charset = Charset.forName("GBK");
                    // Skip more data
                    is.skipBytes(1);
                    int mGuidLen = is.readShort();
                    byte[] mGuidByte = new byte[mGuidLen];
                    is.readFully(mGuidByte);

                    String guid = new String(mGuidByte, charset);

                    // Reaching this line counts as authentication success; an IOException from
                    // short data leaves the session unauthenticated.
                    onAuthSuccess(true);

                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        }
    }

    public void addPoolListener(PoolListener l) {
        // Null is ignored, and a listener already in the list (by equals) is not added twice.
        if (l == null) {
            return;
        }
        synchronized (lock) {
            if (!this.poolListeners.contains(l)) {
                this.poolListeners.add(l);
            }
        }
    }

    public final void handleSessionStatusChanged(Session session, int newStatus) {
        switch (newStatus) {
            // Status 1 is only logged; 4 moves the connection to 3 and starts authentication; 7
            // clears authentication and sets connection status 1.
            case 1:
                AmLog.i("AM_NET", "SocketConnectionPool_handleHangqingSessionStatusChanged(): session connecting...");
                return;
            case 4:
                AmLog.i("AM_NET", "SocketConnectionPool_handleHangqingSessionStatusChanged(): session connected.");
                setConnectionStatus(3);
                notifyAuthRequest(0);
                return;
            case 7:
                AmLog.i("AM_NET", "SocketConnectionPool_handleHangqingSessionStatusChanged(): session disconnected.");
                session.setAuthenticated(false);
                setConnectionStatus(1);
                return;
            case 8:
            // Both 8 and 10 fall through to disconnect(false), so listeners get
            // onDisconnect(false).
            case 10:
                break;
            default:
                return;
        }
        AmLog.w("AM_NET", "SocketConnectionPool_handleHangqingSessionStatusChanged(): session connect faild or timeout.");
        disconnect(false);
    }

    @Override
    public void onSessionStatusChanged(Session session, int state) {
        // Status changes of other session types are ignored.
        if (session.getSessionType() == 0) {
            handleSessionStatusChanged(session, state);
        }
    }


    public void setAuthListener(AuthListener authListener) {
        this.authListener = authListener;
    }

    /**
     * Replaces the current listener; only one AuthListener is held.
     */
    public void addAuthListener(AuthListener authListener) {
        setAuthListener(authListener);
    }

    public void checkSocketChannel(SessionCheck callback) {
        AmLog.e("AM_NET", "SocketConnectionPool_check()");
        if (callback == null) {
            // A null callback throws before any check runs.
            throw new IllegalArgumentException("check socket channel,but callback is null.");
        }
        int type = callback.getCheckType();
        switch (type) {
            case 0:
                checkSession(callback);
                return;
            case 1:
                noOpCheck(callback);
                return;
            default:
                AmLog.e("AM_NET", "SocketConnectionPool_check(): invalidate session type : " + type);
                return;
        }
    }

    @Override
    public void onSessionEvent(int event, int sesionType, Session session) {
    }

    public interface PoolListener {
        void onDisconnect(boolean z);

        void onConnect();
    }
}
