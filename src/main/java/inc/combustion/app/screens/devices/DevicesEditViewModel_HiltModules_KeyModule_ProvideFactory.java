/*
 * Wraps KeyModule.provide as a Dagger Factory<Boolean> whose get boxes the constant true. create
 * returns one shared instance held in a nested holder class, which the JVM initializes only on
 * first access to create.
 */
package inc.combustion.app.screens.devices;

import dagger.internal.Factory;

public final class DevicesEditViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DevicesEditViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DevicesEditViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DevicesEditViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DevicesEditViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
