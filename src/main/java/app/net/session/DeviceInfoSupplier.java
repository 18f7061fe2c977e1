/*
 * Provider that builds a new UniqueConfig on each getUniqueConfig call by delegating to
 * DeviceInfoFactory.createDeviceInfo, keeping no cached copy.
 */
package app.net.session;

import androidx.annotation.NonNull;

import app.device.identity.UniqueConfig;
import app.device.identity.UniqueConfigProviderBase;

public class DeviceInfoSupplier extends UniqueConfigProviderBase {
  private final DeviceInfoFactory factory;

  public DeviceInfoSupplier(DeviceInfoFactory factory) {
    this.factory = factory;
  }

  @NonNull
  @Override
  public UniqueConfig getUniqueConfig() {
    return factory.createDeviceInfo();
  }
}
