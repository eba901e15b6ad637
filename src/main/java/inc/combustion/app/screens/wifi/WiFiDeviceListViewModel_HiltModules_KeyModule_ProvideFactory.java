/*
 * Wraps WiFiDeviceListViewModel_HiltModules.KeyModule.provide in a Factory<Boolean>; get boxes the
 * true that provide returns.
 */
package inc.combustion.app.screens.wifi;

import dagger.internal.Factory;

public final class WiFiDeviceListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared instance; it carries no state, so every caller can use it.
   */
  public static WiFiDeviceListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WiFiDeviceListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Builds the instance lazily on first access, and class initialization guarantees a single
   * construction even with concurrent callers.
   */
  private static final class InstanceHolder {
    private static final WiFiDeviceListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WiFiDeviceListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
