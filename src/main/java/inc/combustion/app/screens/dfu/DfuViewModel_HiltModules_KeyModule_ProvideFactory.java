/*
 * Exposes KeyModule.provide as a Dagger Factory<Boolean> that always yields true. create returns
 * one shared instance from a holder class that is initialized lazily on first access.
 */
package inc.combustion.app.screens.dfu;

import dagger.internal.Factory;

public final class DfuViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DfuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DfuViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DfuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DfuViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
