/*
 * Wraps SettingsCookingViewModel_HiltModules.KeyModule's constant true in a Dagger
 * Factory<Boolean>. create hands out a single shared instance, and get autoboxes the static
 * provide result.
 */
package inc.combustion.app.screens.settings;

import dagger.internal.Factory;

public final class SettingsCookingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingsCookingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return SettingsCookingViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingsCookingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder means the single instance is created only when create is first called, using
   * the JVM's class initialization guarantees.
   */
  private static final class InstanceHolder {
    private static final SettingsCookingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsCookingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
