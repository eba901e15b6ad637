/*
 * Supplies the KeyModule's true value as a Factory<Boolean> by delegating to KeyModule.provide.
 * The create method hands back one shared instance, which works because the factory holds no
 * state.
 */
package inc.combustion.app.ui.components;

import dagger.internal.Factory;

public final class GlobalDialogHostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GlobalDialogHostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GlobalDialogHostViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder is loaded only when create first reads INSTANCE, so the instance is built lazily
   * and thread-safely through class initialization.
   */
  private static final class InstanceHolder {
    private static final GlobalDialogHostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GlobalDialogHostViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
