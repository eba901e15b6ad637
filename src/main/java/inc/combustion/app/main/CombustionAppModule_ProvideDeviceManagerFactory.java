/*
 * Provides the DeviceManager from CombustionAppModule; with no dependencies to hold, one shared
 * factory instance serves every caller.
 */
package inc.combustion.app.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import inc.combustion.framework.service.DeviceManager;

public final class CombustionAppModule_ProvideDeviceManagerFactory implements Factory<DeviceManager> {
  @Override
  public DeviceManager get() {
    return provideDeviceManager();
  }

  public static CombustionAppModule_ProvideDeviceManagerFactory create() {
    // Always returns the same instance; the holder class is loaded, and the instance built, only
    // on first use.
    return InstanceHolder.INSTANCE;
  }

  public static DeviceManager provideDeviceManager() {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(CombustionAppModule.INSTANCE.provideDeviceManager());
  }

  private static final class InstanceHolder {
    private static final CombustionAppModule_ProvideDeviceManagerFactory INSTANCE = new CombustionAppModule_ProvideDeviceManagerFactory();
  }
}
