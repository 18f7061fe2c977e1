/*
 * Keeps the app's socket session running as an unbound Android service and publishes itself in a
 * static field for other code to reach. onCreate builds the connection pool, links it to the
 * manager, and starts a decoding delivery worker. onStartCommand then opens the connection, and
 * onDestroy releases everything and starts the service again. A listener must be set through
 * setListener before the service is created, because onCreate calls it without a null check.
 */
package com.evtanix.usstock.middleware.session;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.net.auth.AuthListener;
import app.startup.net.codec.PackageDecoder;
import app.network.NetworkManager;
import app.net.session.CommunicationManager;
import app.net.session.CommunicationServiceListener;
import app.net.session.EmptyPoolListener;
import app.net.session.PackageDeliverer;
import app.net.session.SimplePackageDeliverer;
import app.net.session.SocketConnectionPool;
import app.util.AmLog;
import app.core.common.util.ServiceLauncher;

public class CommunicationService extends Service {

    public SocketConnectionPool connection;

    public CommunicationManager handler;
    public PackageDecoder buffer;
    public static CommunicationService instance;
    public static CommunicationServiceListener listener;
    public static final Object lock = new Object();

    /**
     * Launches the service only when no instance is registered; onCreate sets the instance and
     * onDestroy clears it.
     */
    public static void startService(Context context) {
        CommunicationService instance = getService();
        if (instance != null) {
            AmLog.d("CommunicationService", "getService() != null");
        } else {
            AmLog.d("CommunicationService", "getService() == null, starting service");
            Intent serviceIntent = new Intent(context, CommunicationService.class);
            serviceIntent.putExtra("hexin_connect_hangqing_flag_key", "hexin_connect_hangqing_flag");
            // A launch failure is logged and swallowed, so the caller gets no signal that the
            // service did not start.
            try {
                ServiceLauncher.start(context, serviceIntent); // 跳转到service 然后 调用onstartcommand
            } catch (Exception ex) {
                AmLog.logException(ex);
                ex.printStackTrace();
            }

        }
    }

    public static CommunicationService getService() {
        return instance;
    }

    /**
     * Does nothing while the pool is null, which is before onCreate or after onDestroy.
     */
    public void sendMessage(AuthListener value) {
        if (connection != null) {
            connection.addAuthListener(value);
        }
    }

    public void disconnect() {
        AmLog.i("AM_NET", "CommunicationService_disconnect(): disconnect server.");
        if (connection != null) {
            connection.disconnect(true);
        }
    }

    public CommunicationManager getHandler() {
        return handler;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        listener.onCreateStart();
        instance = this;
        connection = new SocketConnectionPool();
        // An existing manager is kept and wired to the new pool; one is created only if none is
        // present.
        if (handler == null) {
            handler = new CommunicationManager();
        }
        handler.setChannel(connection);
        buffer = new PackageDecoder();
        // The deliverer wraps the decoder, and its worker thread is started before the pool
        // receives it.
        PackageDeliverer deliverer = new SimplePackageDeliverer(buffer);
        deliverer.startWorkThread();
        connection.setPackageDeliverer(deliverer);
        // One NetworkManager object acts as both the pool's empty-pool listener and its network
        // manager; the cast holds because it was created as a NetworkManager.
        EmptyPoolListener poolListener = new NetworkManager();
        connection.addPoolListener(poolListener);
        connection.setNetworkManager((NetworkManager) poolListener);
        listener.onCreateEnd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the pool turns sendMessage, disconnect, reconnect and addPoolListener into
        // no-ops after teardown.
        if (connection != null) {
            connection.destroyConnectRes();
            connection = null;
        }
        if (handler != null) {
            handler.onDestroy();
        }

        // This must come before the restart below, because startService skips launching while
        // getService still returns an instance.
        instance = null;

        // Restart the service after it has been destroyed
        CommunicationService.startService(CommunicationService.this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AmLog.i("AM_NET",
                "CommunicationService_notifyOnStartCommand() called with: intent = [" + intent + "], flags = ["
                        + flags + "], startId = [" + startId + "]");
        // The pool is non-null here because Android runs onCreate before any start command.
        // START_STICKY asks the system to recreate the service if it is killed.
        connection.initConnect(false);

        return START_STICKY;
    }

    public void reconnect() {
        AmLog.i("AM_NET", "CommunicationService_reconnect(): reconnect server.");
        if (connection != null) {
            connection.disconnect(true);
            // The existing connections are dropped before every server is connected again.
            connection.reConnectAllServer(7, false);
        }

    }

    public void dispatchBytes(byte[] data, int offset, int length ) {
        // The byte range is passed to the manager's sendAuth; it is silently dropped if there is
        // no manager.
        if(handler != null ) handler.sendAuth(data,offset,length);
    }

    public static void setListener(CommunicationServiceListener listener) {
        // The listener is static, so it outlives service instances and is reused by every
        // onCreate.
        synchronized (lock) {
            CommunicationService.listener = listener;
        }
    }

    public void addPoolListener(EmptyPoolListener poolListener) {
        if (connection != null) {
            connection.addPoolListener(poolListener);
        }
    }
}
