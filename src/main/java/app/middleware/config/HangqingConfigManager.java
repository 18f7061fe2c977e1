package app.middleware.config;

import app.device.identity.UniqueConfig;
import app.net.session.DeviceInfoFactory;

/**
 * The quote (hangqing) session's configuration: the device identity the login sends, built from
 * the hardware info by DeviceInfoFactory.
 */
public class HangqingConfigManager {

    public HangqingConfig getConfig(boolean isTrade) {
        UniqueConfig uniqueConfig = new DeviceInfoFactory().createDeviceInfoProvider(isTrade).getUniqueConfig();
        return new HangqingConfig(new DeviceInfo(uniqueConfig));
    }

    public static class HangqingConfig {
        private final DeviceInfo deviceInfo;

        HangqingConfig(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
        }

        public DeviceInfo getDeviceInfo() {
            return deviceInfo;
        }
    }

    public static class DeviceInfo {
        private final UniqueConfig uniqueConfig;

        DeviceInfo(UniqueConfig uniqueConfig) {
            this.uniqueConfig = uniqueConfig;
        }

        /** The machine code sent as Mac64: the device's checked MAC address. */
        public String getMachineCode() {
            return uniqueConfig.getMacA();
        }
    }
}
