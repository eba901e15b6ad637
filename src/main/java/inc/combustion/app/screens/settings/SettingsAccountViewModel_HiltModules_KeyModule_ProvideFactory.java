/*
 * Exposes the constant true from SettingsAccountViewModel_HiltModules.KeyModule as a Dagger
 * Factory<Boolean>. create always returns one shared instance, and get boxes the value returned by
 * the static provide.
 */
package inc.combustion.app.screens.settings;

import dagger.internal.Factory;

public final class SettingsAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingsAccountViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return SettingsAccountViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingsAccountViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the single instance until create first touches it, through
   * the JVM's lazy class initialization.
   */
  private static final class InstanceHolder {
    private static final SettingsAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsAccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
