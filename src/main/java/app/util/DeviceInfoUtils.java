package app.util;

import com.evtanix.usstock.middleware.hardware.HardwareInfo;

/**
 * The device id sent with the watchlist and stock calls: the hardware unique id, kept across runs.
 */
public class DeviceInfoUtils {

    public static String getDeviceId() {
        return HardwareInfo.INSTANCE.getUniqueId();
    }
}
