/*
 * Builds the device identity record from HardwareInfo and hands out a DeviceInfoSupplier that
 * calls back into createDeviceInfo whenever a config is requested, so the values are read afresh
 * on every request.
 */
package app.net.session;

import androidx.annotation.NonNull;

import com.evtanix.usstock.middleware.hardware.HardwareInfo;

import app.device.identity.UniqueConfig;
import app.device.identity.UniqueConfigProvider;

public class DeviceInfoFactory {

  /**
   * isTrade does not change the result; every call returns a new supplier bound to this factory.
   */
  public UniqueConfigProvider createDeviceInfoProvider(boolean isTrade) {
    return new DeviceInfoSupplier(this);
  }

  @NonNull
  UniqueConfig createDeviceInfo() {
    UniqueConfig uniqueConfig = new UniqueConfig();

    HardwareInfo hardwareInfo = HardwareInfo.INSTANCE;
    HardwareInfo.UDIDType udidType = HardwareInfo.UDIDType.SYSTEM;
    uniqueConfig.setUdid(hardwareInfo.getUdid(udidType));

    HardwareInfo.IMEIType imeiType = HardwareInfo.IMEIType.IMEI_UDID;
    uniqueConfig.setImei(hardwareInfo.getImei(imeiType));
    // The SIM field is filled from the same system UDID as the udid field.
    uniqueConfig.setSim(hardwareInfo.getUdid(udidType));

    HardwareInfo.IMSIType imsiType = HardwareInfo.IMSIType.IMSI_UDID;
    uniqueConfig.setImsi(hardwareInfo.getImsi(imsiType));

    HardwareInfo.MACType macType = HardwareInfo.MACType.CHECKED_MAC;
    uniqueConfig.setMacA(hardwareInfo.getMac(macType));
    return uniqueConfig;
  }
}
