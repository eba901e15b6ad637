/*
 * Serves the true value from DeviceDetailsViewModel_HiltModules.KeyModule.provide() as a Boolean.
 * get() autoboxes the primitive result, and create() returns one shared instance held in
 * InstanceHolder, which is built on first use.
 */
package inc.combustion.app.screens.devices;

import dagger.internal.Factory;

public final class DeviceDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeviceDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeviceDetailsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DeviceDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
