/*
 * Wraps KeyModule.provide as a Dagger Factory<Boolean> whose get returns the boxed constant true.
 * create hands out a single shared instance from a nested holder class, initialized lazily on
 * first use.
 */
package inc.combustion.app.screens.devices;

import dagger.internal.Factory;

public final class DevicesListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DevicesListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DevicesListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DevicesListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DevicesListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
