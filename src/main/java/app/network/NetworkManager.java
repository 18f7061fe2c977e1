/*
 * Polls Android connectivity state and reports it through a NetworkCallback. checkNetworkAvailable
 * starts a check only when none is running, resets retryCount and has startTimer schedule a
 * NetworkCheckTask on a Timer every 400 ms. Each run calls checkNetworkState, which turns
 * getNetworkType's 0 to 9 code into a result. In-progress codes 1 to 4 are retried; other codes
 * end the check, cancel the timer, clear checking and call the callback once on the timer thread.
 * Static helpers also give the device's IPv4 address and the active network's type name.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import app.net.session.EmptyPoolListener;
import app.util.AmLog;

import com.evtanix.usstock.HexinApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;

public class NetworkManager extends EmptyPoolListener {

    /**
     * Content URI of the telephony provider's preferred APN entry.
     */
    public static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * Task currently scheduled on timer; replaced by each startTimer call and nulled by
     * cancelTimer.
     */
    public TimerTask checkTask;
    public Timer timer;
    public int retryCount = 0;
    /**
     * Last code produced by checkNetworkState, after any forceConnected override.
     */
    public int networkType;
    /**
     * True from checkNetworkAvailable until a check finishes; volatile because the timer thread
     * clears it.
     */
    public volatile boolean checking = false;
    /**
     * When set, every check reports code 0 whatever the real connection is.
     */
    public boolean forceConnected = false;
    /**
     * Zero-length array used only as a monitor around creating and cancelling timer.
     */
    public final byte[] lock = new byte[0];
    /**
     * Captured once, when the instance is created.
     */
    public String networkName = getActiveNetworkName();

    /**
     * 将int类型的IP地址转换为xxx.xxx.xxx.xxx的形式。
     * long ipAdd， 手机wifi获得的ip地址
     */
    public static String toIpString(long ipAdd) {
        StringBuffer sb = new StringBuffer();

        // Reads the lowest byte as the first octet, so 0x0100A8C0 yields 192.168.0.1. Masking with
        // 0xff keeps each octet within 0 to 255 even when a negative int has been widened.
        sb.append(String.valueOf((int) (ipAdd & 0xff)));
        sb.append('.');
        sb.append(String.valueOf((int) ((ipAdd >> 8) & 0xff)));
        sb.append('.');
        sb.append(String.valueOf((int) ((ipAdd >> 16) & 0xff)));
        sb.append('.');
        sb.append(String.valueOf((int) ((ipAdd >> 24) & 0xff)));

        return sb.toString();
    }

    /**
     * 获取本机IP地址
     */
    public static String getLocalIpAddress() {
        String ret = "";

        WifiManager wifiMgr = (WifiManager) HexinApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
        if (null != wifiMgr && wifiMgr.isWifiEnabled()) {
            WifiInfo connectionInfo = wifiMgr.getConnectionInfo();
            // An address of 0 means Wi-Fi has no IP yet, which leaves ret empty so the interface
            // scan runs.
            if (null != connectionInfo && connectionInfo.getIpAddress() != 0) {
                ret = toIpString(connectionInfo.getIpAddress());
            }
        }

        if (TextUtils.isEmpty(ret)) {
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface
                                                             .getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    // NetworkInterface.isUp exists only from API level 9, so on older devices
                    // interfaces that are down are scanned too.
                    if (Build.VERSION.SDK_INT >= 9 && !intf.isUp()) {
                        continue;
                    }
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                                                                                                .hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // Keeps the first IPv4 address that is neither loopback nor link-local;
                        // later matches are only logged.
                        if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()
                                && inetAddress instanceof Inet4Address) {
                            if (TextUtils.isEmpty(ret)) {
                                ret = inetAddress.getHostAddress();
                            }
                            AmLog.i("HXNetworkManager",
                                    "NetworkInterface = " + intf.toString());
                        }
                    }
                }
            } catch (SocketException ex) {
                // On a socket error, whatever address has been found so far, possibly none, is
                // returned.
                AmLog.e("HXNetworkManager", ex.toString());
            }
        }
        return ret;
    }

    /**
     * 获得当前可用网络名称
     */
    public static String getActiveNetworkName() {
        // Fallback returned when the service is missing, no network is active or available, or the
        // type name is null.
        String netName = "None_Network";

        Context mContext = HexinApplication.getInstance();
        ConnectivityManager connectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            AmLog.d("HXNetworkManager", "connectivity service is null");
            return netName;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        //NetworkInfo.getTypeName():根据网络类型的常量 ConnectivityManager.TYPE_WIFI ConnectivityManager.TYPE_MOBILE返回网络类型名称"WIFI" "MOBILE"
        if (info != null && info.isAvailable()) {
            netName = info.getTypeName();
            AmLog.d("HXNetworkManager", "Network name:" + netName);
            if (netName == null) {
                netName = "None_Network";
            }
        }
        return netName;
    }

    /**
     * 定时检查网络状态，在计时器中使用
     */
    public static void runNetworkCheck(NetworkManager mgr, NetworkCallback callback) {
        mgr.checkNetworkState(callback);
    }

    /**
     * 释放资源
     */
    public final void cancelTimer() {
        // The task is cancelled outside the lock; only the timer is guarded, matching how
        // startTimer creates it.
        if (checkTask != null) {
            checkTask.cancel();
            checkTask = null;
        }
        synchronized (lock) {
            if (timer != null) {
                // A cancelled Timer cannot schedule again, so it is nulled and the next startTimer
                // builds a new one.
                timer.cancel();
                timer = null;
            }
        }
    }

    /**
     * 检查网络状态，获取当前网络状态
     *
     * @param callback 回调接口
     */
    public final void checkNetworkState(NetworkCallback callback) {
        boolean checkFinish = false;
        boolean networkAvalible = true;

        Context context = HexinApplication.getInstance();
        // Without an application context the code is 5, which the default branch treats as
        // unavailable.
        if (null == context) {
            networkType = 5;
        } else {
            networkType = getNetworkType(context);
        }

        // Applied after detection, so forceConnected takes priority over any real state.
        if (forceConnected) {
            networkType = 0;
        }

        // 连接中的状态(1-4)最多重试5次，其余状态直接结束检查
        switch (networkType) {
        case 1:
            // retryCount is 0 on the first run and rises by one on each unfinished run, so the
            // sixth in-progress result in a row, about 2000 ms after the first, ends the check as
            // unavailable.
            if (retryCount > 4) {
                checkFinish = true;
                networkAvalible = false;
            }
            break;
        // Connected, no connectivity service and the unknown states all end the check as
        // available.
        case 0:
        case 6:
        case 7:
        case 8:
        case 9:
            checkFinish = true;
            networkAvalible = true;
            break;
        case 2:
            if (retryCount > 4) {
                checkFinish = true;
                networkAvalible = false;
            }
            break;
        case 3:
            if (retryCount > 4) {
                checkFinish = true;
                networkAvalible = false;
            }
            break;
        case 4:
            if (retryCount > 4) {
                checkFinish = true;
                networkAvalible = false;
            }
            break;
        // Code 5 and any other value end the check as unavailable at once.
        default:
            checkFinish = true;
            networkAvalible = false;
            break;
        }

        if (checkFinish) {
            // When the timer drives this, cancelling stops further runs before the callback fires.
            cancelTimer();
            checking = false;
            if (networkAvalible) {
                callback.onNetworkType(networkType);
            } else {
                callback.onUnavailable();
            }
        } else {
            retryCount++;
        }
    }

    public final void startTimer(NetworkCallback callback) {
        // Double-checked creation, so callers racing here share one Timer.
        if (null == timer) {
            synchronized (lock) {
                if (null == timer) {
                    timer = new Timer("timer_HXNetworkManager");
                }
            }
        }
        // A fresh task is needed each time, because a TimerTask can be scheduled only once.
        checkTask = new NetworkCheckTask(this, callback);
        try {
            if (null != timer) {
                // Delay 0 runs the first check at once, then one every 400 ms until cancelTimer.
                timer.schedule(checkTask, 0, 400);
            }
        } catch (Exception e) {
            // schedule throws IllegalStateException if the timer or task was cancelled or already
            // scheduled; the error is logged, not rethrown.
            AmLog.e("AM_NET",
                    "HXNetworkManager_handleNetworkType(): exception-> " + e.getMessage());
            AmLog.printStackTrace(e);
        }
    }

    /**
     * 返回值: 0 已连接, 1 连接中, 2 认证中, 3 获取IP中, 4 扫描中, 5 无网络,
     * 6 无连接服务, 7 活动网络状态未知, 8 wifi状态未知, 9 移动网络状态未知
     */
    public final int getNetworkType(Context context) {
        // Stays 1 when a network is CONNECTING but its detailed state is none of the three checked
        // below.
        int networkStatus = 1;
        ConnectivityManager connManager =
                (ConnectivityManager) (context == null ? null
                        : context.getSystemService(Context.CONNECTIVITY_SERVICE));

        // A missing connectivity service, including the case of a null context, gives 6.
        if (null == connManager) {
            return 6;
        }

        NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
        NetworkInfo wifiNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Missing per-type info counts as DISCONNECTED, so only a type that is present steers the
        // checks below.
        State wifiState = State.DISCONNECTED;
        State mobileState = State.DISCONNECTED;

        DetailedState wifiDetailState = DetailedState.DISCONNECTED;
        DetailedState mobileDetailState = DetailedState.DISCONNECTED;
        // An active network decides on its own: CONNECTED gives 0, UNKNOWN gives 7, anything else
        // gives 5.
        if (null != activeNetInfo) {
            State s = activeNetInfo.getState();
            if (s == State.CONNECTED) {
                networkStatus = 0;
            } else if (s == State.UNKNOWN) {
                networkStatus = 7;
            } else {
                networkStatus = 5;
            }
        } else if (wifiNetInfo == null && mobileNetInfo == null) {
            networkStatus = 5;
        } else {

            if (wifiNetInfo != null) {
                wifiState = wifiNetInfo.getState();
                wifiDetailState = wifiNetInfo.getDetailedState();
            }
            if (mobileNetInfo != null) {
                mobileState = mobileNetInfo.getState();
                mobileDetailState = mobileNetInfo.getDetailedState();
            }
            // Both types down: 4 if either reports SCANNING, otherwise 5.
            if (wifiState == State.DISCONNECTED && mobileState == State.DISCONNECTED) {
                if (mobileDetailState == DetailedState.SCANNING
                        || wifiDetailState == DetailedState.SCANNING) {
                    networkStatus = 4;
                } else {
                    networkStatus = 5;
                }

            } else if (wifiState == State.CONNECTING || mobileState == State.CONNECTING) {
                // Example: Wi-Fi CONNECTING with detailed state AUTHENTICATING and no mobile info
                // gives 2.
                if (wifiDetailState == DetailedState.CONNECTING
                        || mobileDetailState == DetailedState.CONNECTING) {
                    networkStatus = 1;
                } else if (wifiDetailState == DetailedState.AUTHENTICATING
                        || mobileDetailState == DetailedState.AUTHENTICATING) {
                    networkStatus = 2;
                } else if (wifiDetailState == DetailedState.OBTAINING_IPADDR
                        || mobileDetailState == DetailedState.OBTAINING_IPADDR) {
                    networkStatus = 3;
                }
            } else if (wifiState == State.UNKNOWN) {
                // Reached only when neither type is CONNECTING and the two are not both
                // DISCONNECTED.
                networkStatus = 8;
            } else if (mobileState == State.UNKNOWN) {
                networkStatus = 9;
            } else {
                // Any other mix, such as one type CONNECTED while no active network is reported,
                // gives 5.
                networkStatus = 5;
            }

        }
        return networkStatus;
    }

    /**
     * Receives the outcome of one check: onNetworkType gets the final code for an available
     * result, and onUnavailable is called otherwise; when the timer drives the check, both run on
     * its thread.
     */
    public interface NetworkCallback {

        void onNetworkType(int networkType);

        void onUnavailable();
    }

    /**
     * 判断网络状态
     * callback 回调接口
     */
    public void checkNetworkAvailable(NetworkCallback callback) {
        // A call made while a check is running only logs, and that call's callback is never
        // invoked.
        if (!checking) {
            checking = true;
            // Resetting here gives each check its own retry budget.
            retryCount = 0;
            startTimer(callback);
        } else {
            AmLog.e("AM_NET", "HXNetworkManager_checkNetworkAvalible(): isChecking true");
        }
    }
}
